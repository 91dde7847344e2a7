/*
 * Runs the search bar of a tabbed results screen whose child fragments are stacked in one
 * container and found again by tags built from the current tab name, tabIndex and a running
 * counter. When the bar is tapped, onAutoSuggestClick reads the tab name and the fragment on top
 * of that stack. For news, social, videos and images it pushes a search fragment in place, fills
 * searchInput2 from the hint and raises the keyboard. For other tabs it opens the AutoSuggest
 * activity, or the live TV search activity, with extras saying which page the search came from.
 * fragmentIds, tabNames and fragmentCount are updated together on every push, so the next lookup
 * finds the new top by its tag.
 */
package com.velrevan.search.tabsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.imagesearch.ImageSearchFragment;
import com.velrevan.search.imagesearch.landing.LandingImage;
import com.velrevan.search.imagesearch.landing.ui.ImageLandingFragment;
import com.velrevan.search.imagesearch.ColorFilter;
import com.velrevan.search.imagesearch.results.ImageResult;
import com.velrevan.search.imagesearch.results.ImageResultFragment;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultFragment;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.livetv.SocialLiveTvSearchActivity;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.news.NewsDetailFragment;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.social.video.VideoAdapter2;
import com.velrevan.search.tabsearch.social.SocialFeedFragment;
import com.velrevan.search.tabsearch.social.SocialResultFragment;
import com.velrevan.search.tabsearch.videos.VideosFragment;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Pushed search fragments get this instance through setListener, so their callbacks come back to
 * this fragment.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();
    JSONObject searchParams = null;
    Bundle extras = new Bundle();
    int tabIndex = 0;
    public static String shareUrlRequestCode = "share_url_requestcode";
    /**
     * Suffix for the next pushed fragment's tag. The shown code only increments it, so a new tag
     * never reuses a suffix, even after fragments are popped.
     */
    private int fragmentCount = 0;
    /**
     * Tag suffixes of pushed fragments in push order. The last entry names the top fragment, and
     * every lookup reads index size() - 1, so this list must hold at least one id before
     * onAutoSuggestClick runs.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    /**
     * Tab name of each push, appended at the same moment as its id in fragmentIds.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    public static int maxVisibleTabs = 4;
    private Toolbar toolbar;
    /**
     * Picks the onAutoSuggestClick branch through a case-insensitive compare, and is also part of
     * every child fragment tag.
     */
    String currentTab = "";
    private String lastQuery = "";
    private TextWatcher searchWatcher;
    private int selectedPosition;
    /**
     * While true, the AutoSuggest paths prefer the "user_text" search param over SEARCH_TEXT for
     * the search term.
     */
    private boolean isLoading;

    private RecyclerView resultList;
    /**
     * Keeps the image search fragment most recently pushed by the images branch.
     */
    Fragment moreFragment;
    AppCompatMultiAutoCompleteTextView searchInput2;
    private AppCompatImageView closeIcon3;
    private AppCompatTextView countText3, titleText2;
    private RelativeLayout bottomLayout;
    RelativeLayout bottomLayout2;
    /**
     * Set to true whenever the news, social or videos branch pushes a search fragment.
     */
    boolean fragmentPushed;
    public LinearLayout actionContainer;
    RelativeLayout containerLayout;

    private CollapsingToolbarLayout collapsingToolbar;

    private TextView headerText;

    private String cityName, areaName;
    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private TextView emptyStateText;

    private FrameLayout fragmentContainer;

    private RelativeLayout headerLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout bottomSheetLayout;
    private ContentLoadingProgressBar progressBar;

    private TextView countText;
    /**
     * Its text becomes the starting query when search starts in place, and it is then hidden.
     */
    TextView hintTextView;
    private boolean fragmentLaunched;
    boolean isSearchActive;
    private View overlayView2;

    /**
     * Handles a tap on the search bar. Either a search fragment is pushed into fragmentContainer2
     * and the input is focused, or an activity is started, depending on currentTab and on the
     * fragment now on top.
     */
    public void onAutoSuggestClick() {

        // Fragment currently on top of the child back stack
        Fragment currentFragment2 = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
        String clickInfo = "autosuggest click : " + currentTab + " " + fragmentLaunched + " " + searchParams.optBoolean("frmhotkey", false) + " " + currentFragment2;
        // Branches are tested in order: news, social, videos, a B2bResultFragment on top,
        // shopping, b2b, images, live tv, then the rest. A B2B result page on top therefore takes
        // its branch even when the tab name is "shopping", "b2b" or "images". A null currentTab
        // skips every named tab.
        if (currentTab != null && currentTab.equalsIgnoreCase("news")) {

            Fragment newsCount = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            // A search fragment is pushed only when a news list or news detail is on top.
            // Otherwise only the input and keyboard steps below run.
            if (newsCount instanceof NewsDetailFragment || newsCount instanceof NewsFragment) {
                fragmentPushed = true;
                boolean detail = newsCount instanceof NewsFragment;
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                NewsSearchFragment newsDetailFragment = new NewsSearchFragment();
                newsDetailFragment.setListener(TabSearchFragment.this);
                // attachSearchTagArgs must leave arguments on the fragment, because the next lines
                // call getArguments() with no null check. Those lines then override "searchtext"
                // with the live input text and add the saved tab data.
                attachSearchTagArgs(newsDetailFragment, searchInput2.getText().toString(), "news", selectedPosition);
                newsDetailFragment.getArguments().putString("searchtext", searchInput2.getText().toString());
                newsDetailFragment.getArguments().putBoolean("frmsearchtag", true);
                saveTabDataToBundle(newsDetailFragment.getArguments());

                // The id is added before the commit and the counter is raised afterwards, so the
                // new tag and the new last entry share one value. For example, a count of 5 gives
                // suffix 5 in both places, and the count then becomes 6.
                fragmentIds.add(fragmentCount);
                // The back stack entry is named with the same tag as the fragment, so pressing
                // back pops exactly this search fragment and shows the list it replaced.
                ft.replace(R.id.fragmentContainer2, newsDetailFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            }
            // Tracking is wrapped so that a failure there does not stop the input setup that
            // follows.
            try {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.NEWS_SCREEN, "Search");
            } catch (Exception e) {
            }
            try {
                // Moves the cursor to the end of the current text before focus changes. A failure
                // here is ignored, and the later steps still run.
                searchInput2.setSelection(searchInput2.getText().toString().length());
            } catch (Exception e) {
            }
            try {
                searchInput2.setCursorVisible(true);
                searchInput2.setFocusable(true);
                // Focus and the keyboard request are posted to the input's message queue, so they
                // run after this method returns. getActivity() is read only when the runnable
                // runs.
                searchInput2.post(new Runnable() {
                    @Override
                    public void run() {
                        searchInput2.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                // The hint is hidden and its text is copied into the input as the starting query,
                // with the cursor placed after it.
                hintTextView.setVisibility(View.GONE);
                searchInput2.setText(hintTextView.getText().toString());
                searchInput2.setSelection(searchInput2.getText().toString().length());
                searchInput2.addTextChangedListener(searchWatcher);
                // Text that is blank or only spaces (trim length 0) calls showResultsView. Any
                // other text calls showEmptyState2.
                if(null != searchInput2.getText() && searchInput2.getText().toString().trim().length() > 0){
                    showEmptyState2();
                }
                else{
                    showResultsView();
                }
            } catch (Exception e) {
            }

        } else if (currentTab != null && currentTab.equalsIgnoreCase("social")) {

            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            // Pushes only when a social result or feed fragment is on top. The flow matches news,
            // except that the tag args use SEARCH_TEXT from searchParams, while "searchtext" holds
            // the typed text.
            if (currentFragment instanceof SocialResultFragment || currentFragment instanceof SocialFeedFragment) {
                fragmentPushed = true;
                boolean detail = currentFragment instanceof SocialFeedFragment;
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                SocialSearchFragment socFragment = new SocialSearchFragment();
                socFragment.setListener(TabSearchFragment.this);
                attachSearchTagArgs(socFragment, searchParams.optString(HomeActivity.SEARCH_TEXT), "social", selectedPosition);
                socFragment.getArguments().putString("searchtext", searchInput2.getText().toString());
                socFragment.getArguments().putBoolean("frmsearchtag", true);
                saveTabDataToBundle(socFragment.getArguments());

                fragmentIds.add(fragmentCount);
                // Tag and back stack name use the value fragmentCount had before the increment on
                // the next line, matching the id just added to fragmentIds.
                ft.replace(R.id.fragmentContainer2, socFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            }
            try {
                // Records a search event against the social screen. Any exception is ignored so
                // the setup below still runs.
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.SOCIAL_SCREEN, "Search");
            } catch (Exception e) {
            }
            try {
                searchInput2.setSelection(searchInput2.getText().toString().length());
            } catch (Exception e) {
            }
            try {
                searchInput2.setCursorVisible(true);
                searchInput2.setFocusable(true);
                searchInput2.post(new Runnable() {
                    @Override
                    public void run() {
                        searchInput2.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                hintTextView.setVisibility(View.GONE);
                searchInput2.setText(hintTextView.getText().toString());
                searchInput2.setSelection(searchInput2.getText().toString().length());
                searchInput2.addTextChangedListener(searchWatcher);
                // Whether showEmptyState2 or showResultsView is shown depends on the trimmed
                // length of the text just copied in from the hint.
                if(null != searchInput2.getText() && searchInput2.getText().toString().trim().length() > 0){
                    showEmptyState2();
                }
                else{
                    showResultsView();
                }
            } catch (Exception e) {
            }

        } else if (currentTab != null && currentTab.equalsIgnoreCase("videos")) {

            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            // Pushes a video search fragment only when the top fragment is a VideoAdapter2 or
            // VideosFragment instance.
            if (currentFragment instanceof VideoAdapter2 || currentFragment instanceof VideosFragment) {
                fragmentPushed = true;
                boolean detail = currentFragment instanceof VideosFragment;
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                VideoSearchFragment videoFragment = new VideoSearchFragment();
                videoFragment.setListener(TabSearchFragment.this);
                // As in the social branch, the tag args take SEARCH_TEXT from searchParams, and
                // "searchtext" is then set to the typed text.
                attachSearchTagArgs(videoFragment, searchParams.optString(HomeActivity.SEARCH_TEXT), "videos", selectedPosition);
                videoFragment.getArguments().putString("searchtext", searchInput2.getText().toString());
                videoFragment.getArguments().putBoolean("frmsearchtag", true);
                saveTabDataToBundle(videoFragment.getArguments());

                fragmentIds.add(fragmentCount);
                ft.replace(R.id.fragmentContainer2, videoFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            }
            try {
                AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.VIDEOS_SCREEN, "Search");
            } catch (Exception e) {
            }
            try {
                searchInput2.setSelection(searchInput2.getText().toString().length());
            } catch (Exception e) {
            }
            try {
                searchInput2.setCursorVisible(true);
                searchInput2.setFocusable(true);
                searchInput2.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after this method returns. It assumes the fragment is still
                        // attached, because getActivity() is used without a check.
                        searchInput2.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                hintTextView.setVisibility(View.GONE);
                searchInput2.setText(hintTextView.getText().toString());
                searchInput2.setSelection(searchInput2.getText().toString().length());
                searchInput2.addTextChangedListener(searchWatcher);
                if(null != searchInput2.getText() && searchInput2.getText().toString().trim().length() > 0){
                    showEmptyState2();
                }
                else{
                    showResultsView();
                }
            } catch (Exception e) {
            }

        } else if (currentFragment2 != null && (currentFragment2 instanceof B2bResultFragment)) {
            if (((B2bResultFragment) currentFragment2).isB2bAutoSuggest()) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                // The "Homeactivity" flag is added only while the foreground activity is a
                // HomeActivity.
                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.TAB_NAME, currentTab);
                // The search term is SEARCH_TEXT, or "" when that key is missing.
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.SEARCH_TEXT, ""));

                String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                try{
                    if(isLoading){
                        text  = searchParams.optString("user_text", "");
                        if(text.trim().length() <= 0){
                            text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                        }
                    }
                }catch (Exception e){}

                intent.putExtra(HomeActivity.PAGE_FROM, "resultpage");

                intent.putExtra("CITY", cityName);
                intent.putExtra("AREA", areaName);
                // Marks the request as coming from the B2B result page, with b2bstate 1, and
                // passes the saved city and area.
                intent.putExtra("b2bstate", 1);
                intent.putExtra("from_page", "b2brsltpge");
                startTransitionActivity(containerLayout, intent);

            } else {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.TAB_NAME, currentTab);
                String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                // While loading, "user_text" is preferred. A blank value such as "  " has trim
                // length 0 and falls back to SEARCH_TEXT, and missing keys give "".
                try{
                    if(isLoading){
                        text  = searchParams.optString("user_text", "");
                        if(text.trim().length() <= 0){
                            text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                        }
                    }
                }catch (Exception e){}

                intent.putExtra(HomeActivity.PAGE_FROM, "resultpage");
                // The term sent here is the one chosen above, not the raw SEARCH_TEXT.
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, text);

                // This branch needs a B2bResultFragment on top, so this test passes and CITY and
                // AREA are always sent. The "rsltpge" tag is reserved for a ResultPageFragment.
                if(currentFragment2!= null && (currentFragment2 instanceof ResultPageFragment || currentFragment2 instanceof B2bResultFragment)){
                    intent.putExtra("CITY", cityName);
                    intent.putExtra("AREA", areaName);
                    if(currentFragment2!= null && (currentFragment2 instanceof ResultPageFragment)){
                        intent.putExtra("from_page", "rsltpge");
                    }
                }

                startTransitionActivity(containerLayout, intent);
            }
        } else if (currentTab != null && currentTab.equalsIgnoreCase("SHOPPING")) {
            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.TAB_NAME, currentTab);
            String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
            try{
                if(isLoading){
                    text  = searchParams.optString("user_text", "");
                    if(text.trim().length() <= 0){
                        text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                    }
                }

                // from_page is "sfrsltpge" for a product result list and "sfdtlpg" for a product
                // detail. It is set inside the try, so it is skipped if an earlier step there
                // throws.
                if(currentFragment2!= null && (currentFragment2 instanceof ProductResultFragment)){
                    intent.putExtra("from_page", "sfrsltpge");
                }else if(currentFragment2!= null && (currentFragment2 instanceof ProductDetailFragment)){
                    intent.putExtra("from_page", "sfdtlpg");
                }
            }catch (Exception e){}

            intent.putExtra("shop_online", 1);

            startTransitionActivity(containerLayout, intent);
        } else if (currentTab != null && currentTab.equalsIgnoreCase("b2b")) {
            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.TAB_NAME, currentTab);
            intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.SEARCH_TEXT, ""));

            String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
            try{
                if(isLoading){
                    text  = searchParams.optString("user_text", "");
                    if(text.trim().length() <= 0){
                        text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                    }
                }
            }catch (Exception e){}

            intent.putExtra("b2bstate", 1);
            startTransitionActivity(containerLayout, intent);
        }else if (currentTab != null && currentTab.equalsIgnoreCase("IMAGES")) {
            // The image search fragment receives whatever data the top fragment holds. Result
            // pages pass images under "data" and color filters under "colordata". Landing pages
            // pass images under "dataland".
            Fragment imageCount = getChildFragmentManager().findFragmentByTag("morefragment" + currentTab + tabIndex + fragmentIds.get(fragmentIds.size() - 1));
            if (imageCount instanceof ImageResultFragment) {
                ImageResultFragment imageFragment = (ImageResultFragment) imageCount;
                ArrayList<ImageResult> detail = imageFragment.getImageResults();
                ArrayList<ColorFilter> detailcolor = imageFragment.getColorFilters();
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // moreFragment is kept as a field, so it stays pointed at the newest image search
                // fragment.
                moreFragment = new ImageSearchFragment();
                ((ImageSearchFragment) moreFragment).setListener(TabSearchFragment.this);
                Bundle bundle = new Bundle();

                bundle.putParcelableArrayList("data", detail);
                bundle.putParcelableArrayList("colordata", detailcolor);
                // Tab data is saved first, so "search", "city" and "area" put afterwards replace
                // any entries with the same keys.
                saveTabDataToBundle(bundle);

                bundle.putString("search", searchInput2.getText().toString());
                bundle.putString("city", cityName);
                bundle.putString("area", areaName);
                moreFragment.setArguments(bundle);

                fragmentIds.add(fragmentCount);
                ft.replace(R.id.fragmentContainer2, moreFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            } else if (imageCount instanceof ImageLandingFragment) {
                ImageLandingFragment imageFragment = (ImageLandingFragment) imageCount;
                ArrayList<LandingImage> detail = imageFragment.getLandingImages();
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                moreFragment = new ImageSearchFragment();
                ((ImageSearchFragment) moreFragment).setListener(TabSearchFragment.this);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("dataland", detail);
                saveTabDataToBundle(bundle);

                bundle.putString("search", searchInput2.getText().toString());
                bundle.putString("city", cityName);
                bundle.putString("area", areaName);
                moreFragment.setArguments(bundle);


                fragmentIds.add(fragmentCount);
                ft.replace(R.id.fragmentContainer2, moreFragment, "morefragment" + currentTab + tabIndex + fragmentCount).addToBackStack("morefragment" + currentTab + tabIndex + fragmentCount);
                ft.commit();
                fragmentCount++;
                tabNames.add(currentTab);
            }
            // These input steps run even when neither image fragment is on top. Only the first
            // selection call is guarded, and the rest are not wrapped in a try.
            try {
                searchInput2.setSelection(searchInput2.getText().toString().length());
            } catch (Exception e) {
            }
            searchInput2.setCursorVisible(true);
            searchInput2.setFocusable(true);
            searchInput2.post(new Runnable() {
                @Override
                public void run() {
                    searchInput2.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            hintTextView.setVisibility(View.GONE);
            searchInput2.setText(hintTextView.getText().toString());
            searchInput2.setSelection(searchInput2.getText().toString().length());
            searchInput2.addTextChangedListener(searchWatcher);
            // Same choice as the other tabs: text that is not blank after trim calls
            // showEmptyState2, and empty text calls showResultsView.
            if(null != searchInput2.getText() && searchInput2.getText().toString().trim().length() > 0){
                showEmptyState2();
            }
            else{
                showResultsView();
            }
        } else if (currentTab != null && currentTab.equalsIgnoreCase("live tv")) {

            // Opens live TV search with an empty query and the language code saved in preferences,
            // or "en" if none is stored. It uses a plain startActivity without a transition, and
            // any exception is ignored.
            try {
                Intent intent = new Intent(TabSearchFragment.this.getActivity(), SocialLiveTvSearchActivity.class);
                intent.putExtra("search", "");
                intent.putExtra(SocialLiveTvActivity.LANGUAGE_CODE, PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                startActivity(intent);
            }catch(Exception ex){}
        }
        else {
            // Every other tab records this tracking event and opens AutoSuggest with the term
            // chosen by the same loading fallback.
            AnalyticsTracker.getInstance().trackEvent("hmpage", "area");
            Intent intent = new Intent(getActivity(), AutoSuggest.class);

            if (VectorApp.getInstance().getForegroundActivity() instanceof HomeActivity) {
                intent.putExtra("Homeactivity", true);
            }
            intent.putExtra(HomeActivity.TAB_NAME, currentTab);
            String text = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
            try{
                if(isLoading){
                    text  = searchParams.optString("user_text", "");
                    if(text.trim().length() <= 0){
                        text  = searchParams.optString(HomeActivity.SEARCH_TEXT, "");
                    }
                }
            }catch (Exception e){}

            intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, text);

            // from_page follows the type of the top fragment, and the first match wins. Only
            // result pages also get PAGE_FROM, CITY and AREA. An unknown fragment or an empty
            // lookup result adds no page extras.
            if(currentFragment2!= null && (currentFragment2 instanceof ResultPageFragment || currentFragment2 instanceof B2bResultFragment)){
                intent.putExtra(HomeActivity.PAGE_FROM, "resultpage");

                intent.putExtra("CITY", cityName);
                intent.putExtra("AREA", areaName);
                if(currentFragment2!= null && (currentFragment2 instanceof ResultPageFragment)){
                    intent.putExtra("from_page", "rsltpge");
                }
            }else if(currentFragment2!= null && (currentFragment2 instanceof RestaurantListFragment)){
                intent.putExtra("from_page", "restaurant_filter");
            }else if(currentFragment2!= null && (currentFragment2 instanceof DetailPageFragment)){
                intent.putExtra("from_page", "dtlpg");
            }else if(currentFragment2!= null && (currentFragment2 instanceof ProductResultFragment)){
                intent.putExtra("from_page", "sfrsltpge");
            }else if(currentFragment2!= null && (currentFragment2 instanceof ProductDetailFragment)){
                intent.putExtra("from_page", "sfdtlpg");
            }else if(currentFragment2!= null && (currentFragment2 instanceof MovieResultsFragment)){
                intent.putExtra("from_page", "movie_filter");
            }else if(currentFragment2!= null && (currentFragment2 instanceof MovieResultPageFragment)){
                intent.putExtra("from_page", "mvrsltpge");
            }
            // The same transition helper is used for every AutoSuggest launch, each time with
            // containerLayout as the first argument.
            startTransitionActivity(containerLayout, intent);
        }
    }

    /**
     * Hides the overlay view. overlayView2 must already be set before this is called.
     */
    public void hideOverlay() {
        overlayView2.setVisibility(View.GONE);
    }
}
