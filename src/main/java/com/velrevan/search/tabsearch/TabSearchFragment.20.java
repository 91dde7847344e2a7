/*
 * Shows a tabbed search screen. A horizontal tab strip (tabList backed by TabsAdapter) is filled
 * from TabsData, a tappable banner image is loaded with Glide, and callbacks toggle header and
 * back controls. loadTabs is the first pass: it stores the tabs, optionally swaps in localized
 * display names chosen by the saved "user_lang" preference, and installs an adapter flagged as not
 * yet loaded. showTabData later pushes the loaded tabs into that same adapter, picks the tab to
 * open from searchParams or the tabs' own fields, then selects and highlights it. The tabs list,
 * searchParams, currentQuery, tabIndex2, hotkeyHandled and fragmentLaunched are state shared
 * between these steps.
 */
package com.velrevan.search.tabsearch;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.BannerInfo;
import com.velrevan.search.resultpage.BannerListener;
import com.velrevan.search.resultpage.ResultPageController;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the data listener, the tab listener and the banner listener, so tab payloads, tab-strip
 * events and banner data all arrive through the overrides below.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener,TabSearchListener, BannerListener  {

    /**
     * Banner target; showBanner resizes its layout params to the banner's width and height before
     * loading the image into it.
     */
    private ImageView bannerImageView;

    private RecyclerView tabList;
    private TabsAdapter tabsAdapter;
    private FrameLayout fragmentContainer;
    private RecyclerView resultsRecycler;
    /**
     * Replaced wholesale by loadTabs and showTabData; every index chosen in showTabData
     * (activePos, tabIndex2) refers to positions in this list.
     */
    ArrayList<TabsData.Tabs> tabs = new ArrayList<TabsData.Tabs>();
    /**
     * Read by showTabData: "selectedtab" names the tab to open, and "tab_json" carries a
     * "header_type" that is matched against a tab's data type and used as a fallback query.
     */
    JSONObject searchParams = null;
    private View dividerView;
    private AppCompatTextView titleText2;
    /**
     * Set on the first showBanner call before the null check, so only the first call does any
     * work, even when its banner was null.
     */
    private boolean bannerLoaded;
    public static String shareUrlRequestCode="share_url_requestcode";
    private RelativeLayout headerLayout2;
    private TextWatcher searchWatcher;
    private String lastQuery = "";
    public static int maxVisibleTabs = 4;
    String currentQuery = "";
    String currentTab = "";
    private LinearLayout tabContainer;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Together with currentTab and the last fragmentIds entry, forms the child-fragment tag looked
     * up by the banner click handler.
     */
    int tabIndex = 0;
    /**
     * showTabData uses the active-flag branch only while this equals selectedTabIndex; both start
     * at 0.
     */
    private int defaultTabIndex;
    private int selectedTabIndex;
    /**
     * Cleared at the end of every showTabData call, including after a caught exception.
     */
    private boolean fragmentLaunched;
    /**
     * Its last element is the suffix of the fragment tag; when the list is empty, get(size - 1)
     * throws, the click handler catches it, and only the analytics call is skipped.
     */
    ArrayList<Integer> fragmentIds = new ArrayList();
    /**
     * Set by showTabData to the index of the last tab named "maps" (case-insensitive); left
     * unchanged when no such tab exists.
     */
    int tabIndex2;
    private ContentLoadingProgressBar progressBar;
    private TextView emptyStateText;
    private RelativeLayout emptyLayout;
    private ArrayList<String> tabNames = new ArrayList();
    private boolean isLoading;
    private RelativeLayout moreLayout;
    private TextView durationText;
    /**
     * When true, showTabData skips selectTab but still highlights the chosen tab in the adapter.
     */
    private boolean hotkeyHandled;


    private AppCompatImageView backButton;
    private AppCompatImageView backImage;
    private TextView cancelText;
    ImageView headerImage;
    RelativeLayout bottomLayout2;

    public ResultPageController resultPage;
    private RelativeLayout headerLayout;
    private AppCompatTextView titleText;

    /** State of the app bar: expanded, collapsed or somewhere in between (idle). */
    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Turns raw AppBarLayout offsets into the three AppBarState values and calls onStateChanged
     * only when the state actually changes, not on every scroll pixel.
     */
    public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Starts as IDLE, so the very first offset of 0 reports EXPANDED, while a first offset in
         * the middle of the range reports nothing.
         */
        private TabSearchFragment.AppBarState currentState = TabSearchFragment.AppBarState.IDLE;

        /**
         * @param appBarLayout Working {@link AppBarLayout}.
         * @param state Present state. Can be either EXPANDED, COLLAPSED or IDLE (somewhere
         * in between)
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, TabSearchFragment.AppBarState state);

        @Override
        public final void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {
            // Offset 0 means fully expanded, and an absolute offset at or past the total scroll
            // range means collapsed. For example, with a range of 300, -300 gives COLLAPSED, -120
            // gives IDLE, and a second -120 gives no callback.
            if (i == 0) {
                if (currentState != TabSearchFragment.AppBarState.EXPANDED) {
                    onStateChanged(appBarLayout, TabSearchFragment.AppBarState.EXPANDED);
                }
                currentState = TabSearchFragment.AppBarState.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (currentState != TabSearchFragment.AppBarState.COLLAPSED) {
                    onStateChanged(appBarLayout, TabSearchFragment.AppBarState.COLLAPSED);
                }
                currentState = TabSearchFragment.AppBarState.COLLAPSED;
            } else {
                if (currentState != TabSearchFragment.AppBarState.IDLE) {
                    onStateChanged(appBarLayout, TabSearchFragment.AppBarState.IDLE);
                }
                currentState = TabSearchFragment.AppBarState.IDLE;
            }
        }

    }

    /**
     * Hides the empty layout and the header and shows backImage.
     */
    public void showEmptyState2() {
        emptyLayout.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBanner(BannerInfo banner) {
        // Every failure in this method is swallowed, and each layout step has its own try, so a
        // failed resize or margin change does not stop the image from loading.
        try {
            if (!bannerLoaded) {
                bannerLoaded = true;
                if (banner != null) {
                    try {
                        // The banner's width and height are applied directly as layout-param pixel
                        // values.
                        ViewGroup.LayoutParams layoutParams = bannerImageView.getLayoutParams();
                        layoutParams.width = banner.getWidth();
                        layoutParams.height = banner.getHeight();
                        bannerImageView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                    try {
                        if (headerImage != null) {
                            if (headerImage.getVisibility() == View.VISIBLE) {

                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // The cast requires bottomLayout2 to sit in a RelativeLayout; a
                        // ClassCastException there is caught and leaves the margin as it was.
                        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) bottomLayout2.getLayoutParams();
                        // Converts 150 dp to pixels with the display density. For example, density
                        // 2.0 gives 300 px and density 3.0 gives 450 px; the cast truncates any
                        // fraction.
                        par.bottomMargin = (int) (150 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        bottomLayout2.setLayoutParams(par);
                    } catch (Exception e) {
                    }
                    // With a blank or null image path nothing is loaded and the click listener is
                    // left untouched.
                    if (banner.getImagePath() != null && banner.getImagePath().trim().length() > 0) {
                        final DrawableRequestBuilder<String> gc = Glide.with(VectorApp.getInstance()).load(banner.getImagePath());
                        // DiskCacheStrategy.RESULT keeps only the final transformed image in
                        // Glide's disk cache, not the original source.
                        gc.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        gc.G();
                        // BannerImageListener receives this fragment and the banner, so it can
                        // refer back to both.
                        gc.T(new BannerImageListener(TabSearchFragment.this, banner));
                        gc.into(bannerImageView);

                        // A click handler is attached only when a redirect path exists; otherwise
                        // any earlier handler is removed so the banner stops redirecting.
                        if (banner.getRedirectPath() != null && banner.getRedirectPath().trim().length() > 0) {
                            bannerImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        Fragment fragment;
                                        // The tag is built by concatenation. For example,
                                        // currentTab "news", tabIndex 2 and a last id of 7 give
                                        // "morefragmentnews27". The type of the fragment found
                                        // under that tag decides which analytics screen label is
                                        // sent.
                                        fragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + String.valueOf(fragmentIds.get(fragmentIds.size() - 1)));
                                        if (fragment != null && fragment instanceof DetailPageFragment)
                                            AnalyticsTracker.getInstance().trackEvent("detailspage", "iplstrip");
                                        else if (fragment != null && fragment instanceof ResultPageFragment)
                                            AnalyticsTracker.getInstance().trackEvent("resultpage", "iplstrip");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Opens the redirect in the internal webview only when a
                                    // network is available; otherwise it shows the no-internet
                                    // toast.
                                    if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                                        HomepageUtils.launchInternalWebview(getActivity(), banner.getRedirectPath(), "Justdial");
                                    } else {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
                                    }

                                }
                            });
                        } else {
                            bannerImageView.setOnClickListener(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseFailure(String message) {

    }

    /**
     * Runs before the full tab data arrives. It creates the adapter only when tabList has none, so
     * a later call replaces the tabs field without passing the new list to an existing adapter.
     */
    public void loadTabs(TabsData data,JSONObject searchParams2) {
        tabs = data.getTabs();
        // Localization is skipped for the default "en". The comparison here ignores case, but the
        // map lookup below uses the stored preference value exactly as saved.
        if(!PrefUtil.getStringDefault(VectorApp.getInstance(),"user_lang", "en").equalsIgnoreCase("en")){
            try{
                // Localized tab names, each entry written as {'lang : name',...}
                JSONObject jsonObject = new JSONObject("{\n" +
                        "\t\"SEARCH\": \"{'hi : \u0916\u094b\u091c','ta : \u0ba4\u0bc7\u0b9f\u0bb2\u0bcd','mr : \u0936\u094b\u0927','gu : \u0ab6\u0acb\u0aa7','bn : \u0985\u09a8\u09c1\u09b8\u09a8\u09cd\u09a7\u09be\u09a8'}\",\n" +
                        "\t\"MAPS\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aa8\u0a95\u0ab6\u0acb','bn : \u09ae\u09cd\u09af\u09be\u09aa'}\",\n" +
                        "\t\"IMAGES\": \"{'hi : \u0907\u092e\u0947\u091c\u093f\u0938','ta : \u0baa\u0b9f\u0b99\u0bcd\u0b95\u0bb3\u0bcd','mr : \u0907\u092e\u0947\u091c','gu : \u0a9b\u0aac\u0ac0\u0a93','bn : \u099a\u09bf\u09a4\u09cd\u09b0'}\",\n" +
                        "\t\"NEWS\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930 ','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\",\n" +
                        "\t\"SOCIAL\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0936\u0932','gu : \u0ab8\u0acb\u0ab6\u0abf\u0aaf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2'}\",\n" +
                        "\t\"VIDEOS\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bcb','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\",\n" +
                        "\t\"SHOPPING\": \"{'hi : \u0916\u0930\u0940\u0926\u093e\u0930\u0940','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0a96\u0ab0\u0ac0\u0aa6\u0ac0','bn : \u09b6\u09aa\u09bf\u0982'}\",\n" +
                        "\t\"LIVE TV\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5\u0ac7 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\",\n" +
                        "\t\"SHARE PRICE\": \"{'hi : \u0936\u0947\u092f\u0930 \u092a\u094d\u0930\u093e\u0907\u0938','ta : \u0baa\u0b99\u0bcd\u0b95\u0bc1 \u0bb5\u0bbf\u0bb2\u0bc8','mr : \u0936\u0947\u0905\u0930 \u092a\u094d\u0930\u093e\u0907\u0938','gu : \u0ab6\u0ac7\u0ab0 \u0a95\u0abf\u0a82\u0aae\u0aa4','bn : \u09b6\u09c7\u09af\u09bc\u09be\u09b0\u09c7\u09b0 \u09a6\u09be\u09ae'}\",\n" +
                        "\t\"MOVIES ONLINE\": \"{'hi : \u0911\u0928\u0932\u093e\u0907\u0928 \u092b\u093f\u0932\u094d\u092e\u0947\u0902','ta : \u0bae\u0bc2\u0bb5\u0bbf \u0b86\u0ba9\u0bcd\u0bb2\u0bc8\u0ba9\u0bcd','mr : \u0911\u0928\u0932\u093e\u0907\u0928 \u0938\u093f\u0928\u0947\u092e\u093e','gu : \u0a93\u0aa8\u0ab2\u0abe\u0a87\u0aa8 \u0a9a\u0ab2\u0a9a\u0abf\u0aa4\u0acd\u0ab0\u0acb','bn : \u09b8\u09bf\u09a8\u09c7\u09ae\u09be \u0985\u09a8\u09b2\u09be\u0987\u09a8'}\",\n" +
                        "\t\"MUSIC\": \"{'hi : \u0938\u0902\u0917\u0940\u0924','ta : \u0b87\u0b9a\u0bc8','mr : \u0938\u0902\u0917\u0940\u0924','gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4','bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4'}\",\n" +
                        "\t\"RADIO\": \"{'hi : \u0930\u0947\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bbe\u0ba9\u0bc6\u0bbe\u0bb2\u0bbf','mr : \u0930\u0947\u0921\u093f\u0913','gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb','bn : \u09b0\u09c7\u09a1\u09bf\u0993'}\",\n" +
                        "\t\"CRICKET\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\",\n" +
                        "\t\"HOTELS\": \"{'hi : \u0939\u094b\u091f\u0932\u094d\u0938','ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd','mr : \u0939\u0949\u091f\u0947\u0932','gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2\u0acd\u0ab8','bn : \u09b9\u09cb\u099f\u09c7\u09b2'}\",\n" +
                        "\t\"FLIGHTS\": \"{'hi : \u092b\u094d\u0932\u093e\u0907\u091f\u094d\u0938','ta : \u0bb5\u0bbf\u0bae\u0bbe\u0ba9\u0b99\u0bcd\u0b95\u0bb3\u0bcd','mr : \u0909\u0921\u094d\u0921\u093e\u0923\u0947','gu : \u0a89\u0aa1\u0acd\u0aa1\u0aaf\u0aa8','bn : \u0989\u09a1\u09bc\u09be\u09a8'}\",\n" +
                        "\t\"BUS TICKETS\": \"{'hi : \u092c\u0938 \u091f\u093f\u0915\u091f','ta : \u0baa\u0bb8\u0bcd \u0b9f\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u092c\u0938 \u0924\u093f\u0915\u093f\u091f\u0947','mr : \u092c\u0938 \u0924\u093f\u0915\u093f\u091f\u0947','gu : \u0aac\u0ab8 \u0a9f\u0abf\u0a95\u0abf\u0a9f','bn : \u09ac\u09be\u09b8\u09c7\u09b0 \u099f\u09bf\u0995\u09bf\u099f'}\",\n" +
                        "\t\"TRAIN TICKETS\": \"{'hi : \u0930\u0947\u0932 \u091f\u093f\u0915\u091f','ta : \u0bb0\u0baf\u0bbf\u0bb2\u0bcd \u0b9f\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr :  \u091f\u094d\u0930\u0947\u0928 \u0924\u093f\u0915\u093f\u091f\u0947','gu : \u0a9f\u0acd\u0ab0\u0ac7\u0aa8 \u0a9f\u0abf\u0a95\u0abf\u0a9f','bn : \u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u099f\u09bf\u0995\u09bf\u099f'}\",\n" +
                        "\t\"RECHARGE\": \"{'hi : \u0930\u093f\u091a\u093e\u0930\u094d\u091c','ta : \u0bb1\u0bbf\u0b9a\u0bbe\u0bb0\u0bcd\u0b9c\u0bcd','mr : \u0930\u093f\u091a\u093e\u0930\u094d\u091c ','gu : \u0ab0\u0abf\u0a9a\u0abe\u0ab0\u0acd\u0a9c','bn : \u09b0\u09bf\u099a\u09be\u09b0\u09cd\u099c'}\"\n" +
                        "}");
                // Tabs are looked up by their exact name, such as "SEARCH" or "LIVE TV"; a tab
                // whose name is not in the table keeps its name unchanged.
                for(int i=0;i<tabs.size();i++){
                    if(jsonObject.optString(tabs.get(i).getName(),"").trim().length()>0){
                        String lang = jsonObject.optString(tabs.get(i).getName(),"");
                        if(lang !=null && lang.trim().length()>0){
                            Map<String,String> map = new HashMap<>();
                            // Parsing trace: "{'hi : X','ta : Y'}" loses its quotes and becomes
                            // "{hi = X,ta = Y}". Dropping the first and last characters and
                            // splitting on commas gives "hi = X", which splits on "=" into the
                            // trimmed pair hi and X. A repeated language key keeps its later
                            // value.
                            String replaced = lang.replace("\'","").replace(":","=");
                            String[] array = replaced.substring(1,replaced.length()-1).split(",");
                            for(int j=0;j<array.length;j++){
                                String[] key_value = array[j].split("=");
                                map.put(key_value[0].trim(),key_value[1].trim());
                            }
                            // nameln is set only when the table has an entry for the user's
                            // language; other tabs keep whatever nameln they had.
                            if(map.get(PrefUtil.getStringDefault(VectorApp.getInstance(),"user_lang", "en"))!=null){
                                tabs.get(i).setNameln(map.get(PrefUtil.getStringDefault(VectorApp.getInstance(),"user_lang", "en")).trim());
                            }
                        }

                    }

                }

            }catch (JSONException e){
                // If the literal fails to parse, tab names stay as they were and the adapter is
                // still installed below.
                e.printStackTrace();
            }
        }

        if(tabList.getAdapter()==null){
            tabsAdapter = new TabsAdapter(getActivity(), tabs,this);
            // Marks the adapter as holding preliminary tabs; showTabData later switches it to
            // loaded.
            tabsAdapter.setTabsLoaded(false);
            tabList.setAdapter(tabsAdapter);
        }
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void setSwipeEnabled(boolean isEnabled) {
        // The swipe flag controls only the back button's visibility.
        if(isEnabled){
            backButton.setVisibility(View.VISIBLE);
        }else{
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Second pass: refreshes the adapter with the loaded tabs, chooses activePos, derives
     * currentQuery and tabIndex2 from the maps tab, then selects and highlights the chosen tab.
     * Any exception skips the remaining steps, but fragmentLaunched is still cleared.
     */
    public void showTabData(TabsData data) {
        try {
            tabs = data.getTabs();

            String name = "settabData called : " + tabs.toString();
            checkAllTabs(tabs);
            int activePos = 0;
            // Reuses the adapter created by loadTabs when there is one and passes it the new list,
            // so the strip keeps its adapter instance.
            if(tabList.getAdapter()==null){
                tabsAdapter = new TabsAdapter(getActivity(), tabs,this);
                tabsAdapter.setTabsLoaded(true);
                tabList.setAdapter(tabsAdapter);
            }else{
                tabsAdapter.setTabsLoaded(true);
                tabsAdapter.setTabs(tabs);
            }
            // Tab to open: the requested one, else the active one, else the one matching header_type
            if (searchParams != null && searchParams.optString("selectedtab", "").trim().length() > 0) {
                String name2 ="Set Tab Data selectedtab : "+searchParams.optString("selectedtab", "");
                for (int i = 0; i < tabs.size(); i++) {
                    // The tab name is lowercased with the default locale, but selectedtab is
                    // compared as given. "maps" matches a tab named "MAPS", while "Maps" matches
                    // nothing and leaves activePos at 0.
                    if (tabs.get(i).getName() != null && tabs.get(i).getName().toLowerCase(Locale.getDefault()).equals(searchParams.optString("selectedtab", ""))) {
                        activePos = i;
                        break;
                    }

                }

            }else if (selectedTabIndex == defaultTabIndex) {
                for (int i = 0; i < tabs.size(); i++) {
                    // Only an active value of exactly 1 counts, and the first such tab wins; a
                    // null flag is skipped.
                    if (tabs.get(i) != null && tabs.get(i).getActive() != null && 1 == tabs.get(i).getActive()) {
                        activePos = i;
                        String name2 ="Set Tab Data getActive : "+tabs.get(activePos).getActive();
                        break;
                    }

                }

            } else if (searchParams != null && searchParams.optJSONObject("tab_json")!=null && searchParams.optJSONObject("tab_json").optString("header_type", "").trim().length()>0) {
                try {
                    for (int i = 0; i < tabs.size(); i++) {
                        try {
                            if (tabs.get(i) != null && tabs.get(i).getData() != null && tabs.get(i).getData().getType() != null && tabs.get(i).getData().getType().equalsIgnoreCase(searchParams.optJSONObject("tab_json").optString("header_type", ""))) {
                                activePos = i;
                                String name2 ="Set Tab Data getActive : "+tabs.get(activePos).getActive();
                                break;
                            }
                        }catch (Exception e){

                        }
                    }
                }catch (Exception e){

                }
            }
            // currentQuery comes from the maps tab's data type when that type is non-empty,
            // otherwise from tab_json's header_type. With several maps tabs, the last one decides.
            for (int i = 0; i < tabs.size(); i++) {
                if(tabs.get(i)!=null && "maps".equalsIgnoreCase(tabs.get(i).getName())) {
                    JSONObject compObj = searchParams.optJSONObject("tab_json");
                    if(tabs.get(i).getData()!=null && tabs.get(i).getData().getType()!=null && tabs.get(i).getData().getType().length()>0) {
                        currentQuery = tabs.get(i).getData().getType();
                    } else
                        currentQuery = compObj.optString("header_type");
                }
            }
            for (int i = 0; i < tabs.size(); i++){
                if(tabs.get(i)!=null && "maps".equalsIgnoreCase(tabs.get(i).getName()))
                    tabIndex2 = i;
            }
            // The tab is opened only when no hotkey has already handled navigation.
            if (!hotkeyHandled)
                selectTab(tabs.get(activePos),activePos);

            // Resets the tab views before the adapter is told which tab is selected by name, then
            // refreshes the whole strip so the highlight shows.
            resetTabs();
            if(tabsAdapter!=null){
                tabsAdapter.setSelectedTab(tabs.get(activePos).getName());
                tabsAdapter.notifyDataSetChanged();
            }

            // The progress bar is hidden only when everything above succeeded; after an exception
            // it stays visible.
            progressBar.setVisibility(View.GONE);



        } catch (Exception e){
            e.printStackTrace();
        }
        // Outside the try, so the flag is cleared whether or not the steps above completed.
        fragmentLaunched = false;
    }
    
}
