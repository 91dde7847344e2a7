package com.velrevan.search;

import android.os.Bundle;

/**
 * Builds the arguments of the b2b result screen (B2bResultsFragment), with the same keys as
 * B2bDetailAdapter.buildSearchBundle and B2bProductAdapter.buildSearchBundle.
 */
public class B2bBundleHelper {

    private static B2bBundleHelper instance;

    public static B2bBundleHelper getInstance() {
        if (instance == null) {
            instance = new B2bBundleHelper();
        }
        return instance;
    }

    public Bundle buildResultBundle(String title, String searchTerm, String city, String area) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("searchterm", searchTerm);
        b.putString("data_city", city);
        b.putString("AREA", area);
        b.putString("SPCALL", "spcall");
        b.putString("STYPE", "b2b");
        b.putString("CATID", "");
        b.putString("SEARCH", searchTerm);
        b.putString("N_CATID", "");
        b.putString("AREA_FLOW_TYPE", "0");
        b.putString("SEARCH_FLOW_TYPE", "0");
        b.putString("SEARCH_REFERRAL_TYPE", "0");
        b.putString("OPT_TYPE", "-1");
        b.putString("hheader", "1");
        b.putString("VTL", "");
        b.putBoolean("COUNTRY_CHANGE", false);
        b.putBoolean("frmcache", true);
        return b;
    }
}
