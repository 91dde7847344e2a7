/*
 * Performs the deferred navigation for a tapped suggestion. A free-text entry launches a plain
 * search with the saved user city and area, the entry's value and a JSON flags object. Any other
 * entry resets the autosuggest type and routes through the marketplace suggestion handler with no
 * spec exclusions. Both paths send click analytics only for types 1 and 2.
 */
package com.velrevan.search.jdmart.bestdeal;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

class DelayedSearchRunnable implements Runnable {
    final SuggestClickListener  listener;
    DelayedSearchRunnable(SuggestClickListener listener){
        this.listener=listener;
    }
    @Override
    public void run() {
        try {
            // This compares with exactly "1", case-sensitive, while the row binding accepts any
            // case, so a value such as "1" in another form could display as free text but route as
            // a normal suggestion.
            if ("1".equals(listener.model.getFreetext())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The "supplier" key is added only for the supplier tab. A failure while
                    // filling the object is ignored, and the search still launches with whatever
                    // keys were already set.
                    jsonObject.put("b2b_flag", "1");
                    jsonObject.put("type", listener.type);
                    jsonObject.put("frmautosuggest", "1");
                    if (listener.type == JdMartAutoSuggest.supplierTabType) {
                        jsonObject.put("supplier", "1");
                    }
                } catch (Exception e) {
                }
                // In the free-text path, analytics are sent before the search is launched; in the
                // other path, they are sent after routing.
                try {
                    if (listener.type == 1) {
                        AnalyticsTracker.getInstance().logSuggestionClick(new JSONObject(new Gson().toJson(listener.model)), listener.suggest.sourceTag, "b2b_supplier", listener.model.getSearch(), listener.model.getPos());
                    } else if (listener.type == 2) {
                        AnalyticsTracker.getInstance().logSuggestionClick(new JSONObject(new Gson().toJson(listener.model)), listener.suggest.sourceTag, "b2b_product", listener.model.getSearch(), listener.model.getPos());
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                AnalyticsTracker.with(VectorApp.getInstance()).launchSearch(listener.activity, PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"), PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"), listener.model.getValue(), "0", HomepageUtils.categoryId, jsonObject);
            } else {
                listener.model.setAutosuggesttype(JdMartAutoSuggest.autoSuggestTypeZero);
                // The empty map means no spec is excluded, unlike a chip tap, which excludes the
                // tapped spec.
                DeepLinkRouter.getInstance().onMarketPlaceSuggestionClick(listener.activity, listener.model, listener.type, new HashMap<String, HashSet<String>>(), true);
                try {
                    if (listener.type == 1) {
                        AnalyticsTracker.getInstance().logSuggestionClick(new JSONObject(new Gson().toJson(listener.model)), listener.suggest.sourceTag, "b2b_supplier", listener.model.getSearch(), listener.model.getPos());
                    } else if (listener.type == 2) {
                        AnalyticsTracker.getInstance().logSuggestionClick(new JSONObject(new Gson().toJson(listener.model)), listener.suggest.sourceTag, "b2b_product", listener.model.getSearch(), listener.model.getPos());
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        } catch (Exception ex) {

        }
    }
}
