/*
 * The marketplace landing page: the marketplace home of JdMartHomeFragment (tabs of sections for
 * the CITY and AREA arguments), with the location, search and tracking members that the landing's
 * hosts and section holders use.
 */
package com.velrevan.search.marketplace;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.home.JdMartHomeFragment;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;

import org.json.JSONObject;

public class MarketPlaceLandingFragment extends JdMartHomeFragment {

    public String getPincode() {
        return getArguments() != null ? getArguments().getString("PINCODE", "") : "";
    }

    public String getSearchId() {
        return searchId;
    }

    public String getBranch() {
        return source;
    }

    public void trackClick(String label) {
        logSearchEvent(label);
    }

    /** A section's recommended tab was switched. */
    public void onRecommendedTabChanged() {
        logSearchEvent("recommended_tab");
    }

    /**
     * The pick of the marketplace search screen ("data" of its result): a suggestion with a
     * redirect url opens that url.
     */
    public void onSearchResult(JSONObject result) {
        if (result == null || result.optString("rurl", "").trim().isEmpty() || getActivity() == null) return;
        JdMartTabListItemData itemData = new JdMartTabListItemData();
        itemData.setLbl(result.optString("lbl", result.optString("pname")));
        itemData.setPdname(result.optString("pdname"));
        itemData.setPid(result.optString("pid"));
        itemData.setPname(result.optString("pname"));
        DeepLinkRouter.getInstance().routeUrl(getActivity(), result.optString("rurl", ""), itemData);
    }
}
