/*
 * Shows a row of tabs built from the section's search-tab list and keeps their custom views styled
 * to mark the active one. bind stores the data, rebuilds one tab per entry with its position as
 * the tag, inflates a custom view into each tab, styles and selects the second tab, and then
 * attaches a selection listener. Each later selection logs a click, restyles every tab through
 * updateTabStyles using the tab's tag, and passes that index to the hosting fragment when it is a
 * HomeAllTabFragment.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.filter.HomeAllTabFragment;
import com.velrevan.search.jdmart.model.JdmartTabListData;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class TabsViewHolder extends RecyclerView.ViewHolder implements ResponseListener {
    /**
     * Kept from the last bind because updateTabStyles, called later from the listener, reads each
     * tab's label and sub-text from it by index.
     */
    private JdmartTabListData data;
    private TabLayout tabLayout;

    public TabsViewHolder(@NonNull View itemView, final Activity context) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.main_tabs);

    }


    /**
     * activetabPos is a zero-based tab index, matching the Integer tags set in bind. Every tab
     * gets its label, its optional sub-text and the colours for the active or inactive state.
     */
    private void updateTabStyles(int activetabPos, Activity fragmentContext) {

        try {
            // The count is read from the TabLayout's first child, the strip that holds the tab
            // views. After bind it equals the number of search tabs.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();


        for (int j = 0; j < tabsCount; j++) {
            View editedView = tabLayout.getTabAt(j).getCustomView();

            TextView text = editedView.findViewById(com.visa.R.id.text);
            TextView middleLine = editedView.findViewById(R.id.txt_sub_msg);
            try {
                View newDiv = editedView.findViewById(R.id.divider);
                // The divider is hidden on every tab unless the active tab is the last one.
                if(activetabPos!=(tabsCount-1)){
                    newDiv.setVisibility(View.GONE);
                } else {
                    newDiv.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

            text.setText(data.getBasedOnSearchTabs().get(j).getLbl());
            // Sub-text is shown only when it is non-blank after trimming. Otherwise the view is
            // set to GONE so it takes no space.
            if(data.getBasedOnSearchTabs().get(j).getSub_text()!=null
                    && data.getBasedOnSearchTabs().get(j).getSub_text().trim().length()>0) {

                middleLine.setText(data.getBasedOnSearchTabs().get(j).getSub_text());
                middleLine.setVisibility(View.VISIBLE);
                // The active tab's sub-text is white on the active background. The other tabs use
                // the badge colour on the inactive background.
                if (j == activetabPos) {

                    middleLine.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
                    HomepageUtils.applyBackground(VectorApp.getInstance(), middleLine, R.drawable.bg_white_active_sub_msg);

                } else {
                    middleLine.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorBadge));
                    HomepageUtils.applyBackground(VectorApp.getInstance(), middleLine, R.drawable.bg_white_inactive_sub_msg);
                }
            }
            else{
                middleLine.setVisibility(View.GONE);
            }


            if (j == activetabPos) {

                text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorMainTab));




            } else {
                text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorBadge));


            }



        }
        }
        catch (Exception e){}

    }

    public void bind(final Activity context, final Fragment fragment, JdmartTabListData data){
        try {
            this.data = data;
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            // Each tab's tag is its Integer position, which the listener casts back to choose the
            // style and the fragment index.
            for (int i = 0; i < data.getBasedOnSearchTabs().size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setTag(i));
            }

            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                try {
                    // Each tab gets its own inflated view, so updateTabStyles can look up the text
                    // and sub-text views per position.
                    View view = LayoutInflater.from(context).inflate(R.layout.main_so_tabs, null);
                    tabLayout.getTabAt(j).setCustomView(view);
                }
                catch (Exception e){}
            }
            // Index 1 is styled and selected before the listener is added, so this first selection
            // logs no click and does not reach the fragment.
            updateTabStyles(1, context);
            tabLayout.selectTab(tabLayout.getTabAt(1));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        AnalyticsTracker.getInstance().trackClick("hmpge_", "ctid_25_" + data.getBasedOnSearchTabs().get((Integer) tab.getTag()).getLbl());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        if (tab.getTag() != null) {
                            updateTabStyles((Integer) tab.getTag(), context);

                            // Only a HomeAllTabFragment host is told the new index. Any other host
                            // gets the restyling alone.
                            if (fragment instanceof HomeAllTabFragment) {
                                ((HomeAllTabFragment) fragment).onPlaybackIdle((Integer) tab.getTag());
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public void onResponseFailure(String message) {

    }

    @Override
    public void onResponseSuccess(JSONObject result, String flag, LinkedHashMap<String, String> params) {

    }
}
