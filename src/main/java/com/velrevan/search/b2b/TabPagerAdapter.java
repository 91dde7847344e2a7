/*
 * Supplies fragments to a catalogue tab pager, choosing the class by each tab's name: Home,
 * Products, Services, About us or Videos, matched without regard to case. setTabs must run before
 * the pager calls getCount, and setCatalogueData must run before a Home tab is built, because tabs
 * and catalogueData both start null. Each fragment receives its inputs as Bundle arguments and is
 * remembered by position in fragmentCache until the pager destroys it.
 */
package com.velrevan.search.b2b;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.tabsearch.TabSearchListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<TabInfo> tabs;
    private JSONObject catalogueData;
    /**
     * Kept in step with getItem and destroyItem, so it holds only the fragments the pager
     * currently keeps.
     */
    private HashMap<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();
    private String docId = "";
    private String compName = "";

    private String city = "";

    /**
     * Read only when a Products or Services fragment is built. Changing it later does not reach
     * fragments already created.
     */
    boolean fromFilter = false;
    private String catalogueType = "";
    private com.velrevan.search.b2b.SearchCallback callback;

    private CatalogueFragment2 listener;

    public void setListener(CatalogueFragment2 catalogueFragmentMain) {
        this.listener = catalogueFragmentMain;
    }

    public void setFromFilter(boolean fromFilter) {
        this.fromFilter = fromFilter;
    }


    /**
     * Returns the fragment last built for position, or null if none was built. An entry is
     * replaced when getItem runs again for that position and removed when the pager destroys it.
     */
    public Fragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * These values are read when later fragments are built. Fragments already created keep the
     * arguments they were given.
     */
    public void setCatalogueData(JSONObject catalogueData, SearchCallback callback, String docId) {
        this.catalogueData = catalogueData;
        this.callback = callback;
        this.docId = docId;
    }

    public void setSearchFilter(TabSearchListener searchFilterCallback) {
    }

    public void setTabs(ArrayList<TabInfo> tabInfos, String compName, String city, String catlgType) {
        tabs = tabInfos;
        this.compName = compName;
        this.city = city;
        this.catalogueType = catlgType;
    }


    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A name that matches none of the five tabs leaves fragment null, and null is cached and
        // returned as is.
        if (this.tabs.get(position).getName().equalsIgnoreCase("Home")) {

            Bundle bundle = new Bundle();
            // The whole catalogue JSON travels as a string argument, and ProductHomeFragment
            // parses it again. Only the Bundle is kept when a fragment is re-created from saved
            // state; the callback set below is not.
            bundle.putString("catalogue_home_data", catalogueData.toString());
            bundle.putString("compName", compName);
            bundle.putString("tabName", this.tabs.get(position).getName());
            bundle.putString("city", city);
            bundle.putString("catlgType", catalogueType);

            fragment = new ProductHomeFragment();
            ((ProductHomeFragment) fragment).setPagerAdapter(this);
            ((ProductHomeFragment) fragment).setCallback(callback);
            fragment.setArguments(bundle);

        } else if (this.tabs.get(position).getName().equalsIgnoreCase("Products")) {


            CatalogueProductFragment catalogueProductFragment = new CatalogueProductFragment();

            catalogueProductFragment.setListener(callback);
            catalogueProductFragment.setHost(listener);
            Bundle bundle = new Bundle();
            bundle.putString("compName", compName);
            bundle.putString("tabName", this.tabs.get(position).getName());
            bundle.putString("docid", docId);
            bundle.putString("city", city);
            // With no listener set, reading productId throws. The exception is printed and "pid"
            // is left out of the bundle.
            try {
                bundle.putString("pid", listener.productId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            bundle.putBoolean("fromFilter", fromFilter);
            bundle.putString("catlgType", catalogueType);
            fragment = (Fragment) catalogueProductFragment;
            fragment.setArguments(bundle);

        } else if (this.tabs.get(position).getName().equalsIgnoreCase("Services")) {


            // Builds the same fragment class as Products with the same arguments. Only "tabName"
            // differs.
            CatalogueProductFragment catalogueProductFragment = new CatalogueProductFragment();

            catalogueProductFragment.setListener(callback);
            catalogueProductFragment.setHost(listener);
            Bundle bundle = new Bundle();
            bundle.putString("compName", compName);
            bundle.putString("tabName", this.tabs.get(position).getName());
            bundle.putString("docid", docId);
            bundle.putString("city", city);
            try {
                bundle.putString("pid", listener.productId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            bundle.putBoolean("fromFilter", fromFilter);
            bundle.putString("catlgType", catalogueType);
            fragment = (Fragment) catalogueProductFragment;
            fragment.setArguments(bundle);

        } else if (this.tabs.get(position).getName().equalsIgnoreCase("About us")) {
            Bundle bundle = new Bundle();
            bundle.putString("docid", docId);
            bundle.putString("compName", compName);
            bundle.putString("tabName", this.tabs.get(position).getName());
            bundle.putString("city", city);
            bundle.putString("catlgType", catalogueType);
            fragment = new BusinessDetailsFragment();
            fragment.setArguments(bundle);

        } else if (this.tabs.get(position).getName().equalsIgnoreCase("Videos")) {

            Bundle bundle = new Bundle();
            bundle.putString("docid", docId);
            bundle.putString("compName", compName);
            bundle.putString("tabName", this.tabs.get(position).getName());
            bundle.putString("city", city);
            bundle.putString("catlgType", catalogueType);
            fragment = new CatalogueVideosFragment();
            fragment.setArguments(bundle);

        }

        // Replaces any earlier entry for this position.
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass call, so getCachedFragment never returns a
        // fragment the pager has released.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

}
