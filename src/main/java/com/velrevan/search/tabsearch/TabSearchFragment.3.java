/*
 * Routes one incoming search request, a JSONObject, to the child screen it describes and shows
 * that screen inside this fragment. launchTabFragment tests the request against an ordered chain
 * of conditions: a footer tab choice first, then B2B flags, then the header_type inside tab_json,
 * then a current-tab fallback. The first condition that matches decides, even when its inner
 * checks then launch nothing. Every launch that stays inside this fragment replaces the single
 * child container through the child FragmentManager, pushes a tagged back-stack entry, and updates
 * the shared bookkeeping: currenttab, fragmentIds, fragmentCount, tabNames, fragmentLaunched and
 * usually defaultFragmentSet. Two paths leave this fragment instead, handing off to VectorApp or
 * to DetailActivity, and the views the method toggles must already be bound before it runs.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bHomeFragment;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.ProductDetailFragment;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.base.TabsData;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.MovieDetailFragment;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.restaurants.RestaurantListFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductResultFragment;
import com.velrevan.search.shopfront.product.detail.ShopProductDetailFragment;
import com.velrevan.search.tabsearch.social.SocialFeedFragment;
import com.velrevan.search.tabsearch.videos.VideosFragment;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment
        implements BaseDataObjectListener, TabSearchCallback, ResponseListener {

    public static int TAB_REQUEST_CODE_B = 21;
    /**
     * Swapped together with closeIcon2 on some branches. The B2B result, B2B home and movie result
     * screens hide this and show closeIcon2, while the shopping screens show this and hide
     * closeIcon2. The other branches leave both as they are.
     */
    private AppCompatImageView hideFooterIcon;
    private AppCompatImageView closeIcon2;
    /**
     * Hidden by the shopping branches and the B2B home branch; no branch in this method shows it
     * again.
     */
    private RelativeLayout headerLayout;
    /**
     * Model of the list page the user came from. The detail branches attach it to the child's
     * arguments under "result_page_model" only when it is non-null and the request has
     * fromlistpage set.
     */
    public ResultPageData resultPage;
    /**
     * Hidden by every branch that opens a screen, so a request that matches no branch leaves it as
     * it was.
     */
    private ContentLoadingProgressBar progressBar;
    public FloatingActionButton floatingButton;
    private LinearLayout tabContainer;
    LinearLayout actionContainer;
    private RelativeLayout moreLayout;
    private TextView emptyText;
    private TextView actionView;
    private TextView countText;
    private RecyclerView resultsList;
    private View overlayView;
    private AppCompatTextView titleText;
    private RelativeLayout emptyLayout;
    public LinearLayout actionList;
    /**
     * Mixed into each child's tag and back-stack name; this method reads it but never changes it.
     */
    int tabIndex = 0;
    /**
     * Running count of children launched into the container. It supplies the distinct suffix of
     * each tag and is incremented only after a commit. It stays equal to fragmentIds.size() as
     * long as the two are updated together.
     */
    private int fragmentCount = 0;
    /**
     * Holds the fragmentCount value each launch used, in launch order: the first launch records 0,
     * the second 1, and so on.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<>();
    /**
     * Tab name of each launched child, kept parallel to fragmentIds, so entry i names the tab of
     * the child whose tag ends in fragmentIds.get(i).
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Tab label of the most recent launch, such as "SEARCH", "SHOPPING", "B2B" or an upper-cased
     * footer tab. Most branches set it before building the child so that the tag is built from it.
     */
    String currenttab = "";
    /**
     * Set true by every launching branch except the footer tabs and the shop-home hand-off, and
     * never reset in this method.
     */
    private boolean defaultFragmentSet;
    private boolean isSearchActive;
    boolean isLoading;
    /**
     * Set true by every branch that opens a screen, including the shop-home hand-off, just before
     * the progress bar is hidden.
     */
    private boolean fragmentLaunched;
    private TextWatcher searchWatcher;

    /**
     * Chooses and opens one child screen for json; a null json matches no branch, so nothing
     * happens. Branch order matters: footer requests are checked first, then isB2BDetail,
     * isB2BResult and isB2BResultpage, and only then the header_type values in tab_json. So a
     * request carrying both isB2BDetail and a tab_json header opens the B2B product detail. Most
     * branches repeat one sequence: set currenttab and fragmentLaunched, hide the progress bar,
     * build and configure the child, then replace, record and count it.
     */
    private void launchTabFragment(TabsData tabData, JSONObject json) {
        String defaultStr = "settabData called 767868: defaulttype 123 " + json;
        String defaultStr2 = "product details setDeafultFragment bundle : " + getArguments();
        // Footer requests need filter_type equal to "footer", ignoring case, and a selectedtab
        // that is not blank after trimming. A selectedtab such as "Music" still enters this branch
        // but matches none of social, news or videos. The transaction is then dropped uncommitted
        // and no later branch is tried.
        if (json != null && (json.optString("filter_type", "")).equalsIgnoreCase("footer") && json.optString("selectedtab", "").trim().length() > 0) {
            // The child manager scopes every transaction to this fragment's own container rather
            // than the activity's fragments.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (json.optString("selectedtab", "").equalsIgnoreCase("social")) {
                // Upper-cased, so a request with "Social" gives currenttab "SOCIAL" and a tag of
                // "morefragmentSOCIAL" followed by tabIndex and fragmentCount.
                currenttab = json.optString("selectedtab", "").toUpperCase();
                fragmentLaunched = true;
                progressBar.setVisibility(View.GONE);
                setHeaderVisibility(true);
                SocialFeedFragment socialFragment3 = new SocialFeedFragment();
                // The listener is set before the commit, so the child already holds it when its
                // lifecycle starts.
                socialFragment3.setTabListener(this);
                // Passes the search value under HomeActivity.valueKey, the upper-cased tab name
                // and the whole request through attachCachedSearchArgs; the news, videos and B2B
                // home branches use the same helper.
                attachCachedSearchArgs(socialFragment3, json.optString(HomeActivity.valueKey), (json.optString("selectedtab", "")).toUpperCase(), json);
                String defaultStr3 = "Fragment launch :" + fragmentIds.size();
                // Records the count this launch uses before fragmentCount is incremented; with two
                // children already launched, this stores 2.
                fragmentIds.add(fragmentCount);
                // replace removes whatever child is in the container and adds this one.
                // addToBackStack uses the same string as the tag, so a back press restores the
                // previous child and the entry can be found by name. Example: tabIndex 0 and
                // fragmentCount 2 give "morefragmentSOCIAL02".
                fragmentTransaction.replace(2131363032,
                        socialFragment3, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                // commit schedules the transaction rather than running it at once, so the child is
                // attached on a later pass of the main thread.
                fragmentTransaction.commit();
                // Incremented only after the commit is scheduled, which keeps the next launch's
                // tag distinct from this one.
                fragmentCount += 1;
                // Appended last so that tabNames and fragmentIds grow together; any new branch
                // must update both, or their indexes drift apart.
                tabNames.add(currenttab);
            } else if (json.optString("selectedtab", "").equalsIgnoreCase("news")) {
                // Same launch sequence as the social branch, with "NEWS" as the tab name.
                currenttab = json.optString("selectedtab", "").toUpperCase();
                fragmentLaunched = true;
                progressBar.setVisibility(View.GONE);
                setHeaderVisibility(true);
                com.velrevan.search.tabsearch.NewsFragment newsFragment3 = new com.velrevan.search.tabsearch.NewsFragment();
                newsFragment3.setTabListener(this);
                attachCachedSearchArgs(newsFragment3, json.optString(HomeActivity.valueKey), (json.optString("selectedtab", "")).toUpperCase(), json);
                String defaultStr4 = "Fragment launch :" + fragmentIds.size();
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        newsFragment3, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
            } else if (json.optString("selectedtab", "").equalsIgnoreCase("videos")) {
                // Same launch sequence as the social branch, with "VIDEOS" as the tab name.
                currenttab = json.optString("selectedtab", "").toUpperCase();
                fragmentLaunched = true;
                progressBar.setVisibility(View.GONE);
                setHeaderVisibility(true);
                VideosFragment videoFragment3 = new VideosFragment();
                videoFragment3.setTabListener(this);
                attachCachedSearchArgs(videoFragment3, json.optString(HomeActivity.valueKey), (json.optString("selectedtab", "")).toUpperCase(), json);
                String defaultStr5 = "Fragment launch :" + fragmentIds.size();
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        videoFragment3, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
            }
        } else if (json != null && json.optBoolean("isB2BDetail", false)) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The B2B product detail is filed under the "SHOPPING" tab, so its tag reads
            // "morefragmentSHOPPING" followed by tabIndex and fragmentCount.
            currenttab = "SHOPPING";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            ProductDetailFragment productDetailFragment = new ProductDetailFragment();
            productDetailFragment.setTabListener(TabSearchFragment.this);
            // putProductArguments receives the whole request; unlike the tab_json branches, this
            // path needs no header_type at all.
            putProductArguments(productDetailFragment, json);
            String defaultStr6 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    productDetailFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr7 = "Fragment launch  8787:" + fragmentIds.size();
            // Marks that a default child now fills the container; the footer branches do not set
            // this flag.
            defaultFragmentSet = true;

        } else if (json != null && json.optBoolean("isB2BResult", false) && json.optString("searchterm", "").trim().length() > 0) {
            // Reached only when isB2BDetail is false and isB2BResult is true with a non-blank
            // searchterm. A blank searchterm falls through to the isB2BResultpage test, which
            // opens the same screen without needing one.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currenttab = "B2B";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            B2bResultFragment b2bResultFragment = new B2bResultFragment();
            // The B2B result screen swaps the footer toggle for the close icon and leaves
            // headerLayout as it is.
            hideFooterIcon.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.VISIBLE);
            b2bResultFragment.setTabListener(TabSearchFragment.this);
            // City and area are read with lower-case keys and default to empty strings, so a
            // request without a city still launches the screen.
            putCacheArguments(b2bResultFragment, json, currenttab, json.optString("city", ""), json.optString("area", ""));
            String defaultStr8 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    b2bResultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr9 = "Fragment launch  8787:" + fragmentIds.size();
            defaultFragmentSet = true;

        } else if (json != null && json.optBoolean("isB2BResultpage", false)) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Same launch as the previous branch; isB2BResultpage alone is enough, with no
            // searchterm check.
            currenttab = "B2B";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            B2bResultFragment b2bResultFragment = new B2bResultFragment();
            hideFooterIcon.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.VISIBLE);
            b2bResultFragment.setTabListener(TabSearchFragment.this);
            putCacheArguments(b2bResultFragment, json, currenttab, json.optString("city", ""), json.optString("area", ""));
            String defaultStr10 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    b2bResultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr11 = "Fragment launch  8787:" + fragmentIds.size();
            defaultFragmentSet = true;

        } else if (json != null && json.optJSONObject("tab_json") != null && "movie result".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("ncatid", "").trim().length() > 0 && json.optString("CITY", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {

            // Movie result needs header_type "movie result" in tab_json, a filter_type other than
            // "case_filter", and a non-blank lower-case ncatid, upper-case CITY and value.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Any exception inside is swallowed without output; if it occurs before the commit,
            // the request is left unlaunched.
            try {
                Bundle bundle = new Bundle();
                // The launch happens only when this fragment was created with a "json" string
                // argument. Otherwise this branch still claims the request and opens nothing.
                if ((getArguments() != null && getArguments().getString("json") != null)) {
                    currenttab = "SEARCH";
                    fragmentLaunched = true;

                    progressBar.setVisibility(View.GONE);

                    // Fields are copied under upper-case keys; any key absent from the request
                    // arrives as an empty string, because optString defaults to "".
                    bundle.putString("CITY", json.optString("CITY"));
                    bundle.putString("AREA", json.optString("AREA"));
                    bundle.putString("SPCALL", json.optString("SPCALL"));
                    bundle.putString("STYPE", json.optString("STYPE"));
                    bundle.putString("SEARCH", json.optString("SEARCH"));
                    bundle.putString("CATID", json.optString("CATID"));
                    bundle.putString("N_CATID", json.optString("N_CATID"));
                    bundle.putString("MOVIE_USER_RATING", json.optString("MOVIE_USER_RATING"));
                    bundle.putString("MOVIE_JD_RATING", json.optString("MOVIE_JD_RATING"));
                    // MOVIE_DETAILS is always true for this screen.
                    bundle.putBoolean("MOVIE_DETAILS", true);
                    bundle.putString("MOVIE_THUMBNAIL", json.optString("MOVIE_THUMBNAIL"));
                    bundle.putString("comingdate", json.optString("comingdate"));
                    if (json.optString("movie_pop_data") != null && json.optString("movie_pop_up_name") != null) {
                        bundle.putString("movie_pop_data", json.optString("movie_pop_data"));
                        bundle.putString("movie_pop_up_name", json.optString("movie_pop_up_name"));
                    }
                    // Like the B2B screens, movie result shows the close icon instead of the
                    // footer toggle.
                    hideFooterIcon.setVisibility(View.GONE);
                    closeIcon2.setVisibility(View.VISIBLE);
                    MovieResultPageFragment movieFragment1 = new MovieResultPageFragment();
                    // Hands the bundle, the value, the fixed tab "SEARCH" and the request to
                    // attachCacheArgs; the restaurant and detail branches use the same helper.
                    attachCacheArgs(movieFragment1, bundle, json.optString("value"), "SEARCH", json);
                    movieFragment1.setTabListener(TabSearchFragment.this);
                    String defaultStr12 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(2131363032,
                            movieFragment1, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                    fragmentTransaction.commit();
                    fragmentCount += 1;
                    tabNames.add(currenttab);
                    String defaultStr13 = "Fragment launch  8787:" + fragmentIds.size();
                    defaultFragmentSet = true;

                }
            } catch (Exception e) {
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "shop_result".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("ncatid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {

            try {
                String defaultStr14 = "inside shop reuslt condition : " + json;
                // Shop result needs header_type "shop_result", a filter_type other than
                // "case_filter", and a non-blank ncatid and value.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The shopping screens show the footer toggle and hide both the close icon and the
                // header.
                hideFooterIcon.setVisibility(View.VISIBLE);
                closeIcon2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "SHOPPING";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);

                ShopResultFragment shopResultFragment = new ShopResultFragment();
                // This child is wired with setTabSearch rather than setTabListener.
                shopResultFragment.setTabSearch(TabSearchFragment.this);
                // A non-blank national_catid selects buildPositionFragment; otherwise
                // buildShoppingFragment receives the child and the request.
                if (json.optString("national_catid", "").trim().length() > 0) {
                    buildPositionFragment(shopResultFragment, json);
                } else {
                    buildShoppingFragment(shopResultFragment, json);
                }
                String defaultStr15 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        shopResultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr16 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;
            } catch (Exception e) {
                // A failure is printed and the request dropped; the counters change only if the
                // exception comes after the commit.
                e.printStackTrace();
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "shop_detail".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("pid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0 && getArguments() != null) {


            try {
                // Shop detail needs header_type "shop_detail", a non-blank pid and value, and
                // non-null arguments on this fragment, because those arguments become the base
                // bundle handed to the child.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                hideFooterIcon.setVisibility(View.VISIBLE);
                closeIcon2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "SHOPPING";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);
                ShopProductDetailFragment productDetailFragment = new ShopProductDetailFragment();
                productDetailFragment.setTabListener(TabSearchFragment.this);
                // Unlike the intermediate branch, the child receives this fragment's own arguments
                // Bundle, not a fresh one.
                attachTabArgs(productDetailFragment, getArguments(), json.optString(HomeActivity.valueKey), "SHOPPING", json);
                // Called on a child that has not been committed yet, so it runs before the child
                // is attached.
                productDetailFragment.loadProductDetails();

                String defaultStr17 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        productDetailFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr18 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else if (json != null && json.optJSONObject("tab_json") != null && "shop_intermediate".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("gid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0 && getArguments() != null) {


            try {
                // Shop intermediate needs header_type "shop_intermediate", a non-blank gid and
                // value, and non-null fragment arguments, though only a fresh bundle is passed on.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                hideFooterIcon.setVisibility(View.VISIBLE);
                closeIcon2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "SHOPPING";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);

                ProductResultFragment productResultFragment = new ProductResultFragment();
                productResultFragment.setTabListener(TabSearchFragment.this);
                Bundle bundle = new Bundle();
                // gid is the only request field placed in the bundle directly; the rest reach the
                // child through attachTabArgs with the tab "SHOPPING".
                bundle.putString("gid", json.optString("gid"));
                attachTabArgs(productResultFragment, bundle, json.optString(HomeActivity.valueKey), "SHOPPING", json);

                String defaultStr19 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        productResultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr20 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "result".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("ncatid", "").trim().length() > 0 && json.optString("city", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0 && (!json.optString("stype", "").equalsIgnoreCase("b2b"))) {

            // Search result needs header_type "result", a filter_type other than "case_filter", a
            // non-blank ncatid, lower-case city and value, and an stype other than "b2b". For
            // example, tab_json {"header_type":"result"} with ncatid, city and value all set opens
            // ResultPageFragment under "SEARCH".
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currenttab = "SEARCH";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            // collapseMenu runs before the child is built; only the two result branches call it.
            collapseMenu();
            ResultPageFragment resultFragment = new ResultPageFragment();
            resultFragment.setTabListener(TabSearchFragment.this);
            // buildSearchArguments receives the request, the tab, and the lower-case city and
            // area, each defaulting to "".
            buildSearchArguments(resultFragment, json, currenttab, json.optString("city", ""), json.optString("area", ""));
            String defaultStr21 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    resultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr22 = "Fragment launch  8787:" + fragmentIds.size();
            defaultFragmentSet = true;

        } else if (json != null && json.optJSONObject("tab_json") != null && "result".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && !"case_filter".equalsIgnoreCase(json.optString("filter_type", "")) && json.optBoolean("frmfilter", false)
                && json.optString("city", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0 && (!json.optString("stype", "").equalsIgnoreCase("b2b"))) {

            // The previous branch already takes every result request with a non-blank ncatid. So
            // this one is reached only when ncatid is blank and frmfilter is true, with the same
            // city, value and stype rules.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currenttab = "SEARCH";
            fragmentLaunched = true;

            progressBar.setVisibility(View.GONE);

            collapseMenu();
            ResultPageFragment resultFragment = new ResultPageFragment();
            resultFragment.setTabListener(TabSearchFragment.this);
            buildSearchArguments(resultFragment, json, currenttab, json.optString("city", ""), json.optString("area", ""));
            String defaultStr23 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
            fragmentIds.add(fragmentCount);
            fragmentTransaction.replace(2131363032,
                    resultFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
            fragmentTransaction.commit();
            fragmentCount += 1;
            tabNames.add(currenttab);
            String defaultStr24 = "Fragment launch  8787:" + fragmentIds.size();
            defaultFragmentSet = true;

        } else if (json != null && json.optJSONObject("tab_json") != null && "movie filter".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && "hotkey".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("vid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {

            // Movie filter needs header_type "movie filter", filter_type "hotkey", and a non-blank
            // vid and value. Only vid "97" or "106" with frmhotkey true launches anything; any
            // other vid consumes the request silently.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String vId = json.optString("vid", "");
            if ((vId.equals("97") || vId.equals("106")) && json.optBoolean("frmhotkey", false)) {
                currenttab = "SEARCH";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);

                Bundle arguments = new Bundle();
                // The bundle is filled only when this fragment has a "json" argument. Without one,
                // MovieResultsFragment still launches, with an empty bundle.
                if (getArguments() != null && getArguments().getString("json") != null) {
                    arguments.putBoolean("frmhotkey", json.optBoolean("frmhotkey"));
                    if (json.optString("vid", "").trim().length() > 0) {
                        // VID carries the request's vid, which the branch guard already requires
                        // to be non-blank.
                        arguments.putString("VID", json.optString("vid"));
                    } else {
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91").equalsIgnoreCase("+91")) {
                            arguments.putString("VID", "97");
                        } else {
                            arguments.putString("VID", "106");

                        }
                    }
                    arguments.putString("SEARCH", json.optString("SEARCH"));
                    arguments.putString("LEVEL", json.optString("LEVEL"));
                    // N_CATID is always stored empty for this screen.
                    arguments.putString("N_CATID", "");

                    // A non-blank CITY in the request wins; otherwise the stored jd_running_city
                    // preference is used, and AREA falls back to jd_running_area the same way.
                    if (json.optString("CITY", "").trim().length() > 0) {
                        arguments.putString("CITY", json.optString("CITY"));
                    } else {
                        arguments.putString("CITY", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"));
                    }

                    if (json.optString("AREA", "").trim().length() > 0) {
                        arguments.putString("AREA", json.optString("AREA"));
                    } else {
                        arguments.putString("AREA", PrefUtil.getString(VectorApp.getInstance(), "jd_running_area"));

                    }

                    arguments.putString("LANG", json.optString("LANG"));
                    try {
                        // eventtype and tag_id are stored even when empty, while eventjson is
                        // stored only when non-blank; an exception here is ignored and the launch
                        // continues.
                        if (json.optString("eventtype", "") != null)
                            arguments.putString("eventtype", json.optString("eventtype", ""));
                        if (json.optString("tag_id", "") != null)
                            arguments.putString("tag_id", json.optString("tag_id", ""));
                        if (json.optString("eventjson", "").trim().length() > 0)
                            arguments.putString("eventjson", json.optString("eventjson", ""));
                    } catch (Exception e) {
                    }
                    // callfilter is always false on this path.
                    arguments.putBoolean("callfilter", false);
                }
                MovieResultsFragment napanaListFragment = new MovieResultsFragment();
                // attachFromCacheArgs gets the value, the tab "SEARCH" and the request alongside
                // the bundle.
                attachFromCacheArgs(napanaListFragment, arguments, json.optString("value", ""), "SEARCH", json);
                napanaListFragment.setTabListener(this);
                String defaultStr25 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        napanaListFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr26 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;

            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "b2b_productresult".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", ""))) {
            // B2B product result headers open nothing here.

        } else if (json != null && json.optJSONObject("tab_json") != null && "b2b_productdetails".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", ""))) {
            // B2B product detail headers open nothing here.
        } else if (json != null && json.optJSONObject("tab_json") != null && "b2b_home".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && "hotkey".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("vid", "").trim().length() > 0) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // B2B home opens only for vid "311" with frmhotkey true; any other vid leaves the
            // request unlaunched.
            if (json.optString("vid", "").equals("311") && json.optBoolean("frmhotkey", false)) {
                hideFooterIcon.setVisibility(View.GONE);
                closeIcon2.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "B2B";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);
                B2bHomeFragment b2bHomeFragment = new B2bHomeFragment();
                // The tab name is the fixed "B2B" here, not an upper-cased request field.
                attachCachedSearchArgs(b2bHomeFragment, json.optString(HomeActivity.valueKey), "B2B", json);
                b2bHomeFragment.setTabListener(TabSearchFragment.this);
                String defaultStr27 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        b2bHomeFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr28 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "shop_home".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && "hotkey".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("vid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String vId = json.optString("vid", "");
            // Shop home opens only for vid "250" with frmhotkey true.
            if (vId.equals("250") && json.optBoolean("frmhotkey", false)) {
                hideFooterIcon.setVisibility(View.VISIBLE);
                closeIcon2.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                currenttab = "SHOPPING";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);
                Bundle args = new Bundle();
                args.putBoolean("frmhotkey", json.optBoolean("frmhotkey"));
                args.putString("vid", json.optString("vid"));
                args.putString("title", json.optString("value", ""));
                args.putInt("position", 0);
                ProductHomeFragment homeFragment = new ProductHomeFragment();
                Bundle bundle = new Bundle();
                // Unlike the other branches, the screen opens through VectorApp.openFragmentScreen
                // with the host activity, an empty bundle, the name "producthome" and an empty
                // JSON. No transaction is committed here, so fragmentIds, fragmentCount, tabNames
                // and defaultFragmentSet stay unchanged.
                VectorApp.getInstance().openFragmentScreen(getActivity(), homeFragment, bundle, "producthome", new JSONObject());
            }
        } else if (json != null && json.optJSONObject("tab_json") != null && "filter".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", "")) && "hotkey".equalsIgnoreCase(json.optString("filter_type", ""))
                && json.optString("vid", "").trim().length() > 0 && json.optString("value", "").trim().length() > 0) {

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String vId = json.optString("vid", "");
            // Restaurant list opens for vid "89" or "105". Unlike the other hotkey branches, it
            // does not require frmhotkey to be true and only copies its value.
            if (vId.equals("89") || vId.equals("105")) {
                currenttab = "SEARCH";
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);
                Bundle args = new Bundle();
                args.putBoolean("frmhotkey", json.optBoolean("frmhotkey"));

                args.putString("vid", vId);
                args.putString("title", json.optString("value", ""));
                RestaurantListFragment restaurantFragment = new RestaurantListFragment();
                restaurantFragment.setTabListener(TabSearchFragment.this);
                // The bundle holds frmhotkey, vid and the value as title.
                attachCacheArgs(restaurantFragment, args, json.optString("value", ""), "SEARCH", json);
                String defaultStr29 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                fragmentIds.add(fragmentCount);
                fragmentTransaction.replace(2131363032,
                        restaurantFragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                fragmentTransaction.commit();
                fragmentCount += 1;
                tabNames.add(currenttab);
                String defaultStr30 = "Fragment launch  8787:" + fragmentIds.size();
                defaultFragmentSet = true;

            }

        }
        else if (json != null && json.optJSONObject("tab_json") != null
                && "detail".equalsIgnoreCase(json.optJSONObject("tab_json").optString("header_type", ""))
                && (json.optString("id", "").trim().length() > 0)
                && (json.optString("value", "").trim().length() > 0)) {
            // Detail needs header_type "detail" plus a non-blank id and value; filter_type is not
            // checked on this branch.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currenttab = "SEARCH";
            fragmentLaunched = true;
            progressBar.setVisibility(View.GONE);

            String id = json.optString("id");
            String name = json.optString(HomeActivity.valueKey);

            // createDetailFragment must return a fragment that already carries an arguments
            // Bundle, because the puts that follow call getArguments() directly, several of them
            // outside any try block.
            Fragment fragment = createDetailFragment(name, id);
            try {
                // Writes id back under its own key; the JSONException that put may throw is
                // ignored.
                json.put("id", id);
            } catch (Exception e) {

            }

            // Entry-source flags are copied only when they equal "1" exactly; any other value
            // leaves the key out of the arguments.
            if (json.optString("recentsearch").equals("1"))
                fragment.getArguments().putString("recentsearch", "1");
            if (json.optString("freetext").equals("1"))
                fragment.getArguments().putString("freetext", "1");
            if (json.optString("autosuggest").equals("1"))
                fragment.getArguments().putString("autosuggest", "1");
            try {
                // Without searchrefferal in the request, the child gets "gen|list".
                fragment.getArguments().putString("SEARCH_REFERRAL_TYPE", json.optString("searchrefferal", "gen|list"));
            } catch (Exception e) {

            }
            try {
                fragment.getArguments().putString("from_page", json.optString("from_page", ""));
            } catch (Exception e) {
            }
            if (json.optBoolean("elUpdated", false)) {
                fragment.getArguments().putBoolean("elUpdated", true);
            }
            try {
                // seektime is copied only when the key exists, so an absent key leaves no seektime
                // argument at all rather than 0.
                if (json.has("seektime")) {
                    fragment.getArguments().putLong("seektime", json.optLong("seektime", 0));
                }
            } catch (Exception e) {

            }
            // The coming-movie date and its same-date flag travel together, and only when the date
            // is non-empty.
            if (json.optString(MovieDetailFragment.comingMovieDateKey) != null &&
                    json.optString(MovieDetailFragment.comingMovieDateKey).length() > 0) {
                fragment.getArguments().putString(MovieDetailFragment.comingMovieDateKey, json.optString(MovieDetailFragment.comingMovieDateKey));
                fragment.getArguments().putBoolean(MovieDetailFragment.comingMovieSameDateKey, json.optBoolean(MovieDetailFragment.comingMovieSameDateKey));
            }
            try {
                // With a non-empty IMAGE, DeepLinkRouter sets a default model on the child from
                // the name, AREA, IMAGE and IMAGE_SELECTED.
                if (json.optString("IMAGE", "") != null && json.optString("IMAGE", "").length() > 0) {
                    String logStr2 = "name=====" + name;
                    DeepLinkRouter.getInstance().setDefaultModel(fragment, name, json.optString("AREA", ""), json.optString("IMAGE", ""), json.optString("IMAGE_SELECTED"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {


                // The bd text, caption and message keys are copied one by one, each only when
                // non-empty.
                if (json.optString(MovieDetailFragment.bdTextKey) != null && json.optString(MovieDetailFragment.bdTextKey).length() > 0) {
                    fragment.getArguments().putString(MovieDetailFragment.bdTextKey, json.optString(MovieDetailFragment.bdTextKey));
                }
                if (json.optString(MovieDetailFragment.bdCaptionKey) != null && json.optString(MovieDetailFragment.bdCaptionKey).length() > 0) {
                    fragment.getArguments().putString(MovieDetailFragment.bdCaptionKey, json.optString(MovieDetailFragment.bdCaptionKey));
                }
                if (json.optString(MovieDetailFragment.bdMsgKey) != null && json.optString(MovieDetailFragment.bdMsgKey).length() > 0) {
                    fragment.getArguments().putString(MovieDetailFragment.bdMsgKey, json.optString(MovieDetailFragment.bdMsgKey));
                }
                if (json.optString("bestdeal") != null && json.optString("bestdeal").length() > 0) {
                    fragment.getArguments().putString("bestdeal", json.optString("bestdeal"));
                }
                if (json.optString("category_name") != null && json.optString("category_name").length() > 0) {
                    fragment.getArguments().putString("category_name", json.optString("category_name"));
                }
                if (json.optString("nationalCatId") != null && json.optString("nationalCatId").length() > 0) {
                    fragment.getArguments().putString("nationalCatId", json.optString("nationalCatId"));
                }

                if (json.optBoolean(MovieDetailFragment.comingFromListPageKey, false))
                    fragment.getArguments().putBoolean(MovieDetailFragment.comingFromListPageKey, json.optBoolean(MovieDetailFragment.comingFromListPageKey, false));


                if (json.optString("selectedarea") != null && json.optString("selectedarea").length() > 0) {
                    fragment.getArguments().putString("selectedarea", json.optString("selectedarea"));
                }

                if (json.optString("offerid") != null && json.optString("offerid").length() > 0)
                    fragment.getArguments().putString("offerid", json.optString("offerid"));


                // redirectionTypeKey defaults to 0 when the request lacks it.
                fragment.getArguments().putInt(MovieDetailFragment.redirectionTypeKey, json.optInt(MovieDetailFragment.redirectionTypeKey));
                fragment.getArguments().putBoolean("fromlistpage", json.optBoolean("fromlistpage", false));
                fragment.getArguments().putBoolean(MovieDetailFragment.comingFromListPageKey, json.optBoolean(MovieDetailFragment.comingFromListPageKey));


                // These unconditional puts overwrite the conditional ones before them. So
                // category_name and nationalCatId are always present afterwards, as empty strings
                // when the request lacks them.
                fragment.getArguments().putString("category_name", json.optString("category_name"));
                fragment.getArguments().putString("nationalCatId", json.optString("nationalCatId"));

                if (json.optString("offerid") != null && json.optString("offerid").length() > 0)
                    fragment.getArguments().putString("offerid", json.optString("offerid"));
                if (json.optString("selectedarea") != null && json.optString("selectedarea").length() > 0) {
                    fragment.getArguments().putString("selectedarea", json.optString("selectedarea"));
                }

                // A non-blank bestdeal stores all three bd keys unconditionally, possibly as empty
                // strings.
                if (json.optString("bestdeal") != null && json.optString("bestdeal").trim().length() > 0) {
                    fragment.getArguments().putString(MovieDetailFragment.bdTextKey, json.optString(MovieDetailFragment.bdTextKey));
                    fragment.getArguments().putString(MovieDetailFragment.bdMsgKey, json.optString(MovieDetailFragment.bdMsgKey));
                    fragment.getArguments().putString(MovieDetailFragment.bdCaptionKey, json.optString(MovieDetailFragment.bdCaptionKey));
                }

                // Check-in and check-out are attached only when resutType is exactly 1.
                if (json.optInt("resutType", 0) == 1) {
                    fragment.getArguments().putString("checkin", json.optString("checkin"));
                    fragment.getArguments().putString("checkout", json.optString("checkout"));
                }

                try {
                    if (json.optString("IMAGE", "") != null && json.optString("IMAGE", "").length() > 0) {

                        DeepLinkRouter.getInstance().setDefaultModel(fragment, json.optString(HomeActivity.valueKey), json.optString("AREA", ""), json.optString("IMAGE", ""), json.optString("IMAGE_SELECTED"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list-page model travels only when a model is held and the request came from
                // a list page.
                if (resultPage != null && json.optBoolean("fromlistpage", false))
                    fragment.getArguments().putSerializable("result_page_model", resultPage);

                // The abd flag brings N_CATID and abdsearch with it.
                if (json.optBoolean("abd", false)) {
                    fragment.getArguments().putBoolean("abd", json.optBoolean("abd", false));
                    fragment.getArguments().putString("N_CATID", json.optString("N_CATID"));
                    fragment.getArguments().putString("abdsearch", json.optString("abdsearch"));
                }
            } catch (Exception e) {
                // An exception stops the remaining puts, but the child is still launched with
                // whatever arguments were already set.
                e.printStackTrace();
            }


            // The child's own arguments go back in as the base bundle, together with the current
            // tab, which is always "SEARCH" on this branch.
            attachCacheArgs(fragment, fragment.getArguments(), json.optString(HomeActivity.valueKey), currenttab, json);
            if (fragment != null) {
                // A MovieDetailFragment is not hosted here. The request is serialized into an
                // Intent for DetailActivity with fragmenttype "landingtype", a custom transition
                // is applied, and the host activity finishes. No back-stack entry or bookkeeping
                // is recorded, yet defaultFragmentSet is still set afterwards.
                if (fragment instanceof MovieDetailFragment) {

                    try
                    {
                        Intent fragIntent = new Intent(getActivity(), DetailActivity.class);
                        fragIntent.putExtra("bundle", json.toString());
                        fragIntent.putExtra("fragmenttype", "landingtype");
                        startActivity(fragIntent);
                        getActivity().overridePendingTransition(2130772062, 2130772063);
                        getActivity().finish();
                    } catch (Exception ex) {

                    }
                }
                else {
                    String defaultStr38 = "Fragment launch :" + fragmentIds.size() + " " + currenttab + " " + tabIndex + " " + fragmentCount;
                    // Non-movie detail children follow the usual replace, record and count
                    // sequence.
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(2131363032,
                            fragment, "morefragment" + currenttab + tabIndex + fragmentCount).addToBackStack("morefragment" + currenttab + tabIndex + fragmentCount);
                    fragmentTransaction.commit();
                    fragmentCount += 1;
                    tabNames.add(currenttab);
                }
            }
            String defaultStr39 = "Fragment launch  8787:" + fragmentIds.size();
            // Set whether the child was hosted here or handed to DetailActivity.
            defaultFragmentSet = true;

        }

        else if (json != null && json.optString(HomeActivity.currentTabKey, "").trim().length() > 0) {
            // Fallback for requests that name a current tab. Only defaulttype "detail" launches;
            // any other defaulttype consumes the request and opens nothing.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (json.optString("defaulttype", "").equals("detail")) {
                // currenttab is upper-cased, but the tag, back-stack name and tabNames entry use
                // the current tab exactly as received. A request with "search" sets currenttab
                // "SEARCH" but tags the child "morefragmentsearch" followed by tabIndex and
                // fragmentCount.
                currenttab = json.optString(HomeActivity.currentTabKey, "").toUpperCase();
                fragmentLaunched = true;

                progressBar.setVisibility(View.GONE);

                String id = json.optString("id");
                String name = json.optString(HomeActivity.valueKey);

                // Builds the same kind of detail child as the detail branch and copies the same
                // request fields. Here, however, no MovieDetailFragment hand-off happens, and
                // every child is hosted in the container.
                Fragment fragment = createDetailFragment(name, id);
                if (json.optString("recentsearch").equals("1"))
                    fragment.getArguments().putString("recentsearch", "1");
                if (json.optString("freetext").equals("1"))
                    fragment.getArguments().putString("freetext", "1");
                if (json.optString("autosuggest").equals("1"))
                    fragment.getArguments().putString("autosuggest", "1");
                try {
                    fragment.getArguments().putString("SEARCH_REFERRAL_TYPE", json.optString("searchrefferal", "gen|list"));
                } catch (Exception e) {

                }
                try {
                    fragment.getArguments().putString("from_page", json.optString("from_page", ""));
                } catch (Exception e) {

                }
                if (json.optBoolean("elUpdated", false)) {
                    fragment.getArguments().putBoolean("elUpdated", true);
                }
                try {
                    if (json.has("seektime")) {
                        fragment.getArguments().putLong("seektime", json.optLong("seektime", 0));
                    }
                } catch (Exception e) {

                }

                if (json.optString(MovieDetailFragment.comingMovieDateKey) != null &&
                        json.optString(MovieDetailFragment.comingMovieDateKey).length() > 0) {
                    fragment.getArguments().putString(MovieDetailFragment.comingMovieDateKey, json.optString(MovieDetailFragment.comingMovieDateKey));
                    fragment.getArguments().putBoolean(MovieDetailFragment.comingMovieSameDateKey, json.optBoolean(MovieDetailFragment.comingMovieSameDateKey));
                }
                try {
                    if (json.optString("IMAGE", "") != null && json.optString("IMAGE", "").length() > 0) {
                        String logStr2 = "name=====" + name;
                        DeepLinkRouter.getInstance().setDefaultModel(fragment, name, json.optString("AREA", ""), json.optString("IMAGE", ""), json.optString("IMAGE_SELECTED"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (json.optString(MovieDetailFragment.bdTextKey) != null && json.optString(MovieDetailFragment.bdTextKey).length() > 0) {
                        fragment.getArguments().putString(MovieDetailFragment.bdTextKey, json.optString(MovieDetailFragment.bdTextKey));
                    }
                    if (json.optString(MovieDetailFragment.bdCaptionKey) != null && json.optString(MovieDetailFragment.bdCaptionKey).length() > 0) {
                        fragment.getArguments().putString(MovieDetailFragment.bdCaptionKey, json.optString(MovieDetailFragment.bdCaptionKey));
                    }
                    if (json.optString(MovieDetailFragment.bdMsgKey) != null && json.optString(MovieDetailFragment.bdMsgKey).length() > 0) {
                        fragment.getArguments().putString(MovieDetailFragment.bdMsgKey, json.optString(MovieDetailFragment.bdMsgKey));
                    }
                    if (json.optString("bestdeal") != null && json.optString("bestdeal").length() > 0) {
                        fragment.getArguments().putString("bestdeal", json.optString("bestdeal"));
                    }
                    if (json.optString("category_name") != null && json.optString("category_name").length() > 0) {
                        fragment.getArguments().putString("category_name", json.optString("category_name"));
                    }
                    if (json.optString("nationalCatId") != null && json.optString("nationalCatId").length() > 0) {
                        fragment.getArguments().putString("nationalCatId", json.optString("nationalCatId"));
                    }
                    if (json.optString("selectedarea") != null && json.optString("selectedarea").length() > 0) {
                        fragment.getArguments().putString("selectedarea", json.optString("selectedarea"));
                    }
                    if (json.optBoolean(MovieDetailFragment.comingFromListPageKey, false))
                        fragment.getArguments().putBoolean(MovieDetailFragment.comingFromListPageKey, json.optBoolean(MovieDetailFragment.comingFromListPageKey, false));


                    if (json.optString("offerid") != null && json.optString("offerid").length() > 0)
                        fragment.getArguments().putString("offerid", json.optString("offerid"));

                    fragment.getArguments().putInt(MovieDetailFragment.redirectionTypeKey, json.optInt(MovieDetailFragment.redirectionTypeKey));
                    fragment.getArguments().putBoolean("fromlistpage", json.optBoolean("fromlistpage", false));
                    fragment.getArguments().putBoolean(MovieDetailFragment.comingFromListPageKey, json.optBoolean(MovieDetailFragment.comingFromListPageKey));

                    // Always stored, empty when missing, overriding the conditional puts before
                    // it.
                    fragment.getArguments().putString("category_name", json.optString("category_name"));
                    fragment.getArguments().putString("nationalCatId", json.optString("nationalCatId"));
                    if (json.optString("selectedarea") != null && json.optString("selectedarea").length() > 0) {
                        fragment.getArguments().putString("selectedarea", json.optString("selectedarea"));
                    }
                    if (json.optString("bestdeal") != null && json.optString("bestdeal").trim().length() > 0) {
                        fragment.getArguments().putString(MovieDetailFragment.bdTextKey, json.optString(MovieDetailFragment.bdTextKey));
                        fragment.getArguments().putString(MovieDetailFragment.bdMsgKey, json.optString(MovieDetailFragment.bdMsgKey));
                        fragment.getArguments().putString(MovieDetailFragment.bdCaptionKey, json.optString(MovieDetailFragment.bdCaptionKey));
                    }
                    // resutType 1 adds checkin and checkout, as in the detail branch.
                    if (json.optInt("resutType", 0) == 1) {
                        fragment.getArguments().putString("checkin", json.optString("checkin"));
                        fragment.getArguments().putString("checkout", json.optString("checkout"));
                    }
                    if (json.optString("offerid") != null && json.optString("offerid").length() > 0)
                        fragment.getArguments().putString("offerid", json.optString("offerid"));

                    try {
                        if (json.optString("IMAGE", "") != null && json.optString("IMAGE", "").length() > 0) {
                            DeepLinkRouter.getInstance().setDefaultModel(fragment, json.optString(HomeActivity.valueKey), json.optString("AREA", ""), json.optString("IMAGE", ""), json.optString("IMAGE_SELECTED"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // result_page_model travels only for list-page requests while a model is held.
                    if (resultPage != null && json.optBoolean("fromlistpage", false))
                        fragment.getArguments().putSerializable("result_page_model", resultPage);


                    if (json.optBoolean("abd", false)) {
                        fragment.getArguments().putBoolean("abd", json.optBoolean("abd", false));
                        fragment.getArguments().putString("N_CATID", json.optString("N_CATID"));
                        fragment.getArguments().putString("abdsearch", json.optString("abdsearch"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The tab passed to attachCacheArgs is the raw current-tab value, not currenttab.
                attachCacheArgs(fragment, fragment.getArguments(), json.optString(HomeActivity.valueKey), json.optString(HomeActivity.currentTabKey, ""), json);
                if (fragment != null) {
                    String defaultStr35 = "Fragment launch :" + fragmentIds.size() + " " + json.optString(HomeActivity.currentTabKey, "") + " " + tabIndex + " " + fragmentCount;
                    // Records and counts the launch; the tab name stored in tabNames is the raw
                    // current-tab string.
                    fragmentIds.add(fragmentCount);
                    fragmentTransaction.replace(2131363032,
                            fragment, "morefragment" + json.optString(HomeActivity.currentTabKey, "") + tabIndex + fragmentCount).addToBackStack("morefragment" + json.optString(HomeActivity.currentTabKey, "") + tabIndex + fragmentCount);
                    fragmentTransaction.commit();
                    fragmentCount += 1;
                    tabNames.add(json.optString(HomeActivity.currentTabKey, ""));
                }
                String defaultStr36 = "Fragment launch  8787:" + fragmentIds.size();
                // Marks the default child as set once a detail request on this path has been
                // launched.
                defaultFragmentSet = true;

            }
        }
    }

}
