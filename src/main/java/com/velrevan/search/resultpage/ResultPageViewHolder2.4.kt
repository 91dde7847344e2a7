/*
 * Handles taps on one result-page listing card: the card itself, its share action and its first
 * vertical action button. Each handler first records analytics and a lead impression inside its
 * own swallowed try block, so a tracking failure never stops the navigation that follows. The card
 * handler then picks exactly one destination in a fixed order: an edit-business webview, an owner
 * webview or event, a business detail, a landing page for a MainActivity host, a detail payload
 * handed to tabSearchFragment, or a landing activity. The holder's fields and callBack's values
 * decide the lead label, the JSON keys and the category fields sent along.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.DetailPageFragment
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.social.ShareManager
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.tabsearch.TabSearchFragment
import org.json.JSONObject

class ResultPageViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * A non-empty value becomes the lead source label, and when it contains "sf" the detail
     * payloads send from_page "shp_dtl"; null or empty falls back to labels chosen from the
     * activity type.
     */
    private var fromPage: String? = ""
    /**
     * Read by shareResult; onCardClick and openButtonAction take their own activity parameter,
     * which shadows this field.
     */
    private var activity: Activity? = null
    /**
     * When non-null, onCardClick hands the finished detail JSON to it through showAdResponse
     * instead of starting a landing activity.
     */
    private var tabSearchFragment: TabSearchCallback? = null

    /**
     * Runs on a card tap: logs a click event, a list-page interaction and a lead impression, then
     * routes to one screen. typeFrom is stored as the redirection type, and catid is the category
     * used when callBack's sortOrder is empty. The best-deal texts are forwarded only when BdData
     * has non-blank text.
     */
    private fun onCardClick(
        position: Int,
        typeFrom: Int,
        model: ResultPageData,
        activity: Activity?,
        catid: String?,
        bdTitle: String?,
        BdData: String?,
        BdMsg: String?,
        bdCaption: String?
    ) {
        // Each tracking step has its own try, so a failure in one does not skip the next step or
        // the navigation below.
        try {
            val signUp: MutableMap<String, String?> = LinkedHashMap()
            signUp["click"] = "results_page_listing"
            VectorApp.getInstance().logAnalyticsEvent(activity, signUp, "results_page_listing")
        } catch (ignored: java.lang.Exception) {
        }

        try {
            val params = Bundle()
            params.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage())
            params.putString(AnalyticsEvents.getInteractionType(), "card_click")
            // callBack!! throws when callBack is null; the catch then drops only this interaction
            // event.
            params.putString(
                AnalyticsEvents.getInteractionHeader(),
                callBack!!.sortOrder
            )
            params.putString(
                AnalyticsEvents.getInteractionText(),
                model.companyName
            )
            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), params)
        } catch (e: Exception) {
        }

        try {
            // Lead label: a non-empty fromPage wins, else a MainActivity host gives "map_rsltpge",
            // else "rsltpge"; e.g. fromPage "abc" sends "abc" whatever the host is.
            if (fromPage != null && fromPage!!.isNotEmpty()) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                // relatedSearchId must parse as a JSON object; a parse error or a null callBack
                // skips the impression without affecting navigation.
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    "listing",
                    fromPage,
                    `object`,
                    "2"
                )
            } else if (activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    "listing",
                    "map_rsltpge",
                    `object`,
                    "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    "listing",
                    "rsltpge",
                    `object`,
                    "2"
                )
            }
        } catch (ignored: java.lang.Exception) {
        }

        // Navigation only happens for a live activity; a null or finishing activity ends the
        // method after tracking.
        if (activity != null && !activity.isFinishing) {
            // The edit-business check runs first and returns, so owner and priority flags are
            // never looked at for such titles; the flag must equal "1", ignoring case.
            if (HomepageUtils.hasEditBusinessId(model.title) != null && HomepageUtils.hasEditBusinessId(
                    model.title
                ).isNotEmpty() && HomepageUtils.hasEditBusinessId(model.title)
                    .equals("1", ignoreCase = true)
            ) {
                // Uses the URL from findEditBusinessUrl when it is non-empty, otherwise builds an
                // edit-listing URL from companyName and title as docid; appendAppParams is applied
                // to either one before launch.
                HomepageUtils.launchInternalWebview(
                    activity, HomepageUtils.appendAppParams(
                        if (HomepageUtils.findEditBusinessUrl(model.title) != null && HomepageUtils.findEditBusinessUrl(
                                model.title
                            ).isNotEmpty()
                        ) {
                            HomepageUtils.findEditBusinessUrl(model.title)
                        } else {
                            "https://wap.directory.example/edit_list/index.php?cont=" + model.companyName + "&docid=" + model.title + "&owner=1&hide_header=1"
                        }, activity
                    ), ""
                )
                return
            }
            // Owner listings stop here: directBookFlag "1" sends an event carrying sharedUrl and
            // the category id, any other value opens sharedUrl in the internal webview.
            if ("1" == model.ownerFlag) {
                if ("1" == model.directBookFlag) {
                    AnalyticsTracker.getInstance()
                        .sendEvent(activity, model.sharedUrl, null, HomepageUtils.categoryId)
                } else {
                    HomepageUtils.launchInternalWebview(activity, model.sharedUrl, "")
                }
                return
            }
            // Remaining order: priority listings open business detail, a MainActivity host opens a
            // landing page, and any other host goes to the tab fragment or a landing activity.
            if ("1" == model.priorityFlag) {
                openBusinessDetail(activity, model, position, null)
            } else if (activity is MainActivity) {
                val urlJSON = JSONObject()
                // A JSON error anywhere in this try skips openLandingPage, so the tap then does
                // nothing visible.
                try {
                    urlJSON.put("selectedarea", model.selectedArea)
                    // trim with it <= ' ' strips spaces and control characters, so a name made
                    // only of whitespace counts as empty and companyName is used instead.
                    if (model.nameLn != null && model.nameLn.trim { it <= ' ' }.isNotEmpty()) {
                        urlJSON.put(HomeActivity.defaultKey, model.nameLn)
                    } else {
                        urlJSON.put(HomeActivity.defaultKey, model.companyName)
                    }
                    urlJSON.put("id", model.title)
                    urlJSON.put(HomeActivity.valueKey, model.nameLn)
                    urlJSON.put("CITY", model.cityName)
                    urlJSON.put("AREA", model.address)
                    urlJSON.put("AREALN", model.areaLn)
                    urlJSON.put("searchrefferal", HomepageUtils.categoryId)
                    // Rating fields sit in an inner try so that a failure there still lets the
                    // rest of the payload be built.
                    try {
                        urlJSON.put("RATING", model.rating)
                        urlJSON.put("RATECOUNT", model.ratingTotal)
                        urlJSON.put("VERIFIED", model.verified)
                        urlJSON.put("RATECOLOR", model.rateColor)
                    } catch (e: Exception) {
                    }

                    // from_page is "shp_dtl" only when fromPage contains "sf"; e.g. "xsfy" gives
                    // "shp_dtl", while "" or null gives "lst".
                    if (fromPage != null && fromPage!!.isNotEmpty() && fromPage!!.contains("sf")) {
                        urlJSON.put("from_page", "shp_dtl")
                    } else {
                        urlJSON.put("from_page", "lst")
                    }
                    // A label of "1" marks an abd search; abdsearch comes from the MainActivity
                    // host, and N_CATID ends up as callBack.title because JSONObject.put replaces
                    // an existing key.
                    if (callBack != null && "1" == callBack.label) {
                        urlJSON.put("abd", true)
                        if (activity is MainActivity) {
                            urlJSON.put("N_CATID", activity.nationalCatId)
                            urlJSON.put("abdsearch", activity.abdSearch)
                        } else {
                            urlJSON.put("N_CATID", callBack.title)
                            urlJSON.put("abdsearch", callBack.sortOrder)
                        }
                        urlJSON.put("N_CATID", callBack.title)
                    }
                    val paramObj = JSONObject()
                    paramObj.put("header_type", "detail")
                    HomepageUtils.openLandingPage(urlJSON, paramObj, activity)
                } catch (ignored: java.lang.Exception) {
                }
            } else {
                // This outer try swallows failures from both routes below, including a null
                // callBack reached in the fallback path.
                try {
                    if (tabSearchFragment != null) {
                        // The tab payload adds the image, redirection type, list-page markers and
                        // best-deal fields on top of the fields the map payload carries.
                        val urlJSON = JSONObject()
                        try {
                            urlJSON.put("selectedarea", model.selectedArea)
                            if (model.nameLn != null && model.nameLn.trim { it <= ' ' }.isNotEmpty()) {
                                urlJSON.put(HomeActivity.defaultKey, model.nameLn)
                            } else {
                                urlJSON.put(HomeActivity.defaultKey, model.companyName)
                            }
                            urlJSON.put(HomeActivity.valueKey, model.nameLn)
                            urlJSON.put("id", model.title)
                            urlJSON.put("CITY", model.cityName)
                            urlJSON.put("AREA", model.address)
                            urlJSON.put("AREALN", model.areaLn)
                            urlJSON.put("IMAGE", model.image)
                            urlJSON.put(DetailPageFragment.redirection_type, typeFrom)
                            urlJSON.put("fromlistpage", true)
                            urlJSON.put(DetailPageFragment.coming_fromListPage, true)
                            urlJSON.put("searchrefferal", HomepageUtils.categoryId)
                            urlJSON.put(
                                "mcatflg",
                                model.mcatFlag
                            )
                            try {
                                urlJSON.put("RATING", model.rating)
                                urlJSON.put("RATECOUNT", model.ratingTotal)
                                urlJSON.put("VERIFIED", model.verified)
                                urlJSON.put("RATECOLOR", model.rateColor)
                            } catch (e: Exception) {
                            }
                            if (fromPage != null && fromPage!!.isNotEmpty() && fromPage!!.contains("sf")) {
                                urlJSON.put("from_page", "shp_dtl")
                            } else {
                                urlJSON.put("from_page", "lst")
                            }
                            // bestdeal is put even when BdData is null, and Android's
                            // JSONObject.put removes the key for a null value; title, message and
                            // caption follow only for non-blank BdData.
                            urlJSON.put("bestdeal", BdData)

                            if (BdData != null && BdData.trim { it <= ' ' }.isNotEmpty()) {
                                urlJSON.put(DetailPageFragment.KEY_BDTITLE, bdTitle)
                                urlJSON.put(DetailPageFragment.KEY_BDMSG, BdMsg)
                                urlJSON.put(DetailPageFragment.KEY_BDCAPTION, bdCaption)
                            } // cat name

                            // category_name prefers the MainActivity host's sortOrder, then
                            // callBack.sortOrder when non-empty, then catid; e.g. an empty
                            // sortOrder with catid "10" gives "10".
                            if (activity is MainActivity) {
                                urlJSON.put("category_name", activity.sortOrder)
                                urlJSON.put("nationalCatId", activity.nationalCatId)
                            } else {
                                urlJSON.put(
                                    "category_name",
                                    if (callBack!!.sortOrder != null && callBack.sortOrder.isNotEmpty()) callBack.sortOrder else catid
                                )
                                urlJSON.put("nationalCatId", callBack.title)
                            }

                            // checkin, checkout and resutType 1 are added only on the first
                            // results page with a non-empty searchId, which supplies checkin while
                            // query2 supplies checkout.
                            if (callBack!!.pageNumber == 1 && callBack.searchId != null && callBack.searchId.isNotEmpty()) {
                                urlJSON.put("checkin", callBack.searchId)
                                urlJSON.put("checkout", callBack.query2)
                                urlJSON.put(
                                    "resutType",
                                    1
                                )
                                DebugLog.logPair(
                                    "manu",
                                    "result checkin ==" + callBack.searchId + "checkout== " + callBack.query2
                                )
                            }
                            DebugLog.logPair(
                                "manu",
                                "result checkinmCallBack ==" + callBack!!.baseActivity
                            )
                            // putOpt leaves the key out when baseActivity is null instead of
                            // failing.
                            urlJSON.putOpt(
                                TabSearchFragment.headerTabDataKey,
                                callBack.baseActivity
                            )
                            urlJSON.put("type", "detail")
                            urlJSON.put("defaulttype", "detail")
                            urlJSON.put(
                                HomeActivity.currentTabKey,
                                AutoSuggest.SEARCH_TAG
                            )
                            // Same abd handling as the map branch but also needs a non-null
                            // headerInfo; N_CATID again ends as callBack.title.
                            if (callBack != null && "1" == callBack!!.label && callBack!!.headerInfo != null) {
                                urlJSON.put("abd", true)
                                if (activity is MainActivity) {
                                    urlJSON.put("N_CATID", activity.nationalCatId)
                                    urlJSON.put("abdsearch", activity.abdSearch)
                                } else {
                                    urlJSON.put("N_CATID", callBack!!.title)
                                    urlJSON.put("abdsearch", callBack.sortOrder)
                                }
                                urlJSON.put("N_CATID", callBack!!.title)
                            }
                        } catch (ignored: java.lang.Exception) {
                        }
                        // Runs even when the inner try stopped part way, so the fragment may
                        // receive a payload holding only the keys put before the error.
                        tabSearchFragment!!.showAdResponse(urlJSON)
                    } else {
                        // Without a tab fragment, a smaller payload is built and a landing
                        // activity started, with baseActivity passed as a serializable header
                        // extra.
                        val urlJSON = JSONObject()
                        try {
                            if (model.nameLn != null && model.nameLn.trim { it <= ' ' }.isNotEmpty()) {
                                urlJSON.put(HomeActivity.defaultKey, model.nameLn)
                            } else {
                                urlJSON.put(HomeActivity.defaultKey, model.companyName)
                            }
                            urlJSON.put("id", model.title)
                            try {
                                urlJSON.put("RATING", model.rating)
                                urlJSON.put("RATECOUNT", model.ratingTotal)
                                urlJSON.put("VERIFIED", model.verified)
                            } catch (e: Exception) {
                            }
                            // Here bestdeal and its three texts are added together, and only for
                            // non-blank BdData.
                            if (BdData != null && BdData.trim { it <= ' ' }.isNotEmpty()) {
                                urlJSON.put("bestdeal", BdData)
                                urlJSON.put(DetailPageFragment.KEY_BDTITLE, bdTitle)
                                urlJSON.put(DetailPageFragment.KEY_BDMSG, BdMsg)
                                urlJSON.put(DetailPageFragment.KEY_BDCAPTION, bdCaption)
                            } // cat name
                            if (activity is MainActivity) {
                                urlJSON.put("category_name", activity.sortOrder)
                                urlJSON.put("nationalCatId", activity.nationalCatId)
                            } else {
                                urlJSON.put(
                                    "category_name",
                                    if (callBack!!.sortOrder != null && callBack.sortOrder.isNotEmpty()) callBack.sortOrder else catid
                                )
                                urlJSON.put("nationalCatId", callBack.title)
                            }
                            urlJSON.put(
                                DetailPageFragment.coming_fromListPage,
                                true
                            )
                            urlJSON.put("mcatflg", model.mcatFlag)
                            val paramObj = JSONObject()
                            paramObj.put("header_type", "detail")
                            val headerParams = Bundle()
                            // A null callBack throws here, before startLandingActivity, and sends
                            // control to the fallback in the catch.
                            headerParams.putSerializable(
                                TabSearchFragment.headerTabDataKey,
                                callBack!!.baseActivity
                            )
                            if (callBack != null && "1" == callBack.label && callBack.headerInfo != null) {
                                urlJSON.put("abd", true)
                                if (activity is MainActivity) {
                                    urlJSON.put("N_CATID", activity.nationalCatId)
                                    urlJSON.put("abdsearch", activity.abdSearch)
                                } else {
                                    urlJSON.put("N_CATID", callBack.title)
                                    urlJSON.put("abdsearch", callBack.sortOrder)
                                }
                                urlJSON.put("N_CATID", callBack.title)
                            }
                            // Starts the landing activity with the payload, the detail header type
                            // and the header bundle.
                            HomepageUtils.startLandingActivity(
                                urlJSON, paramObj, activity,
                                headerParams
                            )
                        } catch (e: Exception) {
                            // Fallback after any error above: urlJSON keeps the keys already put,
                            // defaultKey is reset to companyName, id and mcatflg are set, and the
                            // landing activity still starts; a null callBack throws again here and
                            // the outer catch swallows it.
                            urlJSON.put(HomeActivity.defaultKey, model.companyName)
                            urlJSON.put("id", model.title)
                            urlJSON.put("mcatflg", model.mcatFlag)
                            val paramObj = JSONObject()
                            paramObj.put("header_type", "detail")
                            val headerParams = Bundle()
                            headerParams.putSerializable(
                                TabSearchFragment.headerTabDataKey,
                                callBack!!.baseActivity
                            )
                            HomepageUtils.startLandingActivity(
                                urlJSON, paramObj, activity,
                                headerParams
                            )
                            e.printStackTrace()
                        }
                    }
                } catch (ignored: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Shares the listing's sharedUrl through ShareManager using the activity field, then tracks a
     * share_click carrying the category and company name.
     */
    private fun shareResult(model: ResultPageData?) {
        try {
            // A null model or blank sharedUrl skips sharing but tracking below still runs; with a
            // null model, model!! throws there and the catch drops the event.
            if (model != null && model.sharedUrl != null && model.sharedUrl.trim { it <= ' ' }
                    .isNotEmpty()) {
                ShareManager.getInstance().shareContent(activity, model.sharedUrl, "", "", "", null, false)
            }
        } catch (ignored: java.lang.Exception) {
        }
        try {
            val params = Bundle()
            params.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage())
            params.putString(AnalyticsEvents.getInteractionType(), "share_click")
            params.putString(AnalyticsEvents.getInteractionHeader(), model!!.categoryName)
            params.putString(AnalyticsEvents.getInteractionText(), model.companyName)
            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), params)
        } catch (e: Exception) {
        }
    }

    /**
     * Handles the card's first vertical button: logs a click, sends a lead impression with the
     * bean's li, then opens a call dialog, a transaction link, bill pay or a webview. Every step
     * reads verticalData[0] as a VerticalDataBean, so an empty list or another type throws and
     * that step is skipped.
     */
    private fun openButtonAction(model: ResultPageData, activity: Activity?, position: Int) {
        try {
            val signUp: MutableMap<String, String?> =
                LinkedHashMap()
            // The event name is "results_page" joined directly to button_text; e.g. "Book" gives
            // "results_pageBook" with no separator.
            signUp["click"] =
                "results_page" + (model.verticalData[0] as VerticalDataBean).button_text
            VectorApp.getInstance().logAnalyticsEvent(activity, signUp, "results_page" + (model.verticalData[0] as VerticalDataBean).button_text)
        } catch (ignored: java.lang.Exception) {
        }

        try {
            // Unlike the card tap, fromPage is not consulted; only the host type picks
            // "map_rsltpge" or "rsltpge".
            if (activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    (model.verticalData[0] as VerticalDataBean).li,
                    "map_rsltpge",
                    `object`,
                    "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    (model.verticalData[0] as VerticalDataBean).li,
                    "rsltpge",
                    `object`,
                    "2"
                )
            }
        } catch (ignored: java.lang.Exception) {
        }

        var urlF: String? = null
        var inAppCall: String? = null
        var tp: String? = null
        var aggregatorCall: String? = null
        // Filled only when the button has more than one URL; with a single URL it stays empty.
        val buttonJsonList: MutableList<JSONObject> = ArrayList()
        try {
            // An exception anywhere from here on skips navigation entirely, since the closing
            // catch is empty.
            AnalyticsTracker.getInstance()
                .trackClick("rsltpge", (model.verticalData[0] as VerticalDataBean).button_text)
            urlF =
                ((model.verticalData[0] as VerticalDataBean).button_url[0] as VerticalDataBean.ButtonUrlBean).url
            inAppCall = (model.verticalData[0] as VerticalDataBean).inapp
            tp = (model.verticalData[0] as VerticalDataBean).tp
            aggregatorCall = (model.verticalData[0] as VerticalDataBean).aggregatorCall
            try {
                // Each option copies its button fields plus listing, search and position data, and
                // every option gets the same fixed ll and li values.
                if ((model.verticalData[0] as VerticalDataBean).button_url.size > 1) {
                    for (i in (model.verticalData[0] as VerticalDataBean).button_url.indices) {
                        val `object` = JSONObject()
                        `object`.put("text", (model.verticalData[0] as VerticalDataBean).button_url[i].text)
                        `object`.put("dsc", (model.verticalData[0] as VerticalDataBean).button_url[i].dsc)
                        `object`.put("url", (model.verticalData[0] as VerticalDataBean).button_url[i].url)
                        `object`.put("img", (model.verticalData[0] as VerticalDataBean).button_url[i].img)
                        `object`.put("city", model.cityName)
                        `object`.put("area", model.address)
                        `object`.put("paidstatus", model.paidStatus)
                        `object`.put("searchid", model.searchIdValue)
                        `object`.put("searchrefferal", model.searchReferral)
                        `object`.put("docid", model.title)
                        `object`.put("cname", model.companyName)
                        // position is the card position passed in by the caller, copied unchanged
                        // into every option.
                        `object`.put("position", position)
                        `object`.put("ds", model.ds)
                        `object`.put("ll", "rsltpge")
                        `object`.put("li", "website_redirection")
                        buttonJsonList.add(`object`)
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            // aggregatorCall "1" with two or more options shows the call dialog, passing this
            // holder as its callback; with fewer, the first URL opens as a transaction link, and
            // the list passed along is empty or only partly filled if the loop threw.
            if (aggregatorCall != null && aggregatorCall == "1") {
                if (buttonJsonList.size > 1) {
                    DialogManager.showCallDialog(
                        activity,
                        buttonJsonList,
                        ArrayList(),
                        inAppCall,
                        tp,
                        aggregatorCall,
                        model.title,
                        model,
                        position,
                        this
                    )
                } else {
                    DeepLinkRouter.getInstance().openTransactionLink(
                        activity,
                        urlF,
                        (model.verticalData[0] as VerticalDataBean).button_text,
                        inAppCall,
                        tp,
                        buttonJsonList
                    )
                }
            } else {
                // Without the aggregator flag, a jdcash of "1" opens bill pay; anything else opens
                // the first button URL in the internal webview titled with button_text.
                if ("1" == (model.verticalData[0] as VerticalDataBean).jdcash) {
                    openBillPay(model, activity)
                } else {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        ((model.verticalData[0] as VerticalDataBean).button_url[0] as VerticalDataBean.ButtonUrlBean).url,
                        (model.verticalData[0] as VerticalDataBean).button_text
                    )
                }
            }
        } catch (e: Exception) {
        }
    }
}
