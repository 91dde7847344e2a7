/*
 * Builds query parameter maps for shop requests from one static LinkedHashMap shared by every
 * call. Each builder first edits that shared map and then returns a copy of it, so keys set by one
 * call carry into later calls and the order of calls decides the result. Insertion order is kept,
 * so the copies list the fixed keys first.
 */
package com.velrevan.search.shopfront.util;

import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShopFrontConstants {
    /**
     * Shared, mutable and kept in insertion order; callers get copies, but these methods change
     * the map itself.
     */
    private static Map<String, String> baseParams=new LinkedHashMap<>();
    static {
        baseParams.put("version", "762");
        baseParams.put("wap", "1");
        baseParams.put("source", "1");
        baseParams.put("native", "1");
        baseParams.put("mobtyp", "2");
        baseParams.put("revised", "1");
    }

    /**
     * Removes "revised" permanently. Only one of pid and eid is present, matching isShopCache.
     */
    public static Map buildShopDetailParams(String referralId, String lineId,
                                               String type, String cityName, boolean isShopCache, boolean englishSwitchChanged) {
        baseParams.remove("revised");
        // city and elg are overwritten on every call, while keys left by buildTypedParams, such as
        // type, pg_no or max, stay in the returned map.
        baseParams.put("city", cityName);
        baseParams.put("elg", referralId);
        // pid with case b2b for the cached shop, otherwise eid with the caller's type as case; the
        // other ID key is removed so the map holds only one of them.
        if (isShopCache){
            baseParams.remove("eid");
            baseParams.put("pid", lineId);
            baseParams.put("case", "b2b");
        }else {
            baseParams.remove("pid");
            baseParams.put("eid", lineId);
            baseParams.put("case", type);
        }
        baseParams.put("spec_details", "1");
        baseParams.put("searchtype", "pspecs");
        if (englishSwitchChanged) {
            // enflg is only ever added here, and is cleared when the switch has not changed.
            baseParams.put("enflg", "1");
        } else {
            baseParams.remove("enflg");
        }
        // The language comes from SharedPrefs with "en" as the default.
        baseParams.put("ln", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"user_lang","en"));
        // A copy is returned, so a caller changing it does not touch baseParams, and later builder
        // calls do not change a copy already returned.
        return new LinkedHashMap(baseParams);

    }

    /**
     * Removes case, type, type_flag, incomplete and enflg first so each variant sets its own. Other
     * keys such as pg_no and max carry over from earlier calls. An unmatched value returns null.
     */
    public static LinkedHashMap buildTypedParams(int parametersName) {
        baseParams.remove("case");
        baseParams.remove("type");
        baseParams.remove("type_flag");
        baseParams.remove("incomplete");
        baseParams.remove("enflg");
        // Variants 1 to 9 each set their own keys on top of the cleared base and return a copy.
        switch (parametersName) {
            case 1:
                LogUtil.logInfo("ShopFrontConstants", "ONLINE_SHOP_BANNER map", true);
                baseParams.put("type", "2");
                baseParams.put("pg_no", "1");
                return new LinkedHashMap(baseParams);
            case 2:
                LogUtil.logInfo("ShopFrontConstants", "ONLINE_SHOP_POPULAR_PRODUCTS map", true);
                baseParams.put("pg_no", "1");
                baseParams.put("case", "pp");
                return new LinkedHashMap(baseParams);
            case 3:
                LogUtil.logInfo("ShopFrontConstants", "ONLINE_SHOP_MENU map", true);
                baseParams.put("pg_no", "1");
                baseParams.put("case", "pc");
                return new LinkedHashMap(baseParams);
            case 4:
                LogUtil.logInfo("ShopFrontConstants", "ONLINE_SHOP_OFFER map", true);
                baseParams.put("type", "1");
                baseParams.put("pg_no", "1");
                return new LinkedHashMap(baseParams);
            case 5:
                LogUtil.logInfo("ShopFrontConstants", "ONLINE_SHOP_HELP_ME_CHOOSE", true);
                baseParams.put("type", "1");
                // This variant drops pg_no, so later variants that do not set it again also go
                // without it.
                baseParams.remove("pg_no");
                return new LinkedHashMap(baseParams);
            case 6:
                LogUtil.logInfo("ShopFrontConstants", "ONLINE_SHOP_POPULAR_PRODUCTS_PPTB", true);
                baseParams.put("case", "pptb");
                baseParams.put("pg_no", "1");
                return new LinkedHashMap(baseParams);
            case 7:
                baseParams.put("pg_no", "1");
                baseParams.put("max", "20");
                return new LinkedHashMap(baseParams);
            case 8:
                // type_flag, type and incomplete are removed again at the start of the next call;
                // source is set to "1" again here.
                baseParams.put("type_flag", "32");
                baseParams.put("type", "orderDetailsOfNumber");
                baseParams.put("source", "1");
                baseParams.put("incomplete", "1");
                return new LinkedHashMap(baseParams);
            case 9:
                // Returns the base as it stands after the removals above, with any pg_no, max,
                // city or ID keys left by earlier calls.
                return new LinkedHashMap(baseParams);


        }
        return null;
    }

}
