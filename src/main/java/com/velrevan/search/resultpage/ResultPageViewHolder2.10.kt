/*
 * Handles taps from one search-result row: a WhatsApp share action and a best-price action. Each
 * action first records a lead impression through LeadsTracker, then either sends the user to
 * LoginActivity or continues with the logged-in flow. Navigation goes through the ResultPageView
 * callback, which supplies page-level title, area, category and request parameters that are
 * combined with the row's ResultPageModel. The best-price path turns the row's bd_paramsObject
 * query string into JSON with wrapParamsAsJson and merges it into the callback's request
 * parameters. Tracking failures are swallowed so they never block navigation.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.BestDealFragment
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import org.json.JSONException
import org.json.JSONObject

class ResultPageViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Sent as msgmodelpos in the login verification JSON; nothing in this holder changes it from
     * 0.
     */
    private var layoutMode = 0
    /**
     * Page-level host for navigation and search context; it is lateinit, so calling a click
     * handler before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var callBack: ResultPageView
    /**
     * Page name for lead tracking; when it is null or empty, shareOnWhatsApp falls back to
     * map_rsltpge or rsltpge.
     */
    private var fromPage: String? = ""

    lateinit var adapter2: ResultInfoTabAdapter
    /**
     * Context for shareOnWhatsApp's login intent and its MainActivity check; onBestDealClick takes
     * its own activity parameter, which shadows this field.
     */
    private var activity: Activity? = null


    /**
     * Records a WhatsApp lead only when whatsapp_number is not -1, then either sends the best-deal
     * message for logged-in users or routes to login; cta becomes the lead position listing_<cta>.
     */
    fun shareOnWhatsApp(resultPageModel: ResultPageModel, whatsapp_number: Int, cta: String) {
        if (whatsapp_number != -1) {
            try {
                // The branches differ only in the fallback page name: map_rsltpge inside
                // MainActivity, rsltpge elsewhere. A non-empty fromPage overrides both.
                if (activity != null && activity is MainActivity) {
                    val leadImp = LeadsTracker.getInstance()
                    leadImp.setSourceParams(resultPageModel.getTrackingSource())
                    // JSONObject throws on a malformed related-search id; the catch below absorbs
                    // it, so the share flow still continues.
                    leadImp.sendLeadImpressionWithPosition(
                        callBack.getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getCategoryName(),
                        resultPageModel.getSearchReferrer(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "whatsapp",
                        if (fromPage.isNullOrEmpty()) "map_rsltpge" else fromPage,
                        JSONObject(resultPageModel.getRelatedSearchId()),
                        "2",
                        "whatsapp",
                        "listing_" + cta,
                        "rsltpge"
                    )
                } else {
                    val leadImp = LeadsTracker.getInstance()
                    leadImp.setSourceParams(resultPageModel.getTrackingSource())
                    leadImp.sendLeadImpressionWithPosition(
                        callBack.getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getCategoryName(),
                        resultPageModel.getSearchReferrer(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "whatsapp",
                        if (fromPage.isNullOrEmpty()) "rsltpge" else fromPage,
                        JSONObject(resultPageModel.getRelatedSearchId()),
                        "2",
                        "whatsapp",
                        "listing_" + cta,
                        "rsltpge"
                    )
                }
            } catch (ignored: Exception) {
            }
        }
        // The login check runs whatever whatsapp_number is, so -1 skips only the tracking, not the
        // send or the login redirect.
        if (HomepageUtils.isLoggedIn()) {
            try {
                // A row with no phone numbers sends nothing, and exceptions from
                // sendBestDealMessage are dropped.
                if (resultPageModel.getPhoneNumbers().size > 0) {
                    sendBestDealMessage(resultPageModel, cta)
                }
            } catch (ignore: Exception) {
            }
        } else {
            // Guest path: LoginActivity receives a VERIFICATIONOBJ JSON string with calledFrom set
            // to whats_app, the nct pages and layoutMode. The extras bundle passed alongside stays
            // empty.
            val intent_whatsapp = Intent(activity!!, LoginActivity::class.java)
            val whatsappBundle = Bundle()
            val obj = JSONObject()
            obj.put("calledFrom", "whats_app")
            obj.put("pagefrom", AnalyticsEvents.getNctPages())
            obj.put("msgmodelpos", layoutMode)
            intent_whatsapp.putExtra("VERIFICATIONOBJ", obj.toString())
            callBack.startActivityWithExtras(intent_whatsapp, whatsappBundle)
        }
    }

    // Turns a query string such as a=b&c=d into a JSON object string.
    fun wrapParamsAsJson(paramIn: String): String {
        return try {
            var param = paramIn
            // Trace for a=b&c=d: this step gives a":"b&c":"d, and the next line swaps each & and
            // adds the outer braces, giving {"a":"b","c":"d"}.
            param = Regex("=").replace(param, "\":\"")
            // An empty input becomes {""}, which the JSONObject constructor in onBestDealClick
            // rejects, so that caller's catch leaves bd_api_object unset.
            param = "{\"" + Regex("&").replace(param, "\",\"") + "\"}"
            param
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Posts two one-shot main-thread tasks timed from the same moment: scrollToThirdTab after 1500
     * ms and scrollToStart at 2000 ms. The third-tab scroll therefore always runs 500 ms before
     * the scroll to start, and nothing here cancels either task.
     */
    fun scheduleDelayedActions() {
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToThirdTab(this@ResultPageViewHolder2)
        }, 1500)
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToStart(this@ResultPageViewHolder2)
        }, 2000)
    }

    /**
     * Best-price tap: logs an analytics click and records a bd_click lead. Then, depending on the
     * case, it puts the title in the search box (label 1), launches login carrying the price
     * bundle, or opens BestDealFragment when the user is logged in. position becomes
     * listing_<position> in both the lead and the bundle; pos is not read.
     */
    fun onBestDealClick(resultPageListModel: ResultPageModel, activity: Activity?, position: String?, pos: Int) {
        AppLogger2.log("alex here click12 ")
        try {
            val wb1 = LinkedHashMap<String, String>()
            wb1.put("click", "results_page_bestprice")
            VectorApp.getInstance().logAnalyticsEvent(activity, wb1, "results_page_bestprice")
        } catch (e: Exception) {
        }
        try {
            // Checks the activity parameter, not the field; the area name goes in the slot where
            // shareOnWhatsApp passes whatsapp.
            if (activity != null && activity is MainActivity) {
                val leadImp = LeadsTracker.getInstance()
                leadImp.setSourceParams(resultPageListModel.getTrackingSource())
                leadImp.sendLeadImpressionWithPosition(
                    callBack.getTitle(),
                    resultPageListModel.getDocId(),
                    resultPageListModel.getCategoryName(),
                    resultPageListModel.getSearchReferrer(),
                    resultPageListModel.getCity(),
                    resultPageListModel.getAddress(),
                    callBack.getAreaName(),
                    "map_rsltpge",
                    JSONObject(resultPageListModel.getRelatedSearchId()),
                    "2",
                    "bd_click",
                    "listing_" + position,
                    "rsltpge"
                )
            } else {
                val leadImp = LeadsTracker.getInstance()
                leadImp.setSourceParams(resultPageListModel.getTrackingSource())
                leadImp.sendLeadImpressionWithPosition(
                    callBack.getTitle(),
                    resultPageListModel.getDocId(),
                    resultPageListModel.getCategoryName(),
                    resultPageListModel.getSearchReferrer(),
                    resultPageListModel.getCity(),
                    resultPageListModel.getAddress(),
                    callBack.getAreaName(),
                    "rsltpge",
                    JSONObject(resultPageListModel.getRelatedSearchId()),
                    "2",
                    "bd_click",
                    "listing_" + position,
                    "rsltpge"
                )
            }
        } catch (ignored: Exception) {
        }
        // These are assigned only in the guest branch. The logged-in branch and every exception
        // return early, so the code after this try always sees both assigned.
        var li: Intent
        var b: Bundle
        try {
            AnalyticsTracker.getTracker()
                .trackScreen("rsltpge", callBack.getSource())
            // Label 1 turns the tap into a search for the row's title and skips all navigation.
            if (callBack != null && "1" == callBack.getLabel()) {
                callBack.setSearchQuery(resultPageListModel.getTitle())
                return
            }
            if (!HomepageUtils.isLoggedIn()) {
                // The guest branch builds the same bundle as the logged-in one plus magicname,
                // nests it in the intent as pricebundle, and sets the verification source to
                // getbestpriceresult; bd_api_object is added after this try.
                li = Intent(activity, LoginActivity::class.java)
                val verificationObj = JSONObject()
                try {
                    verificationObj.put("calledFrom", "getbestpriceresult")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                b = Bundle()
                // docid holds the row title, category_name the sort order and nationalCatId the
                // page title; bestDeal and sub_header_text both get the country code.
                b.putString("docid", resultPageListModel.getTitle())
                b.putString("paidstatus", resultPageListModel.getPaidStatus())
                b.putString("category_name", callBack.getSortOrder())
                if (HomepageUtils.isNonEmpty(resultPageListModel.getCompanyName())) {
                    b.putString("comp_name", resultPageListModel.getCompanyName())
                } else {
                    b.putString("comp_name", resultPageListModel.getAlternateName())
                }
                b.putString("comp_address", resultPageListModel.getAddress())
                b.putString("nationalCatId", callBack.getTitle())
                b.putString("BD_DETAIL_CITY", resultPageListModel.getCity())
                b.putString("bd_text", callBack.getSubCategory())
                b.putString("bd_text_ln", callBack.getCityId())
                b.putString("data_city", resultPageListModel.getCity())
                b.putString("data_area", resultPageListModel.getAddress())
                b.putString("bdtextdata", callBack.getLocationName())
                b.putString("bestDeal", callBack.getCountryCode())
                b.putString("sub_header_text", callBack.getCountryCode())
                b.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
                b.putBoolean("magicname", true)
                b.putString("searchReferrer", resultPageListModel.getSearchReferrer())
                b.putString("pagename", "rsltpge")
                b.putString("leadtype", "bd_submit")
                b.putString("position", "listing_" + position)
                li.putExtra("pricebundle", b)
                li.putExtra("VERIFICATIONOBJ", verificationObj.toString())
            } else {
                // The logged-in branch opens BestDealFragment inside the current screen instead of
                // starting an activity, so there is no login round trip.
                val fragment_res = BestDealFragment()
                b = Bundle()
                b.putString("docid", resultPageListModel.getTitle())
                b.putString("paidstatus", resultPageListModel.getPaidStatus())
                b.putString("category_name", callBack.getSortOrder())
                if (HomepageUtils.isNonEmpty(resultPageListModel.getCompanyName())) {
                    b.putString("comp_name", resultPageListModel.getCompanyName())
                } else {
                    b.putString("comp_name", resultPageListModel.getAlternateName())
                }
                b.putString("comp_address", resultPageListModel.getAddress())
                b.putString("nationalCatId", callBack.getTitle())
                b.putString("BD_DETAIL_CITY", resultPageListModel.getCity())
                b.putString("bd_text", callBack.getSubCategory())
                b.putString("bd_text_ln", callBack.getCityId())
                b.putString("data_city", resultPageListModel.getCity())
                b.putString("data_area", resultPageListModel.getAddress())
                b.putString("bdtextdata", callBack.getLocationName())
                b.putString("bestDeal", callBack.getCountryCode())
                b.putString("sub_header_text", callBack.getCountryCode())
                b.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
                b.putString("searchReferrer", resultPageListModel.getSearchReferrer())
                b.putString("pagename", "rsltpge")
                b.putString("leadtype", "bd_submit")
                b.putString("position", "listing_" + position)
                try {
                    // substring(1, length - 1) drops the first and last characters, so (x=1&y=2)
                    // becomes x=1&y=2 and then {"x":"1","y":"2"}. A value shorter than two
                    // characters throws, and the catch leaves bd_api_object out of the bundle.
                    val apicat = "bd call params===" + resultPageListModel.bd_paramsObject + " " + wrapParamsAsJson(
                        resultPageListModel.bd_paramsObject.substring(
                            1,
                            resultPageListModel.bd_paramsObject.length - 1
                        )
                    )
                    // The row's parameters are passed to mergeJsonParams together with the
                    // callback's request parameters, and params_1 is then stored in the bundle as
                    // a string.
                    val params_1 = callBack.getRequestParams()
                    HomepageUtils.mergeJsonParams(
                        params_1,
                        JSONObject(
                            wrapParamsAsJson(
                                resultPageListModel.bd_paramsObject.substring(
                                    1,
                                    resultPageListModel.bd_paramsObject.length - 1
                                )
                            )
                        )
                    )
                    b.putString("bd_api_object", params_1.toString())
                } catch (e: Exception) {
                }
                try {
                    // If openFragmentScreen throws, the tap does nothing visible.
                    b.putBoolean("magicname", true)
                    VectorApp.getInstance()
                        .openFragmentScreen(activity, fragment_res, b, "bestdealfragment", JSONObject())
                } catch (ignored: Exception) {
                }
                return
            }
        } catch (e: Exception) {
            return
        }
        // Reached only from the guest branch. It adds bd_api_object to b after b was already
        // attached to li as pricebundle, then passes b again as the launch extras.
        try {
            val apicat = "bd call params===" + resultPageListModel.bd_paramsObject
            val params_1 = callBack.getRequestParams()
            HomepageUtils.mergeJsonParams(
                params_1, JSONObject(
                    wrapParamsAsJson(
                        resultPageListModel.bd_paramsObject.substring(
                            1,
                            resultPageListModel.bd_paramsObject.length - 1
                        )
                    )
                )
            )
            b.putString("bd_api_object", params_1.toString())
        } catch (ignored: Exception) {
        }
        try {
            if (callBack != null) {
                callBack.startActivityWithExtras(li, b)
            }
        } catch (ignored: Exception) {
        }
    }
}
