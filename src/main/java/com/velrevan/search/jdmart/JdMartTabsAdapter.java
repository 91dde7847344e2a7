/*
 * Builds one TabResultFragment per tab for a ViewPager2. Each fragment gets its own Bundle holding
 * that tab's data plus the shared template flag, colour, category, city and area. setData must be
 * called before the adapter is attached, since getItemCount reads the tab list. Created fragments
 * are kept by position so getFragment can return them.
 */
package com.velrevan.search.jdmart;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velrevan.search.jdmart.filter.TabResultFragment;
import com.velrevan.search.jdmart.model.Tabs;

import java.util.HashMap;
import java.util.List;

public class JdMartTabsAdapter extends FragmentStateAdapter {

    private List<Tabs> tabs;
    private String isTemplate;
    private String bgColor;
    private String categoryName;

    private IntermedaiteActivity activity;

    private String city = "";
    private String area = "";
    /**
     * Maps each position to its latest fragment; an entry is replaced when its page is recreated.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    public JdMartTabsAdapter(@NonNull Activity fragmentActivity) {
        super((FragmentActivity) fragmentActivity);
    }


    @Override
    public int getItemCount() {
        // Throws if setData has not yet supplied a list.
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        TabResultFragment fragment = new TabResultFragment(activity);
        // Each page gets a new Bundle, so tabs never share argument state.
        Bundle arguments = new Bundle();
        arguments.putSerializable("tab_data", tabs.get(position));
        arguments.putString("istemplate", isTemplate);
        arguments.putString("bgcolor", bgColor);
        arguments.putString("catname", categoryName);
        arguments.putString("CITY",city);
        arguments.putString("AREA",area);
        fragment.setArguments(arguments);
        fragments.put(position, fragment);
        return fragment;

    }
    public Fragment getFragment(int position) {
        // Returns null for a position whose fragment has not been created yet.
        return  fragments.get(position);
    }

    public void setData(List<Tabs> tabs, String isTemplate, String bgColor, String categoryName, IntermedaiteActivity activity, String city, String area) {
        // Keeps the list by reference, so later changes to it show up in getItemCount and
        // createFragment without notifying the adapter.
        this.tabs = tabs;
        this.isTemplate = isTemplate;
        this.bgColor = bgColor;
        this.categoryName = categoryName;
        this.activity = activity;
        this.city = city;
        this.area = area;
    }

}
