/*
 * Creates one fragment per catalogue tab for a ViewPager, choosing the fragment class by tab name
 * and by whether the catalogue is a marketplace one. Callers must first call setTabs, setPageData
 * and setCallbacks: getCount reads the tab list, and getItem reads pageData's fields and passes
 * the callback on. Each new fragment gets a Bundle built from the setTabs values, pageData's
 * location and product fields and the filter flag. It is then remembered by position so
 * getFragmentAt can return it.
 */
package com.velrevan.search.b2b;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.marketplace.CatalogueProductFragment;
import com.velrevan.search.marketplace.ui.ViewCacheFragment;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.AppLogger2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CataloguePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<TabInfo> tabs;
    private JSONObject homeData;
    private CatalogueCallback callback;
    /**
     * Filled in getItem with one entry per position. An entry is overwritten whenever the pager
     * creates that page again, and getFragmentAt gives null for a position not yet created.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    private String compName = "";
    private String city = "";
    boolean fromFilter = false;
    boolean marketplace = false;
    private String catalogueType = "";
    private CatalogueFragment2 pageData;

    public CataloguePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Every named-tab branch of getItem reads pageData, so it must be set before the first page is
     * created.
     */
    public void setPageData(CatalogueFragment2 pageData) {
        this.pageData = pageData;
    }

    /**
     * Copied into the Products and Services bundles only when those fragments are next created;
     * fragments already made keep the old value.
     */
    public void setFromFilter(boolean fromFilter) {
        this.fromFilter = fromFilter;
    }

    public Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }

    /**
     * The same CatalogueFragment2 is stored as the CatalogueCallback handed to child fragments.
     */
    public void setCallbacks(CatalogueFragment2 f, String reqId) {
        callback = f;
    }

    /**
     * Stores the tab list and the values shared by every tab's bundle; type becomes catlgType.
     * marketplace picks the fragment classes for the Home and Products tabs.
     */
    public void setTabs(ArrayList<TabInfo> tabs, String compName, String city, String type, boolean marketplace) {
        this.tabs = tabs;
        this.compName = compName;
        this.city = city;
        this.catalogueType = type;
        this.marketplace = marketplace;
    }

    @Override
    public int getCount() {
        // tabs starts out null, so setTabs must run before the pager asks for its count.
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Tab names are matched ignoring case. A name that matches no branch gets an empty
        // ViewCacheFragment.
        if (tabs.get(position).getName().equalsIgnoreCase("Home")) {

            if (marketplace) {
                AppLogger2.logMessage("sam here tabs in home");
                fragment = new MarketPlaceHomeFragment();
                ((MarketPlaceHomeFragment) fragment).onAdapterAttached(this);
                ((MarketPlaceHomeFragment) fragment).setCatalogueListener(callback);
                ((MarketPlaceHomeFragment) fragment).setCatalogueFragment(pageData);
                Bundle bundle = new Bundle();
                bundle.putString("catalogue_home_data", homeData != null ? homeData.toString() : null);
                bundle.putString("compName", compName);
                bundle.putString("tabName", tabs.get(position).getName());
                bundle.putString("city", city);

                // Upper-case keys such as CITY carry pageData's location. They sit alongside the
                // lower-case city set through setTabs.
                bundle.putString("CITY", pageData.cityName);
                bundle.putString("AREA", pageData.area2);
                bundle.putString("PINCODE", pageData.pincode);
                bundle.putString("ADDRESSID", pageData.searchQuery);
                bundle.putString("LAT", pageData.latitude);
                bundle.putString("LON", pageData.longitude);
                // ADDRESS is added only when pageData.address is set, after converting it to a
                // string with Gson's toJson.
                if (pageData.address != null) {
                    Gson mapper = new Gson();
                    String addressStr = mapper.toJson(pageData.address);
                    bundle.putString("ADDRESS", addressStr);
                }
                bundle.putString("catlgType", catalogueType);
                // Every branch puts pid inside a try block; on failure it is printed and the
                // bundle is built without it.
                try {
                    bundle.putString("pid", pageData.productId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any failure here leaves queryjson out of the bundle without logging anything.
                try {
                    bundle.putString("queryjson", pageData.extraJson.toString());
                } catch (Exception e) {
                }

                fragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("compName", compName);
                bundle.putString("tabName", tabs.get(position).getName());
                bundle.putString("city", city);
                bundle.putString("catlgType", catalogueType);
                try {
                    bundle.putString("pid", pageData.productId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The non-marketplace Home tab uses CatalogueFragment3, whose bundle has no
                // location or query fields.
                fragment = new CatalogueFragment3();
                ((CatalogueFragment3) fragment).handleItem(this);
                ((CatalogueFragment3) fragment).setCallback(callback);
                ((CatalogueFragment3) fragment).setConfig(pageData);
                fragment.setArguments(bundle);
            }

        } else if (tabs.get(position).getName().equalsIgnoreCase("Products")) {
            AppLogger2.logMessage("sam here data10 "+marketplace);
          // The marketplace Products tab adds from_page and queryjson. The CatalogueFragment
          // version below gets the same location keys without those two.
          if (marketplace) {
              fragment = new CatalogueProductFragment();
              ((CatalogueProductFragment) fragment).setCallback(callback);
              ((CatalogueProductFragment) fragment).setCatalogueFragment(pageData);
              Bundle bundle = new Bundle();
              bundle.putString("compName", compName);
              bundle.putString("tabName", tabs.get(position).getName());
              bundle.putString("docid", pageData.docId);

              bundle.putString("city", city);
              bundle.putString("from_page", pageData.fromPage);
              bundle.putString("CITY", pageData.cityName);
              bundle.putString("AREA", pageData.area2);
              bundle.putString("PINCODE", pageData.pincode);
              bundle.putString("LAT", pageData.latitude);
              bundle.putString("LON", pageData.longitude);
              bundle.putString("ADDRESSID", pageData.searchQuery);
              if (pageData.address != null) {
                  Gson mapper = new Gson();
                  String addressStr = mapper.toJson(pageData.address);
                  bundle.putString("ADDRESS", addressStr);
              }
              try {
                  bundle.putString("pid", pageData.productId);
              } catch (Exception e) {
                  e.printStackTrace();
              }

              try {
                  bundle.putString("queryjson", pageData.extraJson.toString());
              } catch (Exception e) {
              }

              bundle.putBoolean("fromFilter", fromFilter);
              bundle.putString("catlgType", catalogueType);
              AppLogger2.logMessage("sam here tabs in home "+bundle.toString());
              fragment.setArguments(bundle);
            }else {
              fragment = new CatalogueFragment();
              ((CatalogueFragment) fragment).setFilterHandler(callback);
              ((CatalogueFragment) fragment).bindFilterSource(pageData);
              Bundle bundle = new Bundle();
              bundle.putString("compName", compName);
              bundle.putString("tabName", tabs.get(position).getName());
              bundle.putString("docid", pageData.docId);

              bundle.putString("city", city);

              bundle.putString("CITY", pageData.cityName);
              bundle.putString("AREA", pageData.area2);
              bundle.putString("PINCODE", pageData.pincode);
              bundle.putString("LAT", pageData.latitude);
              bundle.putString("LON", pageData.longitude);
              bundle.putString("ADDRESSID", pageData.searchQuery);
              if (pageData.address != null) {
                  Gson mapper = new Gson();
                  String addressStr = mapper.toJson(pageData.address);
                  bundle.putString("ADDRESS", addressStr);
              }
              try {
                  bundle.putString("pid", pageData.productId);
              } catch (Exception e) {
                  e.printStackTrace();
              }
              bundle.putBoolean("fromFilter", fromFilter);
              bundle.putString("catlgType", catalogueType);
              fragment.setArguments(bundle);
          }


        } else if (tabs.get(position).getName().equalsIgnoreCase("Services")) {
            // Asks the callback to fetch "products" every time the pager builds this page, before
            // the fragment is created.
            callback.fetchCatalogue("products");

            fragment = new CatalogueFragment();
            ((CatalogueFragment) fragment).setFilterHandler(callback);
            ((CatalogueFragment) fragment).bindFilterSource(pageData);
            Bundle bundle = new Bundle();
            bundle.putString("compName", compName);
            bundle.putString("tabName", tabs.get(position).getName());
            bundle.putString("docid", pageData.docId);
            bundle.putString("city", city);
            try {
                bundle.putString("pid", pageData.productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putBoolean("fromFilter", fromFilter);
            bundle.putString("catlgType", catalogueType);
            fragment.setArguments(bundle);

        } else if (tabs.get(position).getName().equalsIgnoreCase("About us")) {
            Bundle bundle = new Bundle();
            bundle.putString("docid", pageData.docId);
            bundle.putString("compName", compName);
            bundle.putString("tabName", tabs.get(position).getName());
            bundle.putString("city", city);
            try {
                bundle.putString("pid", pageData.productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This stores the same value as passing marketplace directly. About us is the only tab
            // whose bundle carries this flag.
            if (marketplace) {
                bundle.putBoolean("marketplace", true);
            } else {
                bundle.putBoolean("marketplace", false);
            }
            bundle.putString("catlgType", catalogueType);
            fragment = new B2bDetailsFragment();
            ((B2bDetailsFragment) fragment).setParentHost(pageData);
            fragment.setArguments(bundle);

        } else if (tabs.get(position).getName().equalsIgnoreCase("Videos")) {
            Bundle bundle = new Bundle();
            bundle.putString("docid", pageData.docId);
            bundle.putString("compName", compName);
            bundle.putString("tabName", tabs.get(position).getName());
            bundle.putString("city", city);
            bundle.putString("catlgType", catalogueType);
            try {
                bundle.putString("pid", pageData.productId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Videos also gets pageData through setSearchParams, besides its bundle of docid,
            // names and pid.
            fragment = new CatalogueVideosFragment();
            ((CatalogueVideosFragment) fragment).setSearchParams(pageData);
            fragment.setArguments(bundle);
        }
        else if (tabs.get(position).getName().equalsIgnoreCase("Reviews")) {
            Bundle bundle = new Bundle();
            bundle.putString("docid", pageData.docId);
            bundle.putString("compName", compName);
            bundle.putString("tabName", tabs.get(position).getName());
            bundle.putString("city", city);
            bundle.putString("catlgType", catalogueType);
            // The Reviews bundle has no pid or fromFilter.
            fragment = new RatingsFragment();
            ((RatingsFragment) fragment).attachCatalogueFragment(pageData);
            fragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            fragment = new ViewCacheFragment();
            fragment.setArguments(bundle);
        }
        // Recorded before returning, so getFragmentAt finds this instance from now on, even if an
        // older one existed for the position.
        fragments.put(position, fragment);
        return fragment;
    }

    public void onTabSearch(TabSearchCallback callback) {
    }
}
