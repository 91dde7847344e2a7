/*
 * Handles a tap on the search box of a tabbed search screen and sends the user to the matching
 * search UI. The deciding inputs are the current tab name and the top child fragment. That
 * fragment is found by a tag built from currentTab, tabIndex and the last entry of fragmentIds.
 * News, social, video and image tabs push an in-place search fragment onto the child back stack
 * and focus the input with the keyboard shown. Most other cases launch the AutoSuggest activity
 * with extras that describe the page the tap came from, and the live TV tab opens its own search
 * activity. The fragmentCount, fragmentIds and tabNames fields are shared bookkeeping that every
 * push must update together.
 */
package com.velrevan.search.tabsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.velrevan.search.imagesearch.ImageItem;
import com.velrevan.search.imagesearch.results.ImageResultFragment;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.productdetail.ProductDetailFragment;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.livetv.SocialLiveTvSearchActivity;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.news.NewsDetailFragment;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.video.VideoSearchFragment;
import com.velrevan.search.social.video.VideoFeedFragment;
import com.velrevan.search.tabsearch.social.SocialFeedFragment;
import com.velrevan.search.tabsearch.social.SocialResultFragment;
import com.velrevan.search.tabsearch.videos.VideosFragment;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Each in-place search fragment it pushes gets this instance through setListener(this), so this
 * fragment receives their callbacks.
 */
public class TabSearchFragment extends Fragment implements BaseDataObjectListener,TabSearchCallback, ResponseListener {

    public static String shareUrlRequestCode="share_url_requestcode";

    public static int maxVisibleTabs = 4;

    /**
     * Holds the current query as JSON, read through optString and optBoolean with defaults. It
     * starts null, so it must be assigned before the first tap is handled, because the touch
     * handler reads it unconditionally.
     */
    JSONObject searchParams = null;
    Bundle extras = new Bundle();

    /**
     * Part of every child fragment tag ("morefragment" + currentTab + tabIndex + id), so tags from
     * different tab positions do not collide.
     */
    int tabIndex = 0;
    /**
     * Next id to hand out for a pushed child fragment. It is only incremented, after the id has
     * been used in the tag, so ids are never reused within this instance.
     */
    private int fragmentCount = 0;
    /**
     * Stack of ids of pushed child fragments, where the last entry names the top fragment. It must
     * never be empty when a tap arrives, since the handler reads the element at size() - 1.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    /**
     * Gets one entry per push, added in the same step as fragmentIds, so the two lists grow in
     * step for pushes made here.
     */
    private ArrayList<String>tabNames = new ArrayList<>();

    /**
     * Picks the touch branch. It is compared case-insensitively against names such as "news",
     * "SHOPPING" and "live tv", and any other value falls through to the generic AutoSuggest
     * launch.
     */
    String currentTab = "";

    boolean isSearchActive;
    RelativeLayout containerLayout;


    private TextWatcher searchWatcher;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private LinearLayout tabContainer;
    public LinearLayout actionContainer;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomLayout;
    RelativeLayout bottomLayout2;
    private AppCompatTextView titleText2;
    private AppCompatTextView countText3;
    private RelativeLayout moreLayout;
    private AppCompatImageView closeIcon3;
    private TextView emptyStateText;
    private FrameLayout fragmentContainer;
    private RelativeLayout bottomSheetLayout;
    private RecyclerView resultList;

    private RecyclerView resultsRecycler;
    private ContentLoadingProgressBar progressBar;
    private View overlayView2;
    private TextView countText;
    private TextView headerText;
    private int selectedPosition;

    /**
     * Editable search box. On an in-place search it is made focusable, seeded from hintTextView
     * and given searchWatcher.
     */
    AppCompatMultiAutoCompleteTextView searchInput2;
    /**
     * Its text becomes the starting query when an in-place search opens, and it is hidden at that
     * moment.
     */
    TextView hintTextView;

    private String lastQuery="";

    public enum AppBarState {

        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * While true, a non-blank "user_text" in searchParams replaces the value-key term sent to
     * AutoSuggest.
     */
    private boolean isLoading;
    private boolean fragmentLaunched;

    /**
     * Keeps a reference to the last ImageSearchFragment pushed from the images tab. Other tabs do
     * not assign it.
     */
    Fragment moreFragment;


    ArrayList<TabsData.Tabs> tabs = new ArrayList<>();


    /**
     * Set to true whenever the handler pushes a news, social or video search fragment. The image
     * pushes leave it unchanged.
     */
    boolean fragmentPushed;

    /**
     * City and area are forwarded as "CITY"/"AREA" intent extras or "city"/"area" bundle keys. A
     * null value is forwarded as is.
     */
    private String cityName;
    private String areaName;


    // Routes a tap on the search box to the current tab's search screen or to the autosuggest screen.
    private boolean handleSearchTouch(View view,MotionEvent event) {

        // Only the initial press is acted on. Every other action returns false, so move and up
        // events go on to normal handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Looks up the top fragment by tag. For example, with currentTab "news", tabIndex 1
            // and fragmentIds ending in 3, the tag is "morefragmentnews13", and null means no
            // fragment has that tag.
            Fragment morefrag=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
            String clickLog = "autosuggest click : "+currentTab+" "+fragmentLaunched+" "+searchParams.optBoolean("frmhotkey",false)+" "+morefrag;
            // The news, social and videos checks come before any check on fragment type, so on
            // these tabs a B2B result fragment on top never leads to AutoSuggest.
            if(currentTab!=null&&currentTab.equalsIgnoreCase("news")){
                Fragment morefragment=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
                // A search screen is pushed only over a detail or feed page. Any other top
                // fragment just gets the focus and keyboard handling below.
                if(morefragment instanceof NewsDetailFragment||morefragment instanceof NewsFeedFragment) {
                    fragmentPushed = true;

                    boolean dectag=morefragment instanceof NewsFeedFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    NewsSearchFragment detailFragment = new NewsSearchFragment();
                    detailFragment.setListener(this);
                    // getArguments() is read right after this call, so attachSearchTagArgs must
                    // leave a non-null arguments Bundle on the fragment. Here the seed text is the
                    // live input text.
                    attachSearchTagArgs(detailFragment,searchInput2.getText().toString(),"news",selectedPosition);
                    detailFragment.getArguments().putString("searchtext",searchInput2.getText().toString());
                    detailFragment.getArguments().putBoolean("frmsearchtag",true);
                    // Tab data is written after "searchtext" and "frmsearchtag". If
                    // saveTabDataToBundle writes either key, its value replaces the one set just
                    // above.
                    saveTabDataToBundle(detailFragment.getArguments());

                    // The id goes on the stack before it is used in the tag, then the counter
                    // moves on. With fragmentCount 3 the tag ends in 3, fragmentIds ends in 3 and
                    // fragmentCount becomes 4, so the next lookup builds this fragment's tag.
                    fragmentIds.add(fragmentCount);
                    // replace plus addToBackStack under the same name lets back navigation pop
                    // this search screen and restore the page beneath it.
                    fragmentTransaction.replace(R.id.fragmentContainerNews, detailFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    // Records which tab made the push, one entry per id added to fragmentIds.
                    tabNames.add(currentTab);

                }

                // Any analytics failure is swallowed so it cannot stop the search from opening.
                try{
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.NEWS_SCREEN,"Search");
                }catch(Exception ex){}

                try {
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                } catch (Exception e) {

                }

                try {
                    searchInput2.setCursorVisible(true);
                    searchInput2.setFocusable(true);
                    // Focusing and showing the soft keyboard are posted to the view's queue. They
                    // run after the current touch dispatch, once the field has been made
                    // focusable.
                    searchInput2.post(new Runnable() {
                        @Override
                        public void run() {

                            searchInput2.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                    // The hint is hidden and its text moved into the editable field with the
                    // cursor at the end, so the visible prompt becomes the starting query.
                    hintTextView.setVisibility(View.GONE);
                    searchInput2.setText(hintTextView.getText().toString());
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                    searchInput2.addTextChangedListener(searchWatcher);

                    // An empty or blank field shows the results view, and any text shows
                    // showEmptyState2. For example, a hint of "   " trims to length 0 and takes
                    // the first path.
                    if (searchInput2.getText() == null || (searchInput2.getText() != null && searchInput2.getText().toString().trim().length() <= 0)) {
                        showResultsView();
                    } else {
                        showEmptyState2();
                    }
                } catch (Exception ex) {
                }
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("social")){
                // Same flow as news, but it pushes SocialSearchFragment over a social result or
                // feed page.
                Fragment morefragment=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
                if(morefragment instanceof SocialResultFragment||morefragment instanceof SocialFeedFragment) {
                    fragmentPushed = true;

                    boolean dectag=morefragment instanceof SocialFeedFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    SocialSearchFragment detailFragment = new SocialSearchFragment();
                    detailFragment.setListener(this);
                    // Unlike news, the search tag is seeded from the value-key term in
                    // searchParams, while "searchtext" still takes the live input text.
                    attachSearchTagArgs(detailFragment,searchParams.optString(HomeActivity.valueKey),"social",selectedPosition);
                    detailFragment.getArguments().putString("searchtext",searchInput2.getText().toString());
                    detailFragment.getArguments().putBoolean("frmsearchtag",true);
                    saveTabDataToBundle(detailFragment.getArguments());

                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(R.id.fragmentContainerNews, detailFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    tabNames.add(currentTab);

                }

                try{
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.SOCIAL_SCREEN,"Search");
                }catch(Exception ex){}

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
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                    hintTextView.setVisibility(View.GONE);
                    searchInput2.setText(hintTextView.getText().toString());
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                    searchInput2.addTextChangedListener(searchWatcher);

                    if (searchInput2.getText() == null || (searchInput2.getText() != null && searchInput2.getText().toString().trim().length() <= 0)) {
                        showResultsView();
                    } else {
                        showEmptyState2();
                    }
                } catch (Exception ex) {
                }
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("videos")){
                // Same flow for videos, pushing VideoSearchFragment over a video feed or videos
                // page.
                Fragment morefragment=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
                if(morefragment instanceof VideoFeedFragment||morefragment instanceof VideosFragment) {
                    fragmentPushed = true;

                    boolean dectag=morefragment instanceof VideosFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    VideoSearchFragment detailFragment = new VideoSearchFragment();
                    detailFragment.setListener(this);
                    attachSearchTagArgs(detailFragment,searchParams.optString(HomeActivity.valueKey),"videos",selectedPosition);
                    detailFragment.getArguments().putString("searchtext",searchInput2.getText().toString());
                    detailFragment.getArguments().putBoolean("frmsearchtag",true);
                    saveTabDataToBundle(detailFragment.getArguments());

                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(R.id.fragmentContainerNews, detailFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    tabNames.add(currentTab);

                }

                try{
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.VIDEOS_SCREEN,"Search");
                }catch(Exception ex){}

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
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                    hintTextView.setVisibility(View.GONE);
                    searchInput2.setText(hintTextView.getText().toString());
                    searchInput2.setSelection(searchInput2.getText().toString().length());
                    searchInput2.addTextChangedListener(searchWatcher);

                    if (searchInput2.getText() == null || (searchInput2.getText() != null && searchInput2.getText().toString().trim().length() <= 0)) {
                        showResultsView();
                    } else {
                        showEmptyState2();
                    }
                } catch (Exception ex) {
                }
            }else if(morefrag!=null && morefrag instanceof B2bResultFragment &&((B2bResultFragment) morefrag).isB2bAutoSuggest()){
                Intent intent = new Intent(getActivity(), AutoSuggest.class);

                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                // This branch passes the plain value-key term. The user_text substitution computed
                // below is not added to this intent.
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey,""));
                String s = searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }
                }catch(Exception ex){}
                intent.putExtra(HomeActivity.frmFragmentKey, "resultpage");

                intent.putExtra("CITY", cityName);
                intent.putExtra("AREA", areaName);

                // Passes b2bstate 1 and the "b2brsltpge" origin along with location, so
                // AutoSuggest sees a B2B result page with autosuggest on.
                intent.putExtra("b2bstate",1);

                intent.putExtra("from_page","b2brsltpge");
                // containerLayout is the view handed to startTransitionActivity for the launch.
                startTransitionActivity(containerLayout,intent);
                return true;
            }else if(morefrag!=null && morefrag instanceof B2bResultFragment){
                Intent intent = new Intent(getActivity(), AutoSuggest.class);

                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                // The term falls back from the value key to user_text only while loading. With
                // valueKey "plumber", isLoading true and user_text "plum", the term sent is
                // "plum".
                String s = searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }
                }catch(Exception ex){}
                intent.putExtra(HomeActivity.frmFragmentKey, "resultpage");
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA,s);
                // && binds tighter than ||, so this reads (non-null and ResultPageFragment) or
                // B2bResultFragment. instanceof is false for null, so a null morefrag fails both
                // sides.
                if (morefrag != null && morefrag instanceof ResultPageFragment ||morefrag instanceof B2bResultFragment) {
                    intent.putExtra("CITY", cityName);
                    intent.putExtra("AREA", areaName);


                    if(morefrag!=null&&morefrag instanceof ResultPageFragment){
                        intent.putExtra("from_page","rsltpge");}
                }

                startTransitionActivity(containerLayout,intent);

                return true;
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("SHOPPING")) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);

                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }

                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                String s =searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }

                    // These checks sit inside the try, so an exception here skips the from_page
                    // extra but the launch still happens.
                    if(morefrag != null && morefrag instanceof ShopResultFragment) {
                        intent.putExtra("from_page","sfrsltpge");
                    }else if(morefrag != null && morefrag instanceof ProductDetailFragment) {
                        intent.putExtra("from_page","sfdtlpg");
                    }
                }catch(Exception ex){}
                intent.putExtra("shop_online",1);

                startTransitionActivity(containerLayout,intent);
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("b2b")) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);

                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }

                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, searchParams.optString(HomeActivity.valueKey,""));
                String s = searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }
                }catch(Exception ex){}

                intent.putExtra("b2bstate",1);
                startTransitionActivity(containerLayout,intent);
            }

            else if(currentTab!=null&&currentTab.equalsIgnoreCase("IMAGES")) {
                Fragment morefragment=getChildFragmentManager().findFragmentByTag("morefragment"+ currentTab +tabIndex+fragmentIds.get(fragmentIds.size()-1));
                if(morefragment instanceof ImageResultFragment){
                    // The result page's items and colour filters travel as parcelable lists under
                    // "data" and "colordata", so the search screen can use them.
                    ImageResultFragment fragx = (ImageResultFragment)morefragment;
                    ArrayList<ImageItem> items = fragx.getItems();
                    ArrayList<ColorFilter> colors = fragx.getColorFilters();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();



                    // The new fragment is kept in moreFragment as well as being pushed, with the
                    // same id bookkeeping as the other pushes.
                    moreFragment = new ImageSearchFragment();
                    ((ImageSearchFragment) moreFragment).setListener(this);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data",items);
                    bundle.putParcelableArrayList("colordata",colors);

                    // search, city and area are put after the tab data, so they win if
                    // saveTabDataToBundle writes the same keys.
                    saveTabDataToBundle(bundle);
                    bundle.putString("search",searchInput2.getText().toString());
                    bundle.putString("city",cityName);
                    bundle.putString("area",areaName);
                    moreFragment.setArguments(bundle);
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(R.id.fragmentContainerNews, moreFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    tabNames.add(currentTab);

                }
                else if(morefragment instanceof ImageLandingFragment){
                    ArrayList<LandingImage> items = ((ImageLandingFragment) morefragment).getItems();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    moreFragment = new ImageSearchFragment();
                    ((ImageSearchFragment) moreFragment).setListener(this);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("dataland",items);

                    saveTabDataToBundle(bundle);
                    bundle.putString("search",searchInput2.getText().toString());
                    bundle.putString("city",cityName);
                    bundle.putString("area",areaName);
                    moreFragment.setArguments(bundle);
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(R.id.fragmentContainerNews, moreFragment, "morefragment"+currentTab+tabIndex+fragmentCount)
                            .addToBackStack("morefragment" + currentTab+tabIndex + fragmentCount);

                    fragmentTransaction.commit();
                    fragmentCount++;
                    tabNames.add(currentTab);
                }
                // Unlike the news, social and video branches, the focus and seeding steps below
                // are not in a try. An exception from them reaches the caller of this handler.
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
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(searchInput2, InputMethodManager.SHOW_IMPLICIT);
                    }
                });

                hintTextView.setVisibility(View.GONE);
                searchInput2.setText(hintTextView.getText().toString());
                searchInput2.setSelection(searchInput2.getText().toString().length());
                searchInput2.addTextChangedListener(searchWatcher);

                if (searchInput2.getText() == null || (searchInput2.getText() != null && searchInput2.getText().toString().trim().length() <= 0)) {
                    showResultsView();
                } else {
                    showEmptyState2();
                }
            }else if(currentTab!=null&&currentTab.equalsIgnoreCase("live tv")) {

                try {
                    Intent localIntent = new Intent(getActivity(), SocialLiveTvSearchActivity.class);
                    localIntent.putExtra("search", "");
                    // The language code comes from the SOCIAL_NEW_LANGUGAE_CODE preference and
                    // falls back to "en" when it is unset.
                    localIntent.putExtra(SocialLiveTvActivity.LANGUAGE_CODE_EXTRA, PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                    startActivity(localIntent);
                }catch(Exception ex){}
            }else {
                AnalyticsTracker.getInstance().trackEvent("hmpage", "area");
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                if( VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity){
                    intent.putExtra("Homeactivity", true);
                }
                intent.putExtra(HomeActivity.currentTabKey, currentTab);
                // The value-key term is replaced by a non-blank user_text only while isLoading is
                // true.
                String s = searchParams.optString(HomeActivity.valueKey,"");
                try{
                    if(isLoading &&  searchParams.optString("user_text","").trim().length()>0) {
                        s = searchParams.optString("user_text","");
                    }
                }catch(Exception ex){}
                intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, s);
                // Only result pages get the "resultpage" origin and location extras. The other
                // page types below get just a from_page tag.
                if (morefrag != null && morefrag instanceof ResultPageFragment ||morefrag instanceof B2bResultFragment) {
                    intent.putExtra(HomeActivity.frmFragmentKey, "resultpage");
                    intent.putExtra("CITY", cityName);
                    intent.putExtra("AREA", areaName);


                    if(morefrag!=null&&morefrag instanceof ResultPageFragment){
                        intent.putExtra("from_page","rsltpge");}
                }else if(morefrag != null&& morefrag instanceof com.velrevan.search.restaurants.RestaurantListFragment){
                    intent.putExtra("from_page","restaurant_filter");
                }else if(morefrag != null&& morefrag instanceof DetailPageFragment){
                    intent.putExtra("from_page","dtlpg");
                }else if(morefrag != null&& morefrag instanceof ShopResultFragment){
                    intent.putExtra("from_page","sfrsltpge");
                }else if(morefrag != null&& morefrag instanceof ProductDetailFragment){
                    intent.putExtra("from_page","sfdtlpg");
                }else if(morefrag != null&& morefrag instanceof MovieResultsFragment){
                    intent.putExtra("from_page","movie_filter");
                }else if(morefrag != null&& morefrag instanceof com.velrevan.search.movieresultpage.MovieResultPageFragment){
                    intent.putExtra("from_page","mvrsltpge");
                }
                startTransitionActivity(containerLayout,intent);
            }

            // Every ACTION_DOWN is consumed whichever branch runs, including ones that launch
            // nothing, such as a news tab whose top fragment is not a feed or detail page.
            return true; // Event handled
        }
        // Returning false leaves non-down events to the view's default touch handling.
        return  false;

    }

}
