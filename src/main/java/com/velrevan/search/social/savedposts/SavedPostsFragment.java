/*
 * Shows the user's saved posts as a row of tabs above a ViewPager with one page per tab.
 * onCreateView builds the screen once and sends one request, and the reply's "filter" array fills
 * the filters list that both adapters read. Post lists for each tab are kept in savedPostsByTab,
 * keyed by appUrl, stored through setSavedPosts and read through getSavedPosts. Removals arrive as
 * EventBus events or through removeFromTab. Pages the pager still holds reload through their
 * fragment, while other tabs only lose the post from their cached list.
 */
package com.velrevan.search.social.savedposts;

import android.annotation.SuppressLint;
import com.google.gson.Gson;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewHeaderItem;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResponseCallback, so the saved-posts reply comes back here with the tag it was
 * sent under.
 */
public class SavedPostsFragment extends Fragment implements ResponseCallback
{
    /**
     * onResponseSuccess ignores replies whose tag is not requestTag. selectedTab holds the appUrl
     * of the page on screen and is passed to the tab adapter for highlighting.
     */
    private String country, selectedTab = "",requestTag = "SAVED_POST_TAB_REQUEST_TAG";
    private TextView cityLabel;
    private ViewPager viewPager;
    private RecyclerView tabRecycler;
    /**
     * Both adapters keep this same list object, so items appended in populateFilters reach their
     * counts once they are notified. Index i is pager page i and tab row i + 1.
     */
    private ArrayList<ReviewHeaderItem> filters = new ArrayList<>();
    private SavedPostsTabAdapter tabAdapter;
    private SavedPostsPagerAdapter pagerAdapter;
    /**
     * Maps a tab's appUrl to its post list. A tab with no entry makes getSavedPosts return null
     * and removeSavedPost return false.
     */
    private HashMap<String, ArrayList<SocialFeedItem>> savedPostsByTab = new HashMap<>();
    private View rootView;
    private RelativeLayout filterLayout, loadingLayout, footerLayout;
    private LinearLayout resultsLayout;
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
    }

    @SuppressWarnings("deprecation") @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both subscribers are sticky, so earlier events are delivered as soon as this registers,
        // possibly before onCreateView has set viewPager. The handlers' own try blocks absorb that
        // case.
        try
        {
            EventBus.getDefault().register(this);
        }
        catch (Exception e)
        {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Returning the cached view stops a recreated view from inflating again and from sending
        // the request a second time.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.base_layout_search, container, false);
        // Must be set before requestSavedPosts runs below, because the udid key and the dial code
        // are both derived from it.
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        viewPager = (ViewPager) rootView.findViewById(R.id.resultsViewPager);

        filterLayout = (RelativeLayout) rootView.findViewById(R.id.filterLayout);
        tabRecycler = (RecyclerView) rootView.findViewById(R.id.tabRecycler);
        tabRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        resultsLayout = (LinearLayout) rootView.findViewById(R.id.resultsLayout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
        footerLayout = (RelativeLayout) rootView.findViewById(R.id.footerLayout);
        cityLabel = (TextView) rootView.findViewById(R.id.cityLabel);

        filterLayout.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.searchLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.adLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.searchFilterLayout).setVisibility(View.GONE);

        rootView.findViewById(R.id.cityLayout).setOnClickListener((view) -> {
            openCityPicker(view);
        });

        // The reply reaches onResponseSuccess under this tag, and only then is the loading layout
        // hidden and the tab list built.
        requestSavedPosts(requestTag);
        
        try
        {
            LinkedHashMap<String, String> analyticsData = new LinkedHashMap<>();
            analyticsData.put("pages", "save_page");
            VectorApp.getInstance().logAnalyticsEvent(getActivity(), analyticsData, "save_page");
        }
        catch (Exception e)
        {
            
        }
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e)
        {
            
        }
    }

    /**
     * Only events with position 0 are acted on, and they remove the post id from every tab.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event)
    {
        try
        {
            if (event.getPosition()==0)
                notifyPostRemoved(event.getPostId());
        }
        catch (Exception e)
        {
            
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tag, int rowCount) throws JSONException
    {
        // Replies under any other tag are ignored, and a null body leaves the loading layout
        // showing.
        if(tag.equals(requestTag) && jsonObject != null)
        {
            loadingLayout.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.VISIBLE);
            populateFilters(jsonObject);
        }
    }

    /**
     * Nothing changes on failure, so the loading layout stays visible.
     */
    @Override
    public void onResponseFailure(String tag)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            HomepageHelper.bindNotificationBadge(cityLabel, footerLayout, getActivity());
        }
        catch (Exception e)
        {

        }
    }




    /**
     * The clicked view is not used, and the call is skipped while the fragment has no activity.
     */
    private void openCityPicker(View view){
        if (getActivity() != null)
            VectorApp.getInstance().refreshActivity(getActivity());
    }

    /**
     * Parses each object in the "filter" array into a ReviewHeaderItem with Gson and appends it to
     * filters; non-object entries are skipped. An absent or empty array adds nothing. Any
     * exception from parsing or from the views is discarded, leaving the screen as far as it got.
     */
    private void populateFilters(JSONObject result)
    {
        try
        {
            if (result != null)
            {
                JSONArray filterArray = result.optJSONArray("filter");
                if (filterArray != null && filterArray.length() > 0)
                {
                    ReviewHeaderItem item;
                    Gson mapper = new Gson();
                    JSONObject filterObj;
                    for (int i = 0; i < filterArray.length(); i++)
                    {
                        filterObj = filterArray.optJSONObject(i);
                        if(filterObj != null)
                        {
                            item = mapper.fromJson(filterObj.toString(), ReviewHeaderItem.class);
                            filters.add(item);
                        }
                    }
                }
                // The tab adapter is created only once, with the first entry selected. If filters
                // is still empty, no tab row is shown.
                if (tabRecycler.getAdapter() == null && filters.size() > 0)
                {
                    tabAdapter = new SavedPostsTabAdapter(getActivity(), filters, this);
                    selectedTab = filters.get(0).getAppUrl();
                    tabAdapter.setSelectedTab(selectedTab);
                    tabRecycler.setAdapter(tabAdapter);
                    tabRecycler.setVisibility(View.VISIBLE);
                }

                // Each call adds one more listener. Moving to a page makes that page's appUrl the
                // selected tab and redraws the row, so the highlight follows the pager.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onPageSelected(int position) {
                        if (tabRecycler != null)
                        {
                            // The page position is the filters index directly, because the pager
                            // has no header page.
                            selectedTab = filters.get(position).getAppUrl();
                            tabAdapter.setSelectedTab(selectedTab);
                            tabAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // The pager adapter is made on the first call. Later calls use
                // notifyDataSetChanged so it picks up the grown filters list.
                if (viewPager.getAdapter() == null)
                {
                    pagerAdapter = new SavedPostsPagerAdapter(getChildFragmentManager(), filters, this);
                    viewPager.setAdapter(pagerAdapter);
                }
                else
                {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception e)
        {
            
        }

    }

    /**
     * Builds the query from stored user and location values and sends it with this fragment as the
     * callback. City and area are URL-encoded, and the other values are passed as they are. The
     * udid is read under "jd_user_udid" joined with the country.
     */
    private void requestSavedPosts(String tag)
    {
        LinkedHashMap<String, String> queryParams = new LinkedHashMap<>();
        queryParams.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        queryParams.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", country)));
        queryParams.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), country));
        queryParams.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        queryParams.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
        queryParams.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        queryParams.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        ResultPageApi.getInstance().fetchResponse(HomepageHelper.createTertiaryService(), queryParams, this, tag, -1);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SourceRecord sourceRecord)
    {
        try
        {
            if (sourceRecord.getPosition() == 0)
                notifyPostRemoved(sourceRecord.getTag());
        }
        catch (Exception e)
        {
            
        }
    }

    /**
     * Runs the removal on the main thread. The result is discarded and errors are swallowed.
     */
    public void removeSavedPostAsync(String postId, String appUrl)
    {
        // The main-thread scheduler posts the work, so the list changes after this method returns
        // rather than during it.
        removeSavedPostObservable(postId, appUrl)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> { result.booleanValue();
                        },
                        error ->
                        {

                        }
                );
    }

    public Observable<Boolean> removeSavedPostObservable(String postId, String appUrl) {
        // defer holds removeSavedPost back until subscription, so it runs on the subscribeOn
        // scheduler. Observable.just alone would run it at once on the calling thread.
        return Observable.defer(() -> {
            return Observable.just(removeSavedPost(postId, appUrl));
        });
    }

    /**
     * Removes in place the first post whose id, as a string, equals postId. For example, an id of
     * 42 matches "42". If ids repeat, only one copy goes. Returns false when the tab has no list
     * or no post matches.
     */
    private Boolean removeSavedPost(String postId, String appUrl)
    {

        if (savedPostsByTab.containsKey(appUrl))
        {
            ArrayList<SocialFeedItem> savedPosts = savedPostsByTab.get(appUrl);
            int index = -1;
            for (int i = 0; i < savedPosts.size(); i++)
            {
                if (String.valueOf(savedPosts.get(i).getId()).equals(postId))
                {
                    index = i;
                    break;
                }
            }

            if (index >= 0)
            {
                savedPosts.remove(index);
                savedPostsByTab.put(appUrl, savedPosts);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter the cache. Null means no list
     * was set for that tab.
     */
    public ArrayList<SocialFeedItem> getSavedPosts(String appUrl)
    {
        if (savedPostsByTab.containsKey(appUrl))
            return savedPostsByTab.get(appUrl);
        else
            return null;
    }

    /**
     * Position 0 removes the post from the cached lists of every tab except the first. Any other
     * position updates only the first tab: its fragment reloads when position is 1, otherwise its
     * cached list is trimmed. instantiateItem returns the page's existing fragment when the pager
     * still holds one. Exceptions are discarded.
     */
    public void removeFromTab(String postId, int position)
    {
        try
        {
            if (position == 0)
            {
                for (int i = 1; i < filters.size(); i++)
                {
                    removeSavedPostAsync(postId, filters.get(i).getAppUrl());
                }
            }
            else
            {
                SavedPostTabFragment currentFragment = (SavedPostTabFragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
                if (currentFragment != null && position - 1 == 0)
                {
                    currentFragment.loadSavedPosts(postId);
                }
                else
                {
                    removeSavedPostAsync(postId, filters.get(0).getAppUrl());
                }
            }

        }
        catch (Exception e)
        {
            
        }
    }

    /**
     * The current page and its immediate neighbours reload through their fragments, and every
     * other tab only has its cached list trimmed. For example, with five tabs and page 2 shown,
     * pages 1, 2 and 3 call loadSavedPosts, while tabs 0 and 4 go through removeSavedPostAsync.
     * With no filters the loop does nothing.
     */
    public void notifyPostRemoved(String postId)
    {
        int selectedPosition = viewPager.getCurrentItem();
        SavedPostTabFragment currentFragment = null;
        for (int i = 0; i < filters.size(); i++)
        {
            if (i == selectedPosition)
            {
                currentFragment = (SavedPostTabFragment) viewPager.getAdapter().instantiateItem(viewPager, selectedPosition);
                if (currentFragment != null)
                {
                    currentFragment.loadSavedPosts(postId);
                }
            }
            else if (i < selectedPosition && selectedPosition - i == 1)
            {
                currentFragment = (SavedPostTabFragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                if (currentFragment != null)
                {
                    currentFragment.loadSavedPosts(postId);
                }
            }
            else if (i > selectedPosition && i - selectedPosition == 1)
            {
                currentFragment = (SavedPostTabFragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                if (currentFragment != null)
                {
                    currentFragment.loadSavedPosts(postId);
                }
            }
            else
            {
                // pages not kept by the pager only update the cached list
                removeSavedPostAsync(postId, filters.get(i).getAppUrl());
            }
        }
    }

    /**
     * Tab row clicks pass a filters index here. The pager's page listener then updates selectedTab
     * and the highlight.
     */
    public void selectTab(int index)
    {
        viewPager.setCurrentItem(index);
    }

    /**
     * Replaces any list already stored for the tab, and later removals edit the list given here.
     */
    public void setSavedPosts(String appUrl, ArrayList<SocialFeedItem> savedPosts)
    {
        this.savedPostsByTab.put(appUrl, savedPosts);
    }
}
