/*
 * Turns a tap on a result card's call control into tracking plus a call. Analytics and a
 * pause-disabling event always go out first, and then the model's callalocation decides the route.
 * A non-blank callalocation fills a CallRequest and hands it to DeepLinkRouter. Otherwise the
 * comma-separated strings under resultPageModel.an are flattened into a PhoneNumberData list: a
 * single entry is dialed at once and reported to the call API and analytics, while several open
 * DialogManager's sized bottom sheet with a prebuilt lead. The callBack object supplies title,
 * sortOrder and requestParams on every route, and a position of -1 suppresses lead sending
 * throughout.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.social.event.DisablePauseEvent
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * ViewHolder for one result card; it keeps no state of its own, so handleCall works purely from
 * its arguments and callBack.
 */
class ResultPageViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    // Call action of a result card: lead tracking and analytics, then either an allocated call,
    // a direct call to the single number or the number list bottom sheet.
    fun handleCall(resultPageModel: ResultPageModel, activity: Activity?, fromPage: String?, text: String, position: Int) {
        // The first analytics event is sent before any validation, so it is logged even when the
        // model has neither a callalocation nor an, and no call happens.
        try {
            val viewGACall = LinkedHashMap<String, String>()
            viewGACall["click"] = "results_page_dial"
            VectorApp.getInstance().logAnalyticsEvent(activity, viewGACall, "results_page_dial")
        } catch (e2: Exception) {

        }

        // Click-tracker map: LL is the caller's fromPage as given (null is stored as null), and LI
        // is always "call" on this first send.
        try {
            val res = HashMap<String, String?>()
            res[AnalyticsTracker.LL] = fromPage
            res[AnalyticsTracker.LI] = "call"
            // Only a defaultCount whose first character is "1" adds the CLICKTRACKER_VID entry.
            // For example, "12" adds it, while "21", an empty string or null do not.
            if (resultPageModel.defaultCount != null && resultPageModel.defaultCount.isNotEmpty() && resultPageModel.defaultCount.startsWith("1", true)) {
                res[AnalyticsTracker.CLICKTRACKER_VID] = "71"
            }
            AnalyticsTracker.getInstance().sendClickTracker(res)
        } catch (e: Exception) {

        }


        // The DisablePauseEvent is posted on the default EventBus before any routing. It therefore
        // goes out on every tap, including taps that end without dialing or showing a sheet.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(jsonObject))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The dialer tag is computed once and reused as the position argument of sendLead. For
        // example, text "pop_x" with position 5 gives "pop_call_5", and text "3" gives
        // "listing_3".
        val dialer: String = if (text.contains("pop")) {
            "pop_call_$position"
        } else {
            "listing_$text"
        }

        // The route is chosen here. A callalocation that is non-blank after trimming takes
        // precedence over any numbers in an. If callalocation is blank and an is null, nothing
        // beyond the tracking above runs.
        if (resultPageModel.callalocation != null && resultPageModel.callalocation.trim { it <= ' ' }.isNotEmpty()) {
            // A position of -1 skips lead sending on this route, but the allocated call below
            // still proceeds.
            if (position != -1) {
                try {
                    // Both branches send an identical lead, including the "map_rsltpge" fallback
                    // when fromPage is null or empty. Whether activity is a MainActivity makes no
                    // difference on this route.
                    if (activity != null && activity is MainActivity) {

                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                        // relatedSearchId must be valid JSON text. Otherwise the JSONObject
                        // constructor throws, the catch below swallows it, and no lead is sent,
                        // although the call still proceeds.
                        val json = JSONObject(resultPageModel.relatedSearchId)
                        leadsTracker
                            .sendLead(
                                callBack.title, resultPageModel.docid,
                                resultPageModel.searchid, resultPageModel.searchreferral, resultPageModel.area, resultPageModel.address, "call", if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge", json, "2", "call", dialer, "rsltpge"
                            )

                    } else {

                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                        val json = JSONObject(resultPageModel.relatedSearchId)
                        leadsTracker
                            .sendLead(
                                callBack.title, resultPageModel.docid,
                                resultPageModel.searchid, resultPageModel.searchreferral, resultPageModel.area, resultPageModel.address, "call", if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge", json, "2", "call", dialer, "rsltpge"
                            )

                    }
                } catch (e: Exception) {
                }
            }

            // The CallRequest is filled field by field from the model, then passed whole to
            // DeepLinkRouter.allocateCall together with callalocation.
            val callRequest = CallRequest()

            callRequest.setAn(resultPageModel.an)

            callRequest.setTitle(resultPageModel.title)


            callRequest.setCompanyName(resultPageModel.companyName)

            callRequest.setPstatus(resultPageModel.pstatus)

            callRequest.setDefaultCount(resultPageModel.defaultCount)

            // This try keeps a failure while reading callBack from aborting the call path. Null
            // title or sortOrder values are simply left unset.
            try {
                if (callBack.title != null) {
                    // callBack.title is stored as the ncatid, just as it is passed first to
                    // sendLead and put under "ncatid" in the direct-call map.
                    callRequest.setNcatid(callBack.title)
                }
                if (callBack.sortOrder != null) {
                    callRequest.setSortOrder(callBack.sortOrder)
                }
            } catch (e: Exception) {
            }

            try {
                callRequest.setNativeCall("1")
            } catch (e: Exception) {
            }

            callRequest.setAskMobile(resultPageModel.askMobile)
            callRequest.setSmsEmailLink(resultPageModel.smsEmailLink)

            // fromPage must be non-null on this route. The !! is outside any try, so a null
            // fromPage throws out of handleCall before the call is allocated. An empty fromPage
            // becomes "map_rsltpge" inside MainActivity and "rsltpge" elsewhere.
            if (activity != null && activity is MainActivity) {
                callRequest.setFromPage(if (fromPage!!.isEmpty()) "map_rsltpge" else fromPage)
            } else {
                callRequest.setFromPage(if (fromPage!!.isEmpty()) "rsltpge" else fromPage)
            }
            callRequest.setPageName("rsltpge")
            callRequest.setLeadType("call")

            // The position uses the same rule as dialer above, giving "pop_call_<position>" or
            // "listing_<text>".
            if (text.contains("pop")) {
                callRequest.setPosition("pop_call_$position")
            } else {
                callRequest.setPosition("listing_$text")
            }

            callRequest.setSearchReferral(resultPageModel.searchreferral)
            callRequest.setSearchId(resultPageModel.searchid)

            // bd params are attached only when non-blank after trimming. A null or whitespace-only
            // bd_paramsObject leaves the request without them.
            var cpJson: String? = resultPageModel.bd_paramsObject
            if (cpJson != null && cpJson.trim().isNotEmpty()) {
                callRequest.setBdParams(cpJson)
            }

            // requestParams is copied only when both callBack and its requestParams are non-null.
            if (callBack != null && callBack.requestParams != null)
                callRequest.setRequestParams(callBack.requestParams)

            // Control leaves this method here for the allocated route. Everything after this line
            // belongs to the else-if branch.
            DeepLinkRouter
                .getInstance().allocateCall(resultPageModel.callalocation, callRequest, activity)

        } else if (resultPageModel.an != null) {
            // dataList holds the entries offered to the user, and mobList records every raw number
            // already seen, so later categories can skip repeats.
            val dataList = java.util.ArrayList<PhoneNumberData>()
            val mobList = java.util.ArrayList<String>()
            var data: PhoneNumberData

            // Numbers from an.v are added without checking mobList. A number repeated within this
            // first string therefore appears more than once in dataList.
            if (resultPageModel.an.v != null) {
                val numbers = resultPageModel.an.v
                if (numbers != null && numbers.trim { it <= ' ' }.isNotEmpty()) {
                    // Each piece is kept exactly as split, and only the blank check trims. For
                    // example, "111, 222" yields "111" and " 222", and the leading space stays in
                    // extra and in mobList.
                    for (number in numbers.split(",")) {
                        if (number.trim { it <= ' ' }.isNotEmpty()) {
                            data = PhoneNumberData()
                            // extra carries the dialable number. name receives the model's title
                            // and number receives its companyName, and later code reads them back
                            // in exactly that mapping.
                            data.extra = number
                            data.region = PhoneNumberData.vNumberType
                            data.name = resultPageModel.title
                            data.number = resultPageModel.companyName
                            dataList.add(data)
                            mobList.add(number)
                        }
                    }
                }
            }
            // From an.t onward, a number already in mobList is skipped. For example, v="111,222"
            // and t="222,333" give entries 111 and 222 as vNumberType plus 333 as tollFreeType.
            // The comparison is on untrimmed strings, so "222" and " 222" count as different.
            if (resultPageModel.an.t != null) {
                val numbers = resultPageModel.an.t
                if (numbers != null && numbers.trim { it <= ' ' }.isNotEmpty()) {
                    for (number in numbers.split(",")) {
                        if (number.trim { it <= ' ' }.isNotEmpty()) {
                            data = PhoneNumberData()
                            data.extra = number
                            data.region = PhoneNumberData.tollFreeType
                            data.name = resultPageModel.title
                            data.number = resultPageModel.companyName
                            if (!mobList.contains(number))
                                dataList.add(data)
                            // The number is recorded in mobList even when it was skipped, which
                            // has no effect because it was already present.
                            mobList.add(number)
                        }
                    }
                }
            }
            // an.l is handled with the same skip-if-seen rule and tagged contactType.
            if (resultPageModel.an.l != null) {
                val numbers = resultPageModel.an.l
                if (numbers != null && numbers.trim { it <= ' ' }.isNotEmpty()) {
                    for (number in numbers.split(",")) {
                        if (number.trim { it <= ' ' }.isNotEmpty()) {
                            data = PhoneNumberData()
                            data.extra = number
                            data.region = PhoneNumberData.contactType
                            data.name = resultPageModel.title
                            data.number = resultPageModel.companyName
                            if (!mobList.contains(number))
                                dataList.add(data)
                            mobList.add(number)
                        }
                    }
                }
            }
            // an.m comes last under the same rule and is tagged mobileType. A number that is in
            // both l and m therefore keeps the contactType tag.
            if (resultPageModel.an.m != null) {
                val numbers = resultPageModel.an.m
                if (numbers != null && numbers.trim { it <= ' ' }.isNotEmpty()) {
                    for (number in numbers.split(",")) {
                        if (number.trim { it <= ' ' }.isNotEmpty()) {
                            data = PhoneNumberData()
                            data.extra = number
                            data.region = PhoneNumberData.mobileType
                            data.name = resultPageModel.title
                            data.number = resultPageModel.companyName
                            if (!mobList.contains(number))
                                dataList.add(data)
                            mobList.add(number)
                        }
                    }
                }
            }

            // Exactly one entry is dialed directly, and more than one opens the bottom sheet. If
            // every string was null or blank, dataList is empty and the method ends after the
            // tracking at the top.
            if (dataList.size == 1) {
                // Lead sending on this route mirrors the allocated route, including the -1 skip
                // and the "map_rsltpge" fallback in both branches.
                if (position != -1) {
                    try {
                        if (activity != null && activity is MainActivity) {

                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                            val json = JSONObject(resultPageModel.relatedSearchId)
                            leadsTracker
                                .sendLead(
                                    callBack.title, resultPageModel.docid,
                                    resultPageModel.searchid, resultPageModel.searchreferral, resultPageModel.area, resultPageModel.address, "call", if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge", json, "2", "call", dialer, "rsltpge"
                                )
                        } else {

                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                            val json = JSONObject(resultPageModel.relatedSearchId)
                            leadsTracker
                                .sendLead(
                                    callBack.title, resultPageModel.docid,
                                    resultPageModel.searchid, resultPageModel.searchreferral, resultPageModel.area, resultPageModel.address, "call", if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge", json, "2", "call", dialer, "rsltpge"
                                )
                        }
                    } catch (e: Exception) {
                    }
                }

                // The phone number comes from extra, which holds the raw split piece, including
                // any surrounding spaces.
                val phone = dataList[0].extra

                // The number is dialed before the analytics and call-API work below, so a failure
                // in that later work cannot stop the dial.
                LeadsTracker.getInstance().callNumber(activity,phone)


                // This second click tracker has the same fields as the one at the top of
                // handleCall, so this route sends it twice.
                try {
                val res = HashMap<String, String?>()
                res[AnalyticsTracker.LL] = fromPage
                res[AnalyticsTracker.LI] = "call"
                if (resultPageModel.defaultCount != null && resultPageModel.defaultCount.isNotEmpty() && resultPageModel.defaultCount.startsWith("1", true)) {
                    res[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                }
                AnalyticsTracker.getInstance().sendClickTracker(res)
                } catch (e: Exception) {
                }

                // The outer try covers building the whole map and the postCallApi call. Any
                // uncaught exception while filling the map skips the API post, and the stack trace
                // is printed.
                try {
                    val map = LinkedHashMap<String, String?>()

                    map["ll"] = fromPage
                    map["frmpg"] = "result"
                    map["pstatus"] = resultPageModel.pstatus

                    // Because of the mapping made while building the list, contractid carries the
                    // model's title and companyName carries the model's companyName.
                    map["contractid"] = dataList[0].name
                    map["companyName"] = dataList[0].number
                    map["phoneNo"] = dataList[0].extra

                    try {
                        val data = resultPageModel.bd_paramsObject
                        if (data != null) {
                            // The first and last characters of bd_paramsObject are dropped before
                            // conversion; for example, "{a:1}" becomes "a:1". A string shorter
                            // than two characters throws here, and the inner catch then leaves
                            // bcity and barea unset.
                            val string = resultPageModel.bd_paramsObject.substring(1, resultPageModel.bd_paramsObject.length - 1)
                            val result2 = convertParamsToJson(string)
                            val json = JSONObject(result2)
                            AppLogger2.logMessage("alex here data path $json")

                            // optString returns an empty string for a missing key, so bcity and
                            // barea are always present once the parse succeeds.
                            map["bcity"] = json.optString("bcity")
                            map["barea"] = json.optString("barea")
                        }
                    } catch (e: Exception) {

                    }

                    // city and area come from stored preferences and fall back to an empty string
                    // when unset.
                    map["city"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")

                    // vnumber is "1" only when the single entry came from the an.v list, matching
                    // the calltype choice below.
                    map["vnumber"] = if (dataList[0].region == PhoneNumberData.vNumberType) "1" else "0"

                    try {

                    if (callBack.title != null) {
                        map["ncatid"] = callBack.title
                    }
                    }catch (e: Exception) {}

                    try {
                        map["area"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                        map["bd"] = "1"
                        map["ask_mobile"] = resultPageModel.askMobile
                    } catch (e: Exception) {
                    }

                    // These keys are fixed constants that are sent unchanged on every direct call.
                    map["wap"] = "1"
                    map["isdcode"] = "isdcode"
                    map["mobtyp"] = "2"
                    map["source"] = "2"
                    map["native"] = "1"
                    map["version"] = "1309"



                    // loginid, mobile and login_mobile all read the same preference, and jduid and
                    // udid both read "sid". concode falls back to "+91" when no running country is
                    // stored.
                    map["loginid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    map["concode"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91")

                    map["name"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                    map["mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    map["login_mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    map["jduid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
                    map["udid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")


                    // searchReferrer and search_id are added only when non-blank, so the API
                    // receives no empty values for them.
                    if (resultPageModel.searchreferral != null && resultPageModel.searchreferral.trim { it <= ' ' }.isNotEmpty()) {
                        map["searchReferrer"] = resultPageModel.searchreferral
                    }
                    if (resultPageModel.searchid != null && resultPageModel.searchid.trim { it <= ' ' }.isNotEmpty()) {
                        map["search_id"] = resultPageModel.searchid
                    }

                    map["pagename"] = "rsltpge"
                    map["leadtype"] = "call"

                    // The position follows the same rule as dialer, recomputed from text and
                    // position.
                    if (text.contains("pop")) {
                        map["position"] = "pop_call_$position"
                    } else {
                        map["position"] = "listing_$text"
                    }
                    if (dataList[0].region == PhoneNumberData.vNumberType) {
                        map["calltype"] = "vn"
                    } else {
                        map["calltype"] = "an"
                    }

                    // The analytics event name is "VN_Calls" or "Non_VN_Calls", with "_" plus
                    // jdtracker appended when jdtracker is non-blank. For example, jdtracker "abc"
                    // gives "VN_Calls_abc".
                    try {
                        val new_map = LinkedHashMap<String, String?>()
                        val url = if (dataList[0].region == PhoneNumberData.vNumberType) "VN_Calls" else "Non_VN_Calls"
                        var actual = url
                        val searchKey = VectorApp.getInstance().jdtracker
                        if (searchKey != null && searchKey.trim { it <= ' ' }.isNotEmpty()) {
                            actual = "$url" + "_" + VectorApp.getInstance().jdtracker
                        }
                        new_map["event"] = actual

                        if (resultPageModel.searchreferral != null && resultPageModel.searchreferral.trim { it <= ' ' }.isNotEmpty()) {
                            new_map["referrer"] = resultPageModel.searchreferral
                        }

                        // calltype here is "VN" or "Actual", while the API map above uses "vn" or
                        // "an" for the same choice.
                        try {
                            new_map["ll"] = fromPage
                            if (dataList[0].region == PhoneNumberData.vNumberType) {
                                new_map["calltype"] = "VN"
                            } else {
                                new_map["calltype"] = "Actual"
                            }

                            // Common parameters are added by HomepageUtils just before logging, so
                            // they are included alongside event, referrer, ll and calltype.
                            HomepageUtils.addCommonParams(new_map)
                            VectorApp.getInstance().logAnalyticsEvent(activity, new_map, actual)
                        } catch (e3: Exception) {
                        }

                    } catch (e4: Exception) {
                    }

                    // The call API receives the finished map with CALL_REQUEST_CODE and -1, and
                    // CallApiClient's own instance is passed as the third argument.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), map, CallApiClient.getInstance(),
                            CallApiClient.CALL_REQUEST_CODE, -1)


                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The SMS-link log is sent only when askMobile is exactly "1". Any other value,
                // including null, skips it.
                if ("1" == resultPageModel.askMobile) {
                    try {
                        val jsonLogSms = JSONObject()
                        jsonLogSms.put("magicname", "bdcall")

                        // is_verified is added only for a logged-in user, and the key is omitted
                        // otherwise.
                        val user = HomepageUtils.isLoggedIn()
                        if (user) {
                            jsonLogSms.put("is_verified", "1")
                        }
                        // This inner try lets a failure on sms_email_link or on the position and
                        // calltype fields still reach the remaining steps.
                        try {
                            jsonLogSms.put("sms_email_link", resultPageModel.smsEmailLink)
                        } catch (e: Exception) {
                        }
                        try {
                            jsonLogSms.put("pagename", "rsltpge")
                            jsonLogSms.put("leadtype", "call")
                            if (text.contains("pop")) {
                                jsonLogSms.put("position", "pop_call_$position")
                            } else {
                                jsonLogSms.put("position", "listing_$text")
                            }
                            if (dataList[0].region == PhoneNumberData.vNumberType) {
                                jsonLogSms.put("calltype", "vn")
                            } else {
                                jsonLogSms.put("calltype", "an")
                            }
                        } catch (e: Exception) {
                        }
                        jsonLogSms.put("frmpg", fromPage)
                        if (resultPageModel.searchreferral != null && resultPageModel.searchreferral.trim { it <= ' ' }.isNotEmpty()) {
                            jsonLogSms.put("searchReferrer", resultPageModel.searchreferral)
                        }
                        // bd_paramsObject must be non-null and at least two characters long here.
                        // Otherwise the outer catch prints the trace and logSmsLink is never
                        // called.
                        val string = resultPageModel.bd_paramsObject.substring(1, resultPageModel.bd_paramsObject.length - 1)
                        val result2 = convertParamsToJson(string)
                        val digitList = JSONObject(result2)
                        // Both digitList and callBack.requestParams are passed to getbdJSonObject
                        // with jsonLogSms as the first argument, digitList first and then
                        // requestParams.
                        HomepageUtils.getbdJSonObject(jsonLogSms, digitList)
                        HomepageUtils.getbdJSonObject(jsonLogSms, callBack.requestParams)

                        HomepageUtils.logSmsLink(jsonLogSms)
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                    }

                }
            } else if (dataList.size > 0) {

                // The screen width and height are read only to size the bottom sheet. activity
                // must be non-null on this route, because the !! is outside any try.
                val displayMetrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay
                    .getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels
                val height = displayMetrics.heightPixels
                try {
                    val res = HashMap<String, String?>()
                    // On this route the click tracker uses the fixed LL "rstpg" and the LI
                    // "numberlist" instead of fromPage and "call".
                    res[AnalyticsTracker.LL] = "rstpg"
                    res[AnalyticsTracker.LI] = "numberlist"
                    if (resultPageModel.defaultCount != null && resultPageModel.defaultCount.isNotEmpty() && resultPageModel.defaultCount.startsWith("1", true)) {
                        res[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                    }
                    AnalyticsTracker.getInstance().sendClickTracker(res)
                } catch (e: Exception) {

                }




                // The leads sent here use the lead type "number_list", and outside MainActivity
                // fromPage falls back to "rsltpge" instead of "map_rsltpge".
                if (position != -1) {
                    try {
                        if (activity != null && activity is MainActivity) {

                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                            val json = JSONObject(resultPageModel.relatedSearchId)
                            leadsTracker
                                .sendLead(
                                    callBack.title,
                                    resultPageModel.docid,
                                    resultPageModel.searchid,
                                    resultPageModel.searchreferral,
                                    resultPageModel.area,
                                    resultPageModel.address,
                                    "number_list",
                                    if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge",
                                    json,
                                    "2",
                                    "call",
                                    dialer,
                                    "rsltpge"
                                )

                        } else {

                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                            val json = JSONObject(resultPageModel.relatedSearchId)
                            leadsTracker
                                .sendLead(
                                    callBack.title,
                                    resultPageModel.docid,
                                    resultPageModel.searchid,
                                    resultPageModel.searchreferral,
                                    resultPageModel.area,
                                    resultPageModel.address,
                                    "number_list",
                                    if (fromPage != null && fromPage.isNotEmpty()) fromPage else "rsltpge",
                                    json,
                                    "2",
                                    "call",
                                    dialer,
                                    "rsltpge"
                                )

                        }
                    } catch (e: Exception) {
                    }
                }


                // content is a lead built but not sent here, and it travels with the sheet. This
                // block has no try, so a relatedSearchId that is not valid JSON throws out of
                // handleCall before any sheet is shown.
                var content: JSONObject
                // activity is known to be non-null here, so this check only picks the variant.
                // MainActivity builds a "call" lead, and other activities build a "number_list"
                // lead. Both use "listing_<text>" as the position even for pop taps.
                if(activity is MainActivity){
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                    val json = JSONObject(resultPageModel.relatedSearchId)
                    content = leadsTracker
                        .buildLead(
                            callBack.title,
                            resultPageModel.docid,
                            resultPageModel.searchid,
                            resultPageModel.searchreferral,
                            resultPageModel.area,
                            resultPageModel.address,
                            "call",
                            if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge",
                            json,
                            "2",
                            "call",
                            "listing_$text",
                            "rsltpge"
                        )
                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                    val json = JSONObject(resultPageModel.relatedSearchId)
                    content = leadsTracker
                        .buildLead(
                            callBack.title,
                            resultPageModel.docid,
                            resultPageModel.searchid,
                            resultPageModel.searchreferral,
                            resultPageModel.area,
                            resultPageModel.address,
                            "number_list",
                            if (fromPage != null && fromPage.isNotEmpty()) fromPage else "rsltpge",
                            json,
                            "2",
                            "call",
                            "listing_$text",
                            "rsltpge"
                        )
                }


                // With askMobile "1", the sheet payload is enriched with bd parameters,
                // requestParams, magicname and the SMS link. Without it, the simpler payload built
                // in the else branch is used.
                if ("1" == resultPageModel.askMobile) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("pagename", "rsltpge")
                        jsonObject.put("leadtype", "call")
                        if (text.contains("pop")) {
                            jsonObject.put("position", "pop_call_$position")
                        } else {
                            jsonObject.put("position", "listing_$text")
                        }

                        jsonObject.put("search_id", resultPageModel.searchid)

                        // A failure inside this inner try leaves whatever fields were already
                        // added and still lets the sheet open. For example, a null bd_paramsObject
                        // stops the enrichment after sms_email_link.
                        try {
                            jsonObject.put("sms_email_link", resultPageModel.smsEmailLink)
                            val string = resultPageModel.bd_paramsObject.substring(1, resultPageModel.bd_paramsObject.length - 1)
                            val result2 = convertParamsToJson(string)
                            val digitList = JSONObject(result2)
                            HomepageUtils.getbdJSonObject(jsonObject, digitList)
                            HomepageUtils.getbdJSonObject(jsonObject, callBack.requestParams)
                            jsonObject.put("magicname", "bdcall")
                            jsonObject.put("sms_email_link", resultPageModel.smsEmailLink)
                        } catch (e: Exception) {
                        }

                        try {
                            jsonObject.put("frmpg", fromPage)

                            // The sheet receives the de-duplicated list, the screen size, the
                            // title, the "result" source, the model's pstatus, the payload and the
                            // prebuilt lead.
                            DialogManager.getInstance().showBottomSheetSized(
                                activity, dataList,
                                height,
                                width, resultPageModel.title, "result", resultPageModel.pstatus, jsonObject, content


                            )

                            // Returning here is what stops the fallback below from opening a
                            // second sheet after a successful show.
                            return
                        } catch (e: Exception) {
                        }

                    } catch (e2: Exception) {
                    }

                    // This fallback runs only when the enriched attempt threw. It rebuilds a plain
                    // payload outside any try and shows the sheet again with the same arguments.
                    val jsonObject = JSONObject()
                    jsonObject.put("pagename", "rsltpge")
                    jsonObject.put("leadtype", "call")
                    if (text.contains("pop")) {
                        jsonObject.put("position", "pop_call_$position")
                    } else {
                        jsonObject.put("position", "listing_$text")
                    }

                    jsonObject.put("search_id", resultPageModel.searchid)

                    DialogManager.getInstance().showBottomSheetSized(
                        activity, dataList,
                        height,
                        width, resultPageModel.title, "result", resultPageModel.pstatus, jsonObject, content


                    )

                } else {

                    // Without askMobile, the payload carries only pagename, leadtype, position and
                    // search_id before the sheet is shown.
                    val jsonObjects = JSONObject()
                    jsonObjects.put("pagename", "rsltpge")
                    jsonObjects.put("leadtype", "call")
                    if (text.contains("pop")) {
                        jsonObjects.put("position", "pop_call_$position")
                    } else {
                        jsonObjects.put("position", "listing_$text")
                    }

                    jsonObjects.put("search_id", resultPageModel.searchid)

                    DialogManager.getInstance().showBottomSheetSized(
                        activity, dataList,
                        height,
                        width, resultPageModel.title, "result", resultPageModel.pstatus, jsonObjects, content


                    )

                }

            }
        }
    }


}
