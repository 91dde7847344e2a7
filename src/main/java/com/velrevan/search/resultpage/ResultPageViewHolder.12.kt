/*
 * Handles one result-page row's WhatsApp-share and best-price actions, plus delayed collapsing of
 * the row's expanded area. Each action first records a lead through LeadsTracker, using fields of
 * ResultPageModel and values from callBack. The lead's page tag depends on whether the host is
 * MainActivity. It then branches on login state: logged-in users go on to the best-deal screen,
 * and others are sent to LoginActivity with a JSON object that says where the request came from.
 * callBack must be assigned before any action runs, and most steps sit in empty catch blocks, so a
 * failure skips only that step.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.BestDealFragment
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.social.Container
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import org.json.JSONException
import org.json.JSONObject

/**
 * Uses lateinit wiring plus nullable host references; nothing here assigns activity, container or
 * lastPosition, so they keep their defaults unless set elsewhere in the class.
 */
class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Supplies title, dealId, sortOrder, subCategory, cityId and countryCode, and starts
     * activities; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var callBack: CompanyFilterState
    lateinit var listener: OnPositionSelectedListener
    lateinit var adapter: ResultInfoTabAdapter
    private var container: LinearLayout? = null
    private var tabSearch: TabSearchCallback? = null
    /**
     * Read when each delayed task runs, not when it is scheduled: when true, the task hides
     * container and shows result_site.
     */
    private var expanded: Boolean = false
    /**
     * Used as the scroll target after collapsing and sent as msgmodelpos in the login verification
     * object.
     */
    private var lastPosition = 0
    /**
     * A non-empty value replaces the default page tag in the WhatsApp lead; null or "" falls back
     * to the default.
     */
    private var fromPage: String? = ""
    private var companyIds = ArrayList<String>()

    /**
     * Drives the MainActivity/CompanyResultPage type checks and view lookups; when null, the
     * WhatsApp lead takes the non-map branch.
     */
    private var activity: Activity? = null


    /**
     * A PagePos of -1 skips only lead tracking; the login check and what follows still run.
     */
    fun shareToWhatsApp(resultPageModel: ResultPageModel, PagePos: Int, cta: String) {
        if (PagePos != -1) {
            try {
                // A MainActivity host defaults the page tag to "map_rsltpge", any other host to
                // "rsltpge"; the rest of the lead arguments are the same in both branches.
                if (activity != null && activity is MainActivity) {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setPincode(resultPageModel.pincode)
                    // getRelatedSearchId must return JSON object text; if parsing throws, the
                    // catch drops the lead for this tap without any sign.
                    val jsonObj = JSONObject(resultPageModel.getRelatedSearchId())
                    leadsTracker.trackLead(callBack.title,
                            resultPageModel.businessName,
                            resultPageModel.searchCategory,
                            resultPageModel.searchReferrer,
                            resultPageModel.city,
                            resultPageModel.address,
                            "whatsapp",
                            if (!fromPage.isNullOrEmpty()) fromPage else "map_rsltpge",
                            jsonObj,
                            "2", "whatsapp", "listing_" + cta, "rsltpge")
                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setPincode(resultPageModel.pincode)
                    val jsonObj = JSONObject(resultPageModel.getRelatedSearchId())
                    leadsTracker.trackLead(callBack.title,
                            resultPageModel.businessName,
                            resultPageModel.searchCategory,
                            resultPageModel.searchReferrer,
                            resultPageModel.city,
                            resultPageModel.address,
                            "whatsapp",
                            if (!fromPage.isNullOrEmpty()) fromPage else "rsltpge",
                            jsonObj,
                            "2", "whatsapp", "listing_" + cta, "rsltpge")
                }
            } catch (e: Exception) {
            }
        }
        // When logged in, the best-deal screen opens only if the model has at least one image;
        // with none, the tap does nothing further.
        if (HomepageUtils.isLoggedIn()) {
            try {
                if (resultPageModel.images.size > 0) {
                    openBestDeal(resultPageModel, cta)
                }
            } catch (e: Exception) {
            }

        } else {
            // No try surrounds this branch, so a null activity makes !! throw out of the method.
            val resultIntent = Intent(activity!!, LoginActivity::class.java)
            val bundle = Bundle()
            val jsonMobileVerification = JSONObject()
            jsonMobileVerification.put("calledFrom", "whats_app")
            jsonMobileVerification.put("cta", cta)
            jsonMobileVerification.put("pagefrom", AnalyticsEvents.getNctPages())
            // Together with calledFrom "whats_app" and cta, this tells the login flow which row
            // and action started it.
            jsonMobileVerification.put("msgmodelpos", lastPosition)

            resultIntent.putExtra("VERIFICATIONOBJ", jsonMobileVerification.toString())

            // The bundle passed here is empty; everything the login screen needs travels in
            // VERIFICATIONOBJ.
            callBack.startActivityWithExtras(resultIntent, bundle)
        }
    }

    // Turns a "key=value&key2=value2" string into a JSON object string; returns "" on failure.
    fun convertParamsToJson(paramIn: String): String {
        var jsonText = ""
        try {
            var paramsText = Regex("=").replace(paramIn, "\":\"")
            paramsText = Regex("&").replace(paramsText, "\",\"")
            jsonText = "{\"$paramsText\"}"
        } catch (e: Exception) {
        }

        return jsonText
    }

    /**
     * Posts the same collapse task twice, at 1500 ms and 2000 ms; both run on the main thread, and
     * each checks expanded afresh, so the second task repeats the collapse if expanded is still
     * true or became true after the first.
     */
    fun scheduleReviewVisibility() {
        AppLogger2.logMessage("review visible 3 " + lastPosition)
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (expanded) {
                    // A null container or activity throws here, and the catch also skips hiding
                    // the share view below for that run.
                    container!!.visibility = android.view.View.GONE
                    activity!!.findViewById<View>(R.id.result_site).visibility = android.view.View.VISIBLE
                    // The scroll call depends on the host type: MainActivity uses
                    // scrollToPosition2, CompanyResultPage uses scrollToPosition; any other host
                    // only gets the visibility changes.
                    if (activity is MainActivity) (activity as MainActivity).scrollToPosition2(lastPosition)
                    if (activity is CompanyResultPage) (activity as CompanyResultPage).scrollToPosition(lastPosition)
                }
                val shareMsgId = itemView.findViewById<TextView>(R.id.share_to_whatsapp)
                // findViewById returns null when the row has no share_to_whatsapp view; the type
                // check guards that case.
                if (shareMsgId is TextView) {
                    shareMsgId.visibility = android.view.View.GONE
                }
            } catch (e: Exception) {
            }
        }, 1500)
        AppLogger2.logMessage("review visible 4")
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (expanded) {
                    container!!.visibility = android.view.View.GONE
                    activity!!.findViewById<View>(R.id.result_site).visibility = android.view.View.VISIBLE
                    if (activity is MainActivity) (activity as MainActivity).scrollToPosition2(lastPosition)
                    if (activity is CompanyResultPage) (activity as CompanyResultPage).scrollToPosition(lastPosition)
                }
                val shareMsgId = itemView.findViewById<TextView>(R.id.share_to_whatsapp)
                if (shareMsgId is TextView) {

                    shareMsgId.visibility = android.view.View.GONE
                }
            } catch (e: Exception) {
            }
        }, 2000)
    }

    /**
     * The cast requires comp_image_recycler to be a Container; any other view type throws
     * ClassCastException out of this method.
     */
    fun setupImageScrollListener() {
        val recyclerView = this.itemView.findViewById(R.id.comp_image_recycler) as Container
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // onScrolled fires for every scroll step, and RecyclerView also calls it with dx = dy
            // = 0 after layout, so the filter callback is reported many times per swipe.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                callBack.onFilterApplied("image_swipe", "listing")
            }
        })
    }

    /**
     * Uses the activity parameter, not the field, for analytics, the lead branch and screen
     * launches. Order: analytics event, lead, page view, then either the label shortcut, the
     * best-deal fragment, or login.
     */
    fun onBestPriceClick(
        resultPageListModel: ResultPageModel,
        activity: Activity?,
        mediaType: String?,
        PagePos: Int
    ) {
        AppLogger2.logMessage("alex here click12 ")

        try {
            val bd_map = LinkedHashMap<String, String>()
            bd_map["click"] = "results_page_bestprice"
            VectorApp.getInstance().logAnalyticsEvent(activity, bd_map, "results_page_bestprice")
        } catch (e: Exception) {
        }

        var jsonObj: JSONObject
        try {
            // Mirrors shareToWhatsApp's lead, but the lead type is "bd_submit", callBack.dealId
            // takes the channel slot, and fromPage is not consulted.
            if (activity != null && activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(resultPageListModel.pincode)
                leadsTracker.setPincode(resultPageListModel.pincode)
                jsonObj = JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.trackLead(callBack.title,
                        resultPageListModel.businessName,
                        resultPageListModel.searchCategory,
                        resultPageListModel.searchReferrer,
                        resultPageListModel.city,
                        resultPageListModel.address,
                        callBack.dealId,
                        "map_rsltpge",
                        jsonObj,
                        "2", "bd_submit", "listing_" + mediaType, "rsltpge")
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(resultPageListModel.pincode)
                jsonObj = JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.trackLead(callBack.title,
                        resultPageListModel.businessName,
                        resultPageListModel.searchCategory,
                        resultPageListModel.searchReferrer,
                        resultPageListModel.city,
                        resultPageListModel.address,
                        callBack.dealId,
                        "rsltpge",
                        jsonObj,
                        "2", "bd_submit", "listing_" + mediaType, "rsltpge")
            }
        } catch (e: Exception) {
        }

        try {
            AnalyticsTracker.getInstance().trackPageView("rsltpge", callBack.source)
            if (callBack != null) {
                // A label of "1" only sets the search query to the model title and returns,
                // skipping both the best-deal screen and login.
                if ("1" == callBack.label) {
                    callBack.setSearchQuery(resultPageListModel.title)
                    return
                }
            }
            if (HomepageUtils.isLoggedIn()) {
                // Both branches build the same keys; magicname is added just before the fragment
                // opens here, but is set directly in the logged-out bundle.
                val newFragment = BestDealFragment()
                val bundle2 = Bundle()
                bundle2.putString("docid", resultPageListModel.title)
                bundle2.putString("paidstatus", resultPageListModel.paidStatus)
                bundle2.putString("category_name", callBack.sortOrder)
                if (HomepageUtils.isNonEmpty(resultPageListModel.companyName)) {
                    bundle2.putString("comp_name", resultPageListModel.companyName)
                } else {
                    bundle2.putString("comp_name", resultPageListModel.brandName)
                }
                bundle2.putString("comp_address", resultPageListModel.address)
                bundle2.putString("nationalCatId", callBack.title)
                bundle2.putString("BD_DETAIL_CITY", resultPageListModel.city)
                bundle2.putString("bd_text", callBack.subCategory)
                bundle2.putString("bd_text_ln", callBack.cityId)
                bundle2.putString("data_city", resultPageListModel.city)
                bundle2.putString("data_area", resultPageListModel.address)
                bundle2.putString("bdtextdata", callBack.getLocationName())
                bundle2.putString("bestDeal", callBack.countryCode)
                bundle2.putString("sub_header_text", callBack.countryCode)
                bundle2.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
                bundle2.putString("searchReferrer", resultPageListModel.searchReferrer)
                bundle2.putString("pagename", "rsltpge")
                bundle2.putString("leadtype", "bd_submit")
                bundle2.putString("position", "listing_" + callBack.subCategory)

                try {
                    val paramsLog = "bd call params===" + resultPageListModel.bd_paramsObject
                    val jsonObject = callBack.getRequestParams()
                    // Drops the first and last characters, keeping indices 1 through length-2; a
                    // string shorter than 2 throws, so bd_api_object is left out while the rest of
                    // the bundle is still used.
                    val paramsText = resultPageListModel.bd_paramsObject.substring(1, resultPageListModel.bd_paramsObject.length - 1)
                    val jsonText = convertParamsToJson(paramsText)
                    val tempJSONObj = JSONObject(jsonText)
                    HomepageUtils.mergeJsonParams(jsonObject, tempJSONObj)
                    // Stores jsonObject as it stands after the mergeJsonParams call, so the
                    // fragment receives callBack's request params together with this row's parsed
                    // values.
                    bundle2.putString("bd_api_object", jsonObject.toString())
                } catch (e: Exception) {
                }

                try {
                    bundle2.putBoolean("magicname", true)
                    // Opens BestDealFragment under the tag "bestdealfragment"; a failure here is
                    // swallowed and the tap has no visible effect.
                    VectorApp.getInstance().openFragmentScreen(activity, newFragment, bundle2, "bestdealfragment", JSONObject())
                } catch (e: Exception) {
                }

            } else {
                // The logged-out path stores the best-deal arguments so the flow can continue
                // after login: calledFrom "getbestpriceresult" names the origin, and the bundle
                // rides along as "pricebundle".
                val resultIntent = Intent(activity, LoginActivity::class.java)
                val jsonMobileVerification = JSONObject()
                try {
                    jsonMobileVerification.put("calledFrom", "getbestpriceresult")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val bundle = Bundle()
                bundle.putString("docid", resultPageListModel.title)
                bundle.putString("paidstatus", resultPageListModel.paidStatus)
                bundle.putString("category_name", callBack.sortOrder)
                if (HomepageUtils.isNonEmpty(resultPageListModel.companyName)) {
                    bundle.putString("comp_name", resultPageListModel.companyName)
                } else {
                    bundle.putString("comp_name", resultPageListModel.brandName)
                }
                bundle.putString("comp_address", resultPageListModel.address)
                bundle.putString("nationalCatId", callBack.title)
                bundle.putString("BD_DETAIL_CITY", resultPageListModel.city)
                bundle.putString("bd_text", callBack.subCategory)
                bundle.putString("bd_text_ln", callBack.cityId)
                bundle.putString("data_city", resultPageListModel.city)
                bundle.putString("data_area", resultPageListModel.address)
                bundle.putString("bdtextdata", callBack.getLocationName())
                bundle.putString("bestDeal", callBack.countryCode)
                bundle.putString("sub_header_text", callBack.countryCode)
                bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
                bundle.putBoolean("magicname", true)
                bundle.putString("pagename", "rsltpge")
                bundle.putString("leadtype", "bd_submit")
                bundle.putString("position", "listing_" + callBack.subCategory)
                // bd_api_object is added to this bundle only after it is attached here, but the
                // same bundle object is also passed straight to startActivityWithExtras below.
                resultIntent.putExtra("pricebundle", bundle)
                resultIntent.putExtra("VERIFICATIONOBJ", jsonMobileVerification.toString())

                try {
                    val paramsLog = "bd call params===" + resultPageListModel.bd_paramsObject
                    val jsonObject = callBack.getRequestParams()
                    val paramsText = resultPageListModel.bd_paramsObject.substring(1, resultPageListModel.bd_paramsObject.length - 1)
                    val jsonText = convertParamsToJson(paramsText)
                    val tempJSONObj = JSONObject(jsonText)
                    HomepageUtils.mergeJsonParams(jsonObject, tempJSONObj)
                    bundle.putString("bd_api_object", jsonObject.toString())
                } catch (e: Exception) {
                }

                try {
                    if (callBack != null) {
                        // Receives both the intent, carrying pricebundle and VERIFICATIONOBJ, and
                        // the bundle, which by now may include bd_api_object.
                        callBack.startActivityWithExtras(resultIntent, bundle)
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

}
