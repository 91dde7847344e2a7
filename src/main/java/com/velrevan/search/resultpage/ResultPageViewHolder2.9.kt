/*
 * Turns a tap on a search result's call button into tracking events and then a call. The handler
 * first logs an analytics event, sends a click-tracker map and posts a MediaControlEvent on the
 * default EventBus. It then takes one of three routes. If the result has a non-blank
 * callalocation, it fills a CallRequest and passes it to DeepLinkRouter.allocateCall. Otherwise it
 * collects the result's numbers into a de-duplicated PhoneNumberData list: one number is dialled
 * through LeadManager and reported to the call API, several open a DialogManager bottom sheet, and
 * none ends the flow after the tracking calls. Values read from callBack (title, sortOrder,
 * requestParams) are used on every route.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.leads.LeadManager
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.social.events.MediaControlEvent
import com.velrevan.search.util.LogUtil
import com.velrevan.search.webview.AppUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Row holder whose only shown behaviour is handleCallClick; everything that method uses arrives as
 * a parameter or through callBack.
 */
class ResultPageViewHolder2 internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Handles the call click on a result: sends the click and lead events, then opens the call flow
    // or the number list for the result's numbers.
    fun handleCallClick(resultPageModel: ResultPageData, activity: Activity?, fromPage: String?, text: String, index: Int) {
        // Each tracking step is wrapped in its own try with an empty catch, so a failing tracker
        // never stops the call flow that follows.
        try {
            val map = linkedMapOf<String, String>()
            map["click"] = "results_page_dial"
            VectorApp.getInstance().LogAnalyticsEvent(activity, map, "results_page_dial")
        } catch (e: Exception) {
        }
        // Click-tracker map keyed by AnalyticsTracker constants; fromPage may be null here because
        // the map allows null values.
        try {
            val map = hashMapOf<String, String?>()
            map[AnalyticsTracker.LL] = fromPage
            map[AnalyticsTracker.LI] = "call"
            // CLICKTRACKER_VID is added only when defaultCount is "1", compared ignoring case;
            // null or empty defaultCount leaves it out.
            if (resultPageModel.defaultCount != null && resultPageModel.defaultCount!!.isNotEmpty() && resultPageModel.defaultCount!!.equals("1", ignoreCase = true)) {
                map[AnalyticsTracker.CLICKTRACKER_VID] = "71"
            }
            AnalyticsTracker.getInstance().send(map)
        } catch (e: Exception) {
        }
        // The event is posted before any dialling starts, with disablepause set to true; a failure
        // here is only printed.
        try {
            val json = JSONObject()
            json.put("disablepause", true)
            EventBus.getDefault().n(MediaControlEvent(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val callLocationLog = "callalocation: " + resultPageModel.callalocation
        // Route choice: a callalocation that is non-blank after trimming sends the request through
        // call allocation and skips number-list building entirely.
        if (resultPageModel.callalocation != null && resultPageModel.callalocation!!.trim { it <= ' ' }.isNotEmpty()) {
            // An index of -1 skips the lead impression but still places the call.
            if (index != -1) {
                try {
                    if (activity is MainActivity) {
                        val leadManager = LeadManager.getInstance()
                        leadManager.setSourceTag(resultPageModel.sourceTag)
                        // Both activity branches send identical arguments; an empty or null
                        // fromPage falls back to "map_rsltpge". If relatedSearchId is not valid
                        // JSON, JSONObject throws, the catch swallows it, and no impression is
                        // sent.
                        leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                    } else {
                        val leadManager = LeadManager.getInstance()
                        leadManager.setSourceTag(resultPageModel.sourceTag)
                        leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                    }
                } catch (e: Exception) {
                }
            }
            // The CallRequest carries the raw number source (an), the title as docId, the display
            // number and the status flags that allocateCall needs.
            val cRequest = CallRequest()
            cRequest.contactNumbers = resultPageModel.an
            cRequest.docId = resultPageModel.title
            cRequest.number = resultPageModel.displayNumber
            cRequest.pStatus = resultPageModel.pStatus
            cRequest.defaultCount = resultPageModel.defaultCount
            // A null callBack throws here and leaves categoryId and sortOrder unset instead of
            // aborting the call.
            try {
                if (callBack!!.title != null) cRequest.categoryId = callBack!!.title!!
                if (callBack!!.sortOrder != null) cRequest.sortOrder = callBack!!.sortOrder!!
            } catch (e: Exception) {
            }
            try {
                cRequest.verifiedFlag = "1"
            } catch (e: Exception) {
            }
            cRequest.askMobile = resultPageModel.askMobile
            cRequest.smsEmailLink = resultPageModel.smsEmailLink
            // fromPage is force-unwrapped here, so this route needs a non-null fromPage. An empty
            // string falls back to "map_rsltpge" on MainActivity and "rsltpge" elsewhere.
            if (activity is MainActivity) {
                cRequest.pageName = if (fromPage!!.length > 0) fromPage else "map_rsltpge"
            } else {
                cRequest.pageName = if (fromPage!!.length > 0) fromPage else "rsltpge"
            }
            cRequest.leadSource = resultPageModel.searchreferral
            cRequest.searchId = resultPageModel.searchId
            // bdParams is copied only when the string is non-blank after trimming.
            if (resultPageModel.bd_paramsObject != null && resultPageModel.bd_paramsObject!!.trim().isNotEmpty()) {
                cRequest.bdParams = resultPageModel.bd_paramsObject
            }
            // requestParams is copied only when both callBack and its requestParams are present.
            if (callBack != null && callBack!!.requestParams != null) {
                cRequest.requestParams = callBack!!.requestParams!!
            }
            cRequest.pageSource = "rsltpge"
            cRequest.leadType = "call"
            cRequest.position = "listing_" + text
            // This is the end of the allocation route; the number-list branch below does not run
            // for this result.
            DeepLinkRouter.getInstance().allocateCall(resultPageModel.callalocation, cRequest, activity)
        } else {
            // vContact holds every number string already added, so later groups can skip numbers
            // that an earlier group already supplied.
            val vContact = ArrayList<String>()
            val phoneNumberObjectsList = ArrayList<PhoneNumberData>()
            // With a null an, the list stays empty and none of the three outcomes below applies.
            if (resultPageModel.an != null) {
                if (resultPageModel.an?.v != null && resultPageModel.an?.v?.trim { it <= ' ' }!!.isNotEmpty()) {
                    // Splitting on commas can give blank pieces, for example "123,,456"; the trim
                    // test below drops them. Entries are stored untrimmed.
                    val vArray = resultPageModel.an!!.v!!.split(",").toTypedArray()
                    if (vArray.size > 0) {
                        for (vNumber in vArray) {
                            // Entries from v are added without a duplicate check and tagged
                            // vNumberType; only the later groups check vContact.
                            if (vNumber.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberObj = PhoneNumberData()
                                phoneNumberObj.extra = vNumber
                                phoneNumberObj.region = PhoneNumberData.vNumberType
                                phoneNumberObj.name = resultPageModel.title
                                phoneNumberObj.number = resultPageModel.displayNumber
                                phoneNumberObjectsList.add(phoneNumberObj)
                                vContact.add(vNumber)
                            }
                        }
                    }
                }
                // Entries from t are tagged tollFreeType and added only if the same string is not
                // already in vContact.
                if (resultPageModel.an?.t != null && resultPageModel.an?.t?.trim { it <= ' ' }!!.isNotEmpty()) {
                    val tollFreeArray = resultPageModel.an!!.t!!.split(",").toTypedArray()
                    if (tollFreeArray.size > 0) {
                        for (tollFree in tollFreeArray) {
                            if (tollFree.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberObj = PhoneNumberData()
                                phoneNumberObj.extra = tollFree
                                phoneNumberObj.region = PhoneNumberData.tollFreeType
                                phoneNumberObj.name = resultPageModel.title
                                phoneNumberObj.number = resultPageModel.displayNumber
                                // Duplicates are matched on exact, untrimmed strings, so the first
                                // group to list a number decides its region. Example: v="111,222"
                                // and t="222,333" give 111(v), 222(v), 333(t).
                                if (!vContact.contains(tollFree)) {
                                    phoneNumberObjectsList.add(phoneNumberObj)
                                    vContact.add(tollFree)
                                }
                            }
                        }
                    }
                }
                // Entries from l are tagged contactType and are deduplicated against everything
                // gathered from v and t.
                if (resultPageModel.an?.l != null && resultPageModel.an?.l!!.trim { it <= ' ' }.isNotEmpty()) {
                    val landLineArray = resultPageModel.an!!.l!!.split(",").toTypedArray()
                    if (landLineArray.size > 0) {
                        for (landline in landLineArray) {
                            if (landline.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberObj = PhoneNumberData()
                                phoneNumberObj.extra = landline
                                phoneNumberObj.region = PhoneNumberData.contactType
                                phoneNumberObj.name = resultPageModel.title
                                phoneNumberObj.number = resultPageModel.displayNumber
                                if (!vContact.contains(landline)) {
                                    phoneNumberObjectsList.add(phoneNumberObj)
                                    vContact.add(landline)
                                }
                            }
                        }
                    }
                }
                // Entries from m are tagged mobileType and checked last, so a number that also
                // appears in an earlier group keeps that group's tag.
                if (resultPageModel.an?.m != null && resultPageModel.an?.m!!.trim { it <= ' ' }.isNotEmpty()) {
                    val landLineArray = resultPageModel.an!!.m!!.split(",").toTypedArray()
                    if (landLineArray.size > 0) {
                        for (mobile in landLineArray) {
                            if (mobile.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberObj = PhoneNumberData()
                                phoneNumberObj.extra = mobile
                                phoneNumberObj.region = PhoneNumberData.mobileType
                                phoneNumberObj.name = resultPageModel.title
                                phoneNumberObj.number = resultPageModel.displayNumber
                                if (!vContact.contains(mobile)) {
                                    phoneNumberObjectsList.add(phoneNumberObj)
                                    vContact.add(mobile)
                                }
                            }
                        }
                    }
                }
            }

            // Exactly one collected number means a direct dial with no chooser; two or more open
            // the bottom sheet instead.
            if (phoneNumberObjectsList.size == 1) {
                // Same impression rules as the allocation route: index -1 skips it, and a failure
                // is swallowed.
                if (index != -1) {
                    try {
                        if (activity is MainActivity) {
                            val leadManager = LeadManager.getInstance()
                            leadManager.setSourceTag(resultPageModel.sourceTag)
                            leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                        } else {
                            val leadManager = LeadManager.getInstance()
                            leadManager.setSourceTag(resultPageModel.sourceTag)
                            leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                        }
                    } catch (e: Exception) {
                    }
                }
                val callLog = "mSmsLink call " + resultPageModel.displayNumber + " " + resultPageModel.askMobile
                // Dials the one stored string (extra) directly; the tracking and call-API work
                // below runs after the dial has been requested.
                LeadManager.getInstance().callNumber(activity, phoneNumberObjectsList[0].extra)
                try {
                    val map = hashMapOf<String, String?>()
                    map[AnalyticsTracker.LL] = fromPage
                    map[AnalyticsTracker.LI] = "call"
                    if (resultPageModel.defaultCount != null && resultPageModel.defaultCount!!.isNotEmpty() && resultPageModel.defaultCount!!.equals("1", ignoreCase = true)) {
                        map[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                    }
                    AnalyticsTracker.getInstance().send(map)
                } catch (e: Exception) {
                }
                // m becomes the parameter map for postCallApi. The whole build sits in one try, so
                // an exception here skips the API post and is only logged.
                try {
                    val m = linkedMapOf<String, String?>()
                    m["ll"] = fromPage
                    m["frmpg"] = fromPage
                    m["pstatus"] = resultPageModel.pStatus
                    // contractid receives the entry's name (the result title) and companyName its
                    // number (the displayNumber), as set while the list was built.
                    m["contractid"] = phoneNumberObjectsList[0].name
                    m["companyName"] = phoneNumberObjectsList[0].number
                    m["phoneNo"] = phoneNumberObjectsList[0].extra
                    // City, area, login and id values come from stored app preferences, with empty
                    // defaults; concode defaults to "+91".
                    m["city"] = AppUtils.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")
                    // The vnumber flag, calltype and the event name below all test whether the
                    // single entry was tagged vNumberType.
                    m["vnumber"] = if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) "1" else "0"
                    try {
                        if (callBack!!.title != null) m["ncatid"] = callBack!!.title!!
                    } catch (e: Exception) {
                    }
                    try {
                        m["area"] = AppUtils.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                        m["bd"] = "1"
                        m["ask_mobile"] = resultPageModel.askMobile
                    } catch (e: Exception) {
                    }
                    m["wap"] = "1"
                    m["isdcode"] = "isdcode"
                    m["mobtyp"] = "2"
                    m["source"] = "2"
                    m["native"] = "1"
                    m["version"] = "1309"
                    m["loginid"] = AppUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    m["concode"] = AppUtils.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91")
                    try {
                        if (resultPageModel.bd_paramsObject != null) {
                            // substring drops the first and last characters of bd_paramsObject
                            // before wrapping and parsing. A value shorter than two characters, or
                            // one that does not parse, is caught and only logged, so bcity and
                            // barea are left out.
                            val params = resultPageModel.bd_paramsObject!!.substring(1, resultPageModel.bd_paramsObject!!.length - 1)
                            val bdParamsJson = JSONObject(wrapParamsAsJson(params))
                            m["bcity"] = bdParamsJson.optString("bcity")
                            m["barea"] = bdParamsJson.optString("barea")
                        }
                    } catch (e: Exception) {
                        LogUtil.logMessage("alex here data path e $e")
                    }
                    m["name"] = AppUtils.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                    m["mobile"] = AppUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    m["login_mobile"] = AppUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    m["jduid"] = AppUtils.getStringDefault(VectorApp.getInstance(), "sid", "")
                    m["udid"] = AppUtils.getStringDefault(VectorApp.getInstance(), "sid", "")
                    // searchReferrer is sent only when searchreferral is non-blank after trimming.
                    if (resultPageModel.searchreferral != null && resultPageModel.searchreferral!!.trim { it <= ' ' }.isNotEmpty()) {
                        m["searchReferrer"] = resultPageModel.searchreferral
                    }
                    m["pagename"] = "rsltpge"
                    m["leadtype"] = "call"
                    m["position"] = "listing_" + text
                    m["search_id"] = resultPageModel.searchId
                    if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) {
                        m["calltype"] = "vn"
                    } else {
                        m["calltype"] = "an"
                    }
                    try {
                        val map = linkedMapOf<String, String?>()
                        // Event name example: a VN entry with jdtracker "abc" gives
                        // "VN_Calls_abc"; a non-VN entry with a blank jdtracker stays
                        // "Non_VN_Calls".
                        var Event = if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) "VN_Calls" else "Non_VN_Calls"
                        val sCalgoSearchValue = VectorApp.getInstance().jdtracker
                        // The suffix is added only when jdtracker is non-null and non-blank.
                        if (sCalgoSearchValue != null && sCalgoSearchValue.trim { it <= ' ' }.isNotEmpty()) Event = Event +
                                "_" + sCalgoSearchValue
                        map["event"] = Event
                        if (resultPageModel.searchreferral != null && resultPageModel.searchreferral!!.trim { it <= ' ' }.isNotEmpty()) {
                            map["referrer"] = resultPageModel.searchreferral
                        }
                        map["ll"] = fromPage
                        if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) {
                            map["calltype"] = "VN"
                        } else {
                            map["calltype"] = "Actual"
                        }
                        // Common parameters are merged into map before logging; a failure skips
                        // only this analytics event, not the call-API post.
                        HomepageUtils.addCommonParams(map)
                        VectorApp.getInstance().LogAnalyticsEvent(activity, map, Event)
                    } catch (e: Exception) {
                    }
                    // Posts m with CallApiClient as its own callback, using CALL_REQUEST_CODE and
                    // -1.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), m, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                } catch (e: Exception) {
                    LogUtil.logMessage("sam here opencalllist start exception : $e")
                    e.printStackTrace()
                }
                val smsLinkLog = "mSmsLink call " + resultPageModel.displayNumber + " " + resultPageModel.askMobile
                val askMobileLog = "ask_mobile: " + resultPageModel.askMobile
                // The SMS-link payload is built only when askMobile is exactly "1".
                if ("1" == resultPageModel.askMobile) {
                    try {
                        val j = JSONObject()
                        j.put("magicname", "bdcall")
                        j.put("ll", fromPage)
                        j.put("frmpg", fromPage)
                        // is_verified is added only for logged-in users; otherwise the key is left
                        // out.
                        val isLoggedIn = HomepageUtils.isLoggedIn()

                        if (isLoggedIn) {
                            j.put("is_verified", "1")
                        }

                        j.put("docid", resultPageModel.title)
                        j.put("ask_mobile", "1")
                        try {
                            if (resultPageModel.smsEmailLink != null) j.put("sms_email_link", resultPageModel.smsEmailLink)
                        } catch (e: Exception) {
                        }
                        try {
                            j.put("pagename", "rsltpge")
                            j.put("leadtype", "call")
                            j.put("position", "listing_" + text)
                            if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) {
                                j.put("calltype", "vn")
                            } else {
                                j.put("calltype", "an")
                            }
                        } catch (e: Exception) {
                        }
                        if (resultPageModel.searchreferral != null && resultPageModel.searchreferral!!.trim { it <= ' ' }.isNotEmpty()) {
                            j.put("searchReferrer", resultPageModel.searchreferral)
                        }
                        // bd_paramsObject is force-unwrapped here. A null or too-short value
                        // throws into the outer catch, so neither the bd and request parameters
                        // nor logSmsLink are applied.
                        val params = resultPageModel.bd_paramsObject!!.substring(1, resultPageModel.bd_paramsObject!!.length - 1)
                        val bdParamsJson = JSONObject(wrapParamsAsJson(params))
                        HomepageUtils.getbdJSonObject(j, bdParamsJson)
                        // Merges bd parameters first and then callBack's requestParams into the
                        // same object, before the SMS link is logged.
                        HomepageUtils.getbdJSonObject(j, callBack!!.requestParams)
                        HomepageUtils.logSmsLink(j)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (phoneNumberObjectsList.size > 0) {
                // Screen size is read from the activity's default display and passed to the bottom
                // sheet. This route force-unwraps activity, so it needs a non-null activity.
                val displaymetrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
                val screenWidth = displaymetrics.widthPixels
                val screenHeight = displaymetrics.heightPixels
                try {
                    val map2 = hashMapOf<String, String>()
                    map2[AnalyticsTracker.LL] = "rstpg"
                    map2[AnalyticsTracker.LI] = "numberlist"
                    if (resultPageModel.defaultCount != null && resultPageModel.defaultCount!!.isNotEmpty() && resultPageModel.defaultCount!!.equals("1", ignoreCase = true)) {
                        map2[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                    }
                    AnalyticsTracker.getInstance().send(map2)
                } catch (e: Exception) {
                }

                // Impression action is "number_list" here. The fallback page is "map_rsltpge" on
                // MainActivity and "rsltpge" elsewhere.
                if (index != -1) {
                    try {
                        if (activity is MainActivity) {
                            val leadManager = LeadManager.getInstance()
                            leadManager.setSourceTag(resultPageModel.sourceTag)
                            leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "number_list", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                        } else {
                            val leadManager = LeadManager.getInstance()
                            leadManager.setSourceTag(resultPageModel.sourceTag)
                            leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "number_list", if (fromPage != null && fromPage.length > 0) fromPage else "rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                        }
                    } catch (e: Exception) {
                    }
                }
                // This payload is built outside any try. If relatedSearchId does not parse, the
                // exception leaves the method before the sheet is shown. On MainActivity its
                // action is "call"; elsewhere it is "number_list".
                var jsonObjectss: JSONObject
                if (activity is MainActivity) {
                    val leadManager = LeadManager.getInstance()
                    leadManager.setSourceTag(resultPageModel.sourceTag)
                    jsonObjectss = leadManager.buildLeadImpressionPayload(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                } else {
                    val leadManager = LeadManager.getInstance()
                    leadManager.setSourceTag(resultPageModel.sourceTag)
                    jsonObjectss = leadManager.buildLeadImpressionPayload(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "number_list", if (fromPage != null && fromPage.length > 0) fromPage else "rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                }
                // With askMobile "1", the sheet gets a payload extended with bd parameters and the
                // magicname; otherwise it gets only page, lead type, position and search id.
                if ("1" == resultPageModel.askMobile) {
                    try {
                        val java = JSONObject()
                        java.put("frmpg", fromPage)
                        java.put("pagename", "rsltpge")
                        java.put("leadtype", "call")
                        java.put("position", "listing_" + text)
                        java.put("search_id", resultPageModel.searchId)
                        try {
                            java.put("sms_email_link", resultPageModel.smsEmailLink)
                            // A missing or unparsable bd_paramsObject is caught here. The sheet
                            // still opens with the fields already put, possibly without
                            // sms_email_link.
                            val params = resultPageModel.bd_paramsObject!!.substring(1, resultPageModel.bd_paramsObject!!.length - 1)
                            val bdParamsJson = JSONObject(wrapParamsAsJson(params))
                            HomepageUtils.getbdJSonObject(java, bdParamsJson)
                            HomepageUtils.getbdJSonObject(java, callBack!!.requestParams)
                            java.put("magicname", "bdcall")
                            java.put("sms_email_link", resultPageModel.smsEmailLink)
                        } catch (e: Exception) {

                        }
                        // Passes the list, screen size, title, "result" and pStatus, plus both
                        // payloads, to the bottom sheet.
                        DialogManager.getInstance().showBottomSheetSized(activity, phoneNumberObjectsList, screenHeight, screenWidth, resultPageModel.title, "result", resultPageModel.pStatus, java, jsonObjectss)
                    } catch (e: Exception) {
                        // If building the extended payload or showing the sheet throws, the sheet
                        // is shown again with the plain four-field payload.
                        val jj = JSONObject()
                        jj.put("pagename", "rsltpge")
                        jj.put("leadtype", "call")
                        jj.put("position", "listing_" + text)
                        jj.put("search_id", resultPageModel.searchId)
                        DialogManager.getInstance().showBottomSheetSized(activity, phoneNumberObjectsList, screenHeight, screenWidth, resultPageModel.title, "result", resultPageModel.pStatus, jj, jsonObjectss)
                    }
                } else {
                    // Plain payload for results that do not ask for a mobile number: the same four
                    // fields as the fallback above.
                    val jj = JSONObject()
                    jj.put("pagename", "rsltpge")
                    jj.put("leadtype", "call")
                    jj.put("position", "listing_" + text)
                    jj.put("search_id", resultPageModel.searchId)
                    DialogManager.getInstance().showBottomSheetSized(activity, phoneNumberObjectsList, screenHeight, screenWidth, resultPageModel.title, "result", resultPageModel.pStatus, jj, jsonObjectss)
                }
            }
        }
    }
}
