/*
 * Sends the user from a product entry either to a shop detail screen or to a category search
 * result. When the JSON entry holds a non-null productDetail object, its fields and the caller's
 * shop identifiers are copied into a Bundle, and the product name, city, area and shopEnID are
 * written back onto the same JSON object. Both then go to PrefKeys.openShopDetail on the resumed
 * activity. Otherwise a new search object is built from keyword and catid and handed to
 * PrefKeys.openSearchResult. The activity is finished only after a search launch, and only if
 * markFinish was called first, because the shop detail branch returns before that check.
 */
package com.velrevan.search.shopfront.util;

import android.app.Activity;
import android.os.Bundle;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailLauncher {
    /**
     * Used for SharedPrefs reads, as the context for the search launch, and as the activity
     * finished when finishOnResult is set; the shop detail launch uses the resumed activity
     * instead.
     */
    private Activity activity;

    /**
     * Set only by markFinish and never cleared, so once it is set every later search launch
     * through this instance finishes the activity.
     */
    private boolean finishOnResult = false;
    /**
     * Copied into the extras as proRating; nothing shown here changes it from false.
     */
    private boolean proRating = false;
    public ShopDetailLauncher(Activity activity){
        this.activity = activity;
        VectorApp.getInstance().getRequestQueue();
        finishOnResult = false;
        proRating = false;
    }


    /**
     * objp must be non-null; a null objp throws inside the outer try, is printed, and nothing
     * opens. mCity and mArea go into both the Bundle and the JSON object.
     */
    public void openShopDetailOrSearch(JSONObject objp,
                                       final String shopDocId,
                                       final String shopCase,
                                       final String shopSType,
                                       final String shopAsFlag,
                                       final String shopEnFlag,
                                       final String shopEnID,
                                       String mCity, String mArea) {

        try {
            // Both checks are needed: a productDetail key holding a string or JSON null gives
            // has() true but optJSONObject null, so that entry falls through to the search branch.
            boolean isProductDetailAvailable = objp.has("productDetail") && objp.optJSONObject("productDetail") != null;

            if (isProductDetailAvailable) {
                Bundle shopExtras = new Bundle();
                // Missing image or rating data is stored as "", so the later keys are still filled
                // in.
                try {
                    shopExtras.putString("sortByText", "top");
                    shopExtras.putString("nearMeLatitude", "");
                    shopExtras.putString("nearMeLongitude", "");

                    shopExtras.putString("shopCase", shopCase);
                    shopExtras.putString("shopSType", shopSType);
                    shopExtras.putString("shopDocId", shopDocId);
                    // The udid comes from SharedPrefs with "" as the default, so the key is always
                    // present in the extras.
                    shopExtras.putString("shopUdid", SharedPrefs.getStringOrDefault(activity,"jd_user_udid",""));
                    shopExtras.putString("shopAsFlag", shopAsFlag);
                    shopExtras.putString("shopEnFlag", shopEnFlag);
                    shopExtras.putBoolean("bestdeal_show_multi_cat", false);
                    shopExtras.putBoolean("mod_skipdealers", false);
                    shopExtras.putBoolean("vendorForm", false);

                    //from meta
                    shopExtras.putString("national_catid", objp.optJSONObject("productDetail").optString("national_catid", ""));
                    shopExtras.putString("productName", objp.optJSONObject("productDetail").optString("displayname", ""));
                    JSONArray paimage = objp.optJSONObject("productDetail").optJSONArray("paimage");
                    // Only the first image of paimage is used; a missing or empty array gives "".
                    shopExtras.putString("productImage", paimage != null ? paimage.optString(0, "") : "");
                    JSONObject rating = objp.optJSONObject("productDetail").optJSONObject("rating");
                    shopExtras.putString("productStar", rating != null ? rating.optString("star", "") : "");
                    shopExtras.putString("productRatings", rating != null ? rating.optString("totratings", "") : "");

                    shopExtras.putString("shopSearch", objp.optJSONObject("productDetail").optString("name", ""));
                    // A blank ID such as "  " is never stored, so the getString("shopEnID", "")
                    // call below falls back to "" and pid becomes "".
                    if (shopEnID != null && shopEnID.trim().length() > 0) {
                        shopExtras.putString("shopEnID", shopEnID);
                    }
                    shopExtras.putBoolean("proRating", proRating);
                    shopExtras.putString("mNewCity", mCity);
                    shopExtras.putString("mNewArea", mArea);
                }catch (Exception ignored){

                }
                try {
                    // The name is read back from the Bundle with a "" default, so a failure in the
                    // block above before productName was set still leaves valid keys. These puts
                    // overwrite fields on the caller's own objp.
                    objp.put(HomeActivity.valueKey, shopExtras.getString("productName", ""));
                    objp.put("title", shopExtras.getString("productName", ""));
                    objp.put("searchterm", shopExtras.getString("productName", ""));
                    objp.put("frmhotkey", false);
                    objp.put("pid", shopExtras.getString("shopEnID", ""));
                    objp.put("city", mCity);
                    objp.put("area", mArea);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject params = new JSONObject();
                params.put("header_type", "shop_detail");
                // Launches on VectorApp's resumed activity, not on the stored activity field.
                PrefKeys.openShopDetail(objp, params, VectorApp.getInstance().getResumedActivity(), shopExtras);
                // Returning here skips the finishOnResult check below, so markFinish has no effect
                // on a shop detail launch.
                return;
            } else {
                JSONObject searchObject;
                try {
                    searchObject = new JSONObject();
                    // optString returns "" when keyword is absent, so title, value and searchterm
                    // are then all empty.
                    searchObject.put("title", objp.optString("keyword"));
                    searchObject.put(HomeActivity.valueKey, objp.optString("keyword"));
                    searchObject.put("searchterm", objp.optString("keyword"));
                    searchObject.put("city", SharedPrefs.getString(activity, "jd_running_city"));
                    searchObject.put("case", "spcall");
                    searchObject.put("stype", "category_list");
                    // getString throws when catid is missing; the catch prints the error and
                    // returns without opening anything.
                    searchObject.put("docId", objp.getString("catid"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    JSONObject params1 = new JSONObject();
                    // header_type is set on searchObject itself, while params1 is passed empty.
                    searchObject.put("header_type", "result");
                    PrefKeys.openSearchResult(searchObject, params1, activity);
                } catch (Exception ignored){

                }
            }
            try {
                // Reached only after the search branch, even when openSearchResult threw and was
                // ignored.
                if (finishOnResult) {
                    activity.finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call before openShopDetailOrSearch; the flag is one-way for the life of this instance.
     */
    public void markFinish(){
        this.finishOnResult = true;
    }

}
