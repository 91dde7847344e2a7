/*
 * Shows a tabbed photo gallery. It looks up a map of tab titles to ReviewPhoto lists that
 * VectorApp holds under the "time" argument and builds one TabLayout tab per entry. For the chosen
 * tab it stores that tab's photos in VectorApp under a fresh timestamp key and adds an
 * ImageViewFragment that receives that key. Each tab switch repeats this store-then-show step with
 * a new key and, when ImageViewerActivity is the host, copies the choice into it. The "time" entry
 * is removed from VectorApp in onDestroy.
 */
package com.velrevan.search.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.b2b.NamedValue;
import com.velrevan.search.homepage.HomepageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImageTabsFragment extends Fragment {

    private View rootView;
    private TabLayout tabLayout;
    /**
     * Index of the tab opened first; it stays 0 when no title matches the tabname argument.
     */
    private int selectedTab = 0;
    /**
     * Tab title to photos, in the order VectorApp returned them, which fixes the tab order; null
     * when no positive "time" argument was given.
     */
    LinkedHashMap<String, ArrayList<ReviewPhoto>> tabItems;
    FragmentManager childFragmentManager;
    /**
     * Set when showGalleryFragment sees isFromPdf and never reset afterwards.
     */
    private boolean fromPdf;

    /**
     * The key must be positive for onCreateView to find the photo map. currentTab is matched as a
     * substring of tab titles, and an empty or blank value selects nothing.
     */
    public static ImageTabsFragment newInstance(Long key, String currentTab, String docid, boolean isFromPdf) {

        Bundle args = new Bundle();
        ImageTabsFragment fragment = new ImageTabsFragment();
        args.putLong("time", key);
        args.putString("docid",docid);
        args.putString("tabname", currentTab);
        args.putBoolean("isFromPdf",isFromPdf);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.catlog_images_tabs, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        String currentTab = "";

            try {
            if(getArguments() !=null) {
                   // A missing or non-positive key leaves tabItems null. The size check below then
                   // throws into its empty catch, and the tab loop throws into the outer catch, so
                   // the fragment returns a view with no tabs.
                   if(getArguments().getLong("time", 0) > 0){
                       tabItems = VectorApp.getInstance().getReviewsByKey(getArguments().getLong("time", 0));
                   }
            }

            try {
                // With a single title the strip is hidden, but its tab is still built, shown and
                // selected below.
                if (tabItems.size() == 1)
                    tabLayout.setVisibility(View.GONE);
            }catch (Exception ignored){

            }


                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                int i = 0;
                for (Map.Entry entry : tabItems.entrySet()) {
                    String str = (String) entry.getKey();
                    String tabTitle = str;
                    TabLayout.Tab t = tabLayout.newTab();
                    tabLayout.addTab(t);
                    TextView v = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.simple_list_item_2, null);
                    tabLayout.getTabAt(i).setCustomView(v);
                    v.setText(tabTitle);
                    // Matching is by substring and the last matching tab wins. For titles [All,
                    // Photos] and tabname "Photos", selectedTab becomes 1.
                    if (!getArguments().getString("tabname", "").trim().equals("") && (str.contains(getArguments().getString("tabname", v.getText().toString())))) {
                        selectedTab = i;
                        if(getActivity() instanceof ImageViewerActivity){
                            ((ImageViewerActivity) getActivity()).selectedTab = getArguments().getString("tabname");
                            ((ImageViewerActivity) getActivity()).selectedIndex = selectedTab;
                        }
                    }

                    // A positive selectedPosition argument overrides the title match on every pass
                    // of the loop.
                    if (getArguments().getInt("selectedPosition", 0) > 0) {
                        selectedTab = getArguments().getInt("selectedPosition", 0);
                    }


                    i++;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        // Fresh key under which this tab's photos are stored for the child gallery.
        Long recentKey = System.currentTimeMillis();
        try {
            // With no tabs, getTabAt returns null and this line throws. currentTab then stays
            // empty, so the selection listener below is never added.
            final TextView v = (TextView) tabLayout.getTabAt(selectedTab).getCustomView();
            currentTab = v.getText().toString();
            if (selectedTab == 0)
                showGalleryFragment(recentKey, currentTab);
            tabLayout.setScrollX(tabLayout.getWidth());
            HomepageUtils.applyBackground(VectorApp.getInstance(), v, R.drawable.selected_tabindicator_rounded);
            v.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.headingfontColor));



        } catch (Exception e) {
        }

        if (tabLayout.getTabAt(selectedTab) == null) {
        } else {
           try {
               // Select the tab once the layout has been drawn
               final Handler handler = new Handler();
               handler.postDelayed(() -> selectTab(), 100);
           }catch(Exception ignored){
           }

        }

            try {
                if (tabLayout.getTabAt(selectedTab) == null) {
                } else if (currentTab.length() > 0) {
                    final String s = currentTab;
                    // The opening tab's photos go under recentKey only after showGalleryFragment
                    // has queued the child with that key, so only for tab 0; another tab gets its
                    // own key in onTabSelected.
                    if (selectedTab == 0)
                        VectorApp.getInstance().putReviews(tabItems.get(s), recentKey);
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Each selection makes a new key, stores the tab's photos under it,
                            // then shows a gallery bound to that key.
                            Long recentKey = System.currentTimeMillis();
                            String currentTab = "";
                            try {
                                final TextView v = (TextView) tab.getCustomView();
                                currentTab = v.getText().toString();
                                HomepageUtils.applyBackground(VectorApp.getInstance(), v, R.drawable.selected_tabindicator_rounded);
                                v.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.headingfontColor));
                                VectorApp.getInstance().putReviews(tabItems.get(currentTab), recentKey);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Keeps the host activity's record of the current tab name and index
                            // in step with the strip.
                            if(getActivity() instanceof ImageViewerActivity){
                                ((ImageViewerActivity) getActivity()).selectedTab = currentTab;
                                ((ImageViewerActivity) getActivity()).selectedIndex = tab.getPosition();
                            }
                            showGalleryFragment(recentKey, currentTab);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            try {
                                // Restores the unselected look on the tab that loses selection.
                                HomepageUtils.applyBackground(VectorApp.getInstance(), tab.getCustomView(), R.drawable.unselected_tabindicator_rounded);
                                ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.tabtextcolor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }catch(Exception e){

            }


        return rootView;
    }


    /**
     * TabLayout already marks the first added tab as selected, so selecting index 0 reaches the
     * empty onTabReselected. Any other index runs onTabSelected in the listener, which
     * onCreateView attached before this posted call runs.
     */
    private void selectTab() {

        TabLayout.Tab t = tabLayout.getTabAt(selectedTab);
        t.select();


    }

    private void showGalleryFragment(long key,String tabname){
        try {
            // Announces which tab's gallery is shown, e.g. "image_gallery_All".
            EventBus.getDefault()
                    .post(new NamedValue("image_gallery_" + tabname));
            boolean isPhotoTab = false;

            // Titles containing "All" get the photo-tab mode, unless the fragment was opened with
            // isFromPdf, which always turns it off.
            if(tabname.contains("All")){
                isPhotoTab = true;
            }
            if(getArguments().getBoolean("isFromPdf",false))
            {
                fromPdf = true;
                isPhotoTab = false;
            }
            ImageViewFragment fragment = ImageViewFragment.newInstance(key,  getArguments().getString("docid"), isPhotoTab,false,fromPdf);
            childFragmentManager = this.getChildFragmentManager();
            // Each call replaces the ImageViewFragment in imagegalleryFrgView; the commit is
            // scheduled rather than run at once.
            childFragmentManager.beginTransaction().replace(R.id.imagegalleryFrgView, fragment).commit();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drops the map stored under the launch key unless the host is being recreated for a
            // configuration change; if there are no arguments, the exception is swallowed.
            if (getActivity() == null || !getActivity().isChangingConfigurations())
                VectorApp.getInstance().removeReviews(getArguments().getLong("time",0));
        } catch (Exception e) {

        }
    }
}
