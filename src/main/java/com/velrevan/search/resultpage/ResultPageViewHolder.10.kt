/*
 * Turns a tap on a result-list card into analytics events, a lead impression and then exactly one
 * navigation. The possible targets are an edit-business web page, a payment link, a tab detail, a
 * map landing tab, a tab-search callback or a landing activity. handleCardClick does all tracking
 * first, each step in its own try block so a tracking failure never blocks navigation. It then
 * tests flags in a fixed order and stops at the first match. The page-origin string, tab-search
 * callback and activity fields are shared state that decide branches and targets.
 * openJdCashPayment sends the user to bill payment or, when logged out, to login carrying the same
 * merchant data; shareResult shares the card's link and logs the share.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.AppSessionUtils
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.DetailPageFragment
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdpayupi.BillPayActivity
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.social.ShareManager
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.tabsearch.TabSearchFragment
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import org.json.JSONException
import org.json.JSONObject

// Handles card taps on the result list and sends the chosen result to the tracking, landing,
// detail and payment screens.
class ResultPageViewHolder(@field:Transient val callBack: ResultPageView, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Used only by launchDialog and shareResult; handleCardClick and openJdCashPayment take their
     * own activity parameter, which shadows this field.
     */
    private var activity: Activity? = null
    /**
     * When non-empty, this becomes the lead-impression source, and if it contains "sf" the detail
     * request gets from_page "shp_dtl" instead of "lst".
     */
    private var fromPage: String? = ""
    /**
     * When non-null, a plain detail click (not tab, not map) is handed to its showAdResponse
     * instead of starting a landing activity.
     */
    private var tabSearch: TabSearchCallback? = null

    /**
     * Tracks the click and then routes it, with this precedence: edit business, then payment flag,
     * then tab flag, then map activity, then tab search, then landing activity. Each branch
     * returns or ends the method, so at most one screen opens per tap.
     */
    fun handleCardClick(
        position: Int,
        redirectionType: Int,
        img_tag: String,
        resultPageListModel: ResultPageData,
        activity: Activity?,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String?,
        bd_msg: String,
        bd_caption: String,
        tab: TabInfoData
    ) {
        // Logs the tab info and tab flag so tab routing can be traced in the log.
        AppLogger2.logMessage("tabinfo 1" + tab + " " + resultPageListModel.tabFlag)
        try {
            // Generic click event for the app analytics; any exception is swallowed so tracking
            // cannot stop the click.
            val eventParams = LinkedHashMap<String, String>()
            eventParams["click"] = "results_page_listing"
            VectorApp.getInstance().logAnalyticsEvent(activity, eventParams, "results_page_listing")
        } catch (e: Exception) {
        }

        try {

            // The list-interaction event carries the callback's sort order as header and the
            // company name as text, so the same card can be reported differently per sort.
            val bundle = Bundle()
            bundle.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            bundle.putString(AnalyticsEvents.interactionType, "card_click")
            bundle.putString(AnalyticsEvents.interactionHeader, callBack.getSortOrder())
            bundle.putString(AnalyticsEvents.interactionText, resultPageListModel.companyName)
            println("Sam here applyFilter 2" + bundle)
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundle)
        } catch (e: Exception) {
        }
        // The lead source is fromPage when set, otherwise "map_rsltpge" inside MainActivity,
        // otherwise "rsltpge"; the other arguments are identical in all three branches.
        try {
            if (!fromPage.isNullOrEmpty()) {
                val leadsTracker = LeadsTracker.getInstance()
                // The position is set on the shared tracker instance immediately before the
                // impression is sent from it.
                leadsTracker.setPosition(resultPageListModel.position)
                // relatedSearchId must be a JSON object string; if parsing throws, the catch below
                // drops the impression but the click still navigates.
                val array = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    resultPageListModel.companyId,
                    resultPageListModel.categoryName,
                    resultPageListModel.subCategory,
                    resultPageListModel.city,
                    resultPageListModel.address,
                    tab.tagText,
                    fromPage,
                    array,
                    "2"
                )
            } else if (activity != null && activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPosition(resultPageListModel.position)
                val array = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    resultPageListModel.companyId,
                    resultPageListModel.categoryName,
                    resultPageListModel.subCategory,
                    resultPageListModel.city,
                    resultPageListModel.address,
                    tab.tagText,
                    "map_rsltpge",
                    array,
                    "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPosition(resultPageListModel.position)
                val array = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    resultPageListModel.companyId,
                    resultPageListModel.categoryName,
                    resultPageListModel.subCategory,
                    resultPageListModel.city,
                    resultPageListModel.address,
                    tab.tagText,
                    "rsltpge",
                    array,
                    "2"
                )
            }
        } catch (e: Exception) {
        }

        // Tracking above runs even with a null or finishing activity; only navigation needs a live
        // activity, so the method stops here.
        if (activity == null || activity.isFinishing) {
            return
        }

        // Edit Business flow
        var editBiz: String? = null

        // The title field is what the rest of this method sends as "id" and "DOCID", so the
        // edit-business lookup keys on it too.
        editBiz = HomepageUtils.hasEditBusinessId(resultPageListModel.title)

        // Only the exact value "1", compared case-insensitively, enters the edit-business flow.
        if (editBiz != null && editBiz.length > 0 && editBiz.equals("1", ignoreCase = true)) {
            var redirectionUrl: String? = ""
            redirectionUrl =
                HomepageUtils.findEditBusinessUrl(resultPageListModel.title)

            val url: String?
            url = if ((redirectionUrl != null && redirectionUrl.length > 0)) {
                redirectionUrl
            } else {
                "https://wap.listings.example/edit_list/index.php?cont=" + resultPageListModel.companyName + "&docid=" + resultPageListModel.title + "&owner=1&hide_header=1"
            }
            // App parameters are appended before the in-app web view opens, and the method returns
            // so no detail page opens as well.
            HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(url, activity), "")
            return
        }

        // Open as fullpage webview ecom/fp web view
        if ("1" == resultPageListModel.paymentFlag) {
            if ("1" == resultPageListModel.directPayFlag) {
                AnalyticsTracker.getInstance().openLink(activity, resultPageListModel.getSharedt_url(), null, HomepageUtils.categoryId)
            } else {
                HomepageUtils.launchInternalWebview(activity, resultPageListModel.getSharedt_url(), "")
            }
            return
        }

        // Tab Detail Page Click
        if ("1" == resultPageListModel.tabFlag) {
            AppLogger2.logMessage("tabinfo 3" + tab + " " + resultPageListModel.tabFlag)
            // Tab cards go to openTabDetail with the list position and the tapped tab, and nothing
            // else in this method runs.
            openTabDetail(activity, resultPageListModel, position, tab)

        } else if (activity is MainActivity) {
            // Map Page Click
            val jsonRequest = JSONObject()
            try {
                jsonRequest.put("selectedarea", resultPageListModel.selectedArea)
                jsonRequest.put(HomeActivity.valueKey, resultPageListModel.companyName)
                jsonRequest.put("id", resultPageListModel.title)
                jsonRequest.put(HomeActivity.dvalueKey, resultPageListModel.nameln)
                jsonRequest.put("CITY", resultPageListModel.city)
                jsonRequest.put("AREA", resultPageListModel.address)
                jsonRequest.put("AREALN", resultPageListModel.areaLn)
                jsonRequest.put("searchrefferal", HomepageUtils.categoryId)

                // The rating fields sit in their own try block so a failure there still leaves the
                // rest of the request intact.
                try {
                    jsonRequest.put("RATING", resultPageListModel.rating)
                    jsonRequest.put("RATECOUNT", resultPageListModel.rateCount)
                    jsonRequest.put("VERIFIED", resultPageListModel.verified)
                    jsonRequest.put("RATECOLOR", resultPageListModel.rateColor)
                } catch (e: Exception) {
                }

                // Example: fromPage "sf_list" gives "shp_dtl"; an empty or null fromPage gives
                // "lst".
                if (!fromPage.isNullOrEmpty() && fromPage!!.contains("sf")) {
                    jsonRequest.put("from_page", "shp_dtl")
                } else {
                    jsonRequest.put("from_page", "lst")
                }


                jsonRequest.put("mcatflg", resultPageListModel.mcatFlag)
                // Adds the abd flag with category id and search taken from MainActivity when the
                // callback's label is "1".
                if (callBack != null && "1" == callBack.getLabel()) {
                    jsonRequest.put("abd", true)
                    if (activity is MainActivity) {
                        jsonRequest.put("N_CATID", activity.categoryId)
                        jsonRequest.put("abdsearch", activity.abdSearch)
                    } else {
                        jsonRequest.put("N_CATID", callBack.getTitle())
                        jsonRequest.put("abdsearch", callBack.getSortOrder())
                    }
                    jsonRequest.put("N_CATID", callBack.getTitle())
                }

                // header_type "detail" tells the landing screen which header to show.
                val jsonUrlList = JSONObject()
                jsonUrlList.put("header_type", "detail")
                HomepageUtils.openLandingTab(jsonRequest, jsonUrlList, activity)
            } catch (ex: Exception) {
            }
        } else {
            try {
                // With a tab-search callback, the full detail request is built here and passed to
                // it instead of launching a screen.
                if (tabSearch != null) {
                    // Detail Page Click From TabSearch Page

                    val data = JSONObject()
                    try {
                        data.put("selectedarea", resultPageListModel.selectedArea)
                        // The display value is the localized name when it is non-blank, otherwise
                        // the company name, while the d-value key always receives the localized
                        // name.
                        if (resultPageListModel.nameln != null && resultPageListModel.nameln.trim().length > 0) data.put(HomeActivity.valueKey, resultPageListModel.nameln) else data.put(HomeActivity.valueKey, resultPageListModel.companyName)
                        data.put(HomeActivity.dvalueKey, resultPageListModel.nameln)
                        data.put("id", resultPageListModel.title)
                        data.put("CITY", resultPageListModel.city)
                        data.put("AREA", resultPageListModel.address)
                        data.put("AREALN", resultPageListModel.areaLn)
                        data.put("IMAGE", resultPageListModel.image)
                        // IMAGE_SELECTED carries the tapped image tag so the detail view can start
                        // on that image.
                        data.put("IMAGE_SELECTED", img_tag)

                        try {
                            data.put("RATING", resultPageListModel.rating)
                            data.put("RATECOUNT", resultPageListModel.rateCount)
                            data.put("VERIFIED", resultPageListModel.verified)
                            data.put("RATECOLOR", resultPageListModel.rateColor)
                        } catch (e: Exception) {
                        }

                        // The redirection type and both from-list flags let the detail page know
                        // it was opened from this list.
                        data.put(DetailPageFragment.redirectionTypeKey, redirectionType)
                        data.put("fromlistpage", true)
                        data.put(DetailPageFragment.comingFromListPageKey, true)
                        data.put("searchrefferal", HomepageUtils.categoryId)
                        data.put("mcatflg", resultPageListModel.mcatFlag)


                        if (!fromPage.isNullOrEmpty() && fromPage!!.contains("sf")) {
                            data.put("from_page", "shp_dtl")
                        } else {
                            data.put("from_page", "lst")
                        }

                        // With org.json, putting a null value removes the key, so "bestdeal" is
                        // present only when non-null; the three best-deal texts need it to be
                        // non-blank after trimming spaces and control characters.
                        data.put("bestdeal", bestdeal)
                        if (bestdeal != null && bestdeal.trim { it <= ' ' }.length > 0) {
                            data.put(DetailPageFragment.bdTextKey, bestDealText)
                            data.put(DetailPageFragment.bdMsgKey, bd_msg)
                            data.put(DetailPageFragment.bdCaptionKey, bd_caption)
                        }
                        // The category name comes from MainActivity, or from the callback's sort
                        // order, falling back to bestDealOriginText when that order is empty.
                        if (activity is MainActivity) {
                            data.put("category_name", activity.sortOrder)
                            data.put("nationalCatId", activity.categoryId)
                        } else {
                            data.put(
                                "category_name",
                                if (callBack.getSortOrder() != null && callBack.getSortOrder().length > 0) callBack.getSortOrder() else bestDealOriginText
                            )
                            data.put("nationalCatId", callBack.getTitle())
                        }

                        // Check-in and check-out values are added only for the first page and only
                        // when the search id is non-empty; "resutType" is the key spelled as it
                        // stands.
                        if (callBack.getPageNumber() == 1 && callBack.getSearchId() != null && callBack.getSearchId().length > 0) {
                            data.put("checkin", callBack.getSearchId())
                            data.put("checkout", callBack.getQuery2())
                            data.put("resutType", 1);
                            DebugLog.logPair(
                                "manu",
                                "result checkin ==" + callBack.getSearchId() + "checkout== " + callBack.getQuery2()
                            )
                        }
                        DebugLog.logPair("manu", "result checkinmCallBack ==" + callBack.getBaseActivity())
                        // putOpt skips the key when the base activity value is null.
                        data.putOpt(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())

                        try {
                            data.put("RATING", resultPageListModel.rating)
                            data.put("RATECOUNT", resultPageListModel.rateCount)
                            data.put("VERIFIED", resultPageListModel.verified)
                            // The tab's params are sent only when they are non-blank after
                            // trimming.
                            if (tab.params.trim().length > 0) {
                                data.put("tab", tab.params)
                            }
                        } catch (e: Exception) {
                        }


                        // The request is tagged as a detail type, and the current tab is set to
                        // the search tag.
                        data.put("type", "detail")
                        data.put("defaulttype", "detail")
                        data.put("mcatflg", resultPageListModel.mcatFlag)
                        data.put(HomeActivity.currentTabKey, AutoSuggest.SEARCH_TAG)
                        // Here the abd flag also needs non-null header info, a condition the map
                        // branch does not check.
                        if (callBack != null && "1" == callBack.getLabel() && callBack.getHeaderInfo() != null) {
                            data.put("abd", true)

                            if (activity is MainActivity) {
                                data.put("N_CATID", activity.categoryId)
                                data.put("abdsearch", activity.abdSearch)
                            } else {
                                data.put("N_CATID", callBack.getTitle())
                                data.put("abdsearch", callBack.getSortOrder())
                            }
                            data.put("N_CATID", callBack.getTitle())
                        }
                    } catch (ex: Exception) {
                    }
                    // Called even if building the data threw part way; the callback then receives
                    // whatever keys were added before the failure.
                    tabSearch!!.showAdResponse(data)

                } else {
                    // Detail Page Click From Result Page

                    val data = JSONObject()
                    try {
                        // Same display-name rule as the tab-search branch: the non-blank localized
                        // name first, otherwise the company name.
                        if (resultPageListModel.nameln != null && resultPageListModel.nameln.trim().length > 0) data.put(HomeActivity.valueKey, resultPageListModel.nameln) else data.put(HomeActivity.valueKey, resultPageListModel.companyName)
                        data.put("id", resultPageListModel.title)
                        if (bestdeal != null && bestdeal.trim { it <= ' ' }.length > 0) {
                            data.put("bestdeal", bestdeal)
                            data.put(DetailPageFragment.bdTextKey, bestDealText)
                            data.put(DetailPageFragment.bdMsgKey, bd_msg)
                            data.put(DetailPageFragment.bdCaptionKey, bd_caption)
                        }
                        if (activity is MainActivity) {
                            data.put("category_name", activity.sortOrder)
                            data.put("nationalCatId", activity.categoryId)
                        } else {
                            data.put(
                                "category_name",
                                if (callBack.getSortOrder() != null && callBack.getSortOrder().length > 0) callBack.getSortOrder() else bestDealOriginText
                            )
                            data.put("nationalCatId", callBack.getTitle())
                        }

                        if (tab.params.trim().length > 0) {
                            data.put("tab", tab.params)
                        }
                        data.put(DetailPageFragment.comingFromListPageKey, true)
                        data.put("mcatflg", resultPageListModel.mcatFlag)
                        val jsonUrlList = JSONObject()
                        jsonUrlList.put("header_type", "detail")

                        // The base activity value travels as a serializable extra under the
                        // header-tab key, separate from the JSON request.
                        val extras = Bundle()
                        extras.putSerializable(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())

                        if (callBack != null && "1" == callBack.getLabel() && callBack.getHeaderInfo() != null) {
                            data.put("abd", true)
                            if (activity is MainActivity) {
                                data.put("N_CATID", activity.categoryId)
                                data.put("abdsearch", activity.abdSearch)
                            } else {
                                data.put("N_CATID", callBack.getTitle())
                                data.put("abdsearch", callBack.getSortOrder())
                            }
                            data.put("N_CATID", callBack.getTitle())
                        }
                        // Starts the landing activity with the request, the header-type object and
                        // the extras.
                        HomepageUtils.startLandingActivity(data, jsonUrlList, activity, extras)
                    } catch (ex: Exception) {
                        // If building the full request fails, the same object is reused with only
                        // name, id and mcat flag overwritten, and the landing activity is still
                        // started. A failure here is swallowed by the outer catch.
                        data.put(HomeActivity.valueKey, resultPageListModel.companyName)
                        data.put("id", resultPageListModel.title)
                        data.put("mcatflg", resultPageListModel.mcatFlag)
                        val jsonUrlList = JSONObject()
                        jsonUrlList.put("header_type", "detail")
                        val extras = Bundle()
                        extras.putSerializable(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())
                        HomepageUtils.startLandingActivity(data, jsonUrlList, activity, extras)
                        ex.printStackTrace()
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Requests location through the shared session helper, using this holder's activity field, a
     * fresh ResultPageFragment instance and the fragment's permission request code.
     */
    fun launchDialog() {
        AppSessionUtils.requestLocationFromActivity(
            activity,
            ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE,
            ResultPageFragment()
        )
    }

    /**
     * Logged-in users go straight to bill payment with merchant details as intent extras.
     * Otherwise the same details are packed into JSON for the login screen, which is opened for a
     * result.
     */
    fun openJdCashPayment(resultPageModel: ResultPageData, activity: Activity?) {
        try {
            if (HomepageUtils.isLoggedIn()) {
                val intent = Intent(activity, BillPayActivity::class.java)
                intent.putExtra("compname", resultPageModel.companyName)
                intent.putExtra("compaddress", resultPageModel.fullAddress)
                intent.putExtra("comparea", resultPageModel.address)
                intent.putExtra("compcity", resultPageModel.city)
                // Both paths send qrorder "0" together with the company name, full address, area
                // and city.
                intent.putExtra("qrorder", "0")
                try {
                    // Image rule: when the catalogue total is above zero, use the first image plus
                    // the first item's suffix, or the suffix alone if there are no images.
                    // Otherwise use the thumbnail when it is non-blank. Example: image "a/" with
                    // suffix "b.jpg" gives "a/b.jpg".
                    val catalogue = resultPageModel.catalogue
                    // A non-numeric total throws here; the inner catch then leaves compimage out
                    // but still opens the screen.
                    if (catalogue != null && catalogue.tot.toInt() > 0) {
                        if (catalogue.images != null && catalogue.images.size > 0) intent.putExtra(
                            "compimage",
                            (catalogue.images.get(0) as String) + (catalogue.items.get(0) as CatalogueItem).imageSuffix
                        ) else intent.putExtra(
                            "compimage",
                            (catalogue.items.get(0) as CatalogueItem).imageSuffix
                        )
                    } else {
                        val fileName = resultPageModel.thumbnail
                        if (fileName != null && fileName.trim { it <= ' ' }.length != 0) intent.putExtra(
                            "compimage",
                            fileName
                        )
                    }
                } catch (e: Exception) {
                }
                // DOCID is the card's title, the same value used as "id" in the detail requests.
                intent.putExtra("DOCID", resultPageModel.title)
                // With a null activity this throws, the outer catch swallows it, and nothing
                // opens.
                activity!!.startActivity(intent)
                // Slides the new screen in from the right, then toggles the keyboard.
                activity.overridePendingTransition(R.anim.slidein_from_right, R.anim.slideout_to_left)
                HomepageUtils.toggleKeyboard(activity)
            } else {
                // Logged-out path: calledFrom and pagefrom tell the login screen where the request
                // came from, and the merchant fields are repeated so payment can resume
                // afterwards.
                val bynow = Intent(activity, LoginActivity::class.java)
                val data = JSONObject()
                try {
                    data.put("calledFrom", "fromjdcash")
                    data.put("pagefrom", AnalyticsEvents.nctPages)
                    data.put("compname", resultPageModel.companyName)
                    data.put("compaddress", resultPageModel.fullAddress)
                    data.put("comparea", resultPageModel.address)
                    data.put("compcity", resultPageModel.city)
                    data.put("qrorder", "0")
                    try {
                        val catalogue = resultPageModel.catalogue
                        if (catalogue != null && catalogue.tot.toInt() > 0) {
                            if (catalogue.images != null && catalogue.images.size > 0) data.put(
                                "compimage",
                                (catalogue.images.get(0) as String) + (catalogue.items.get(0) as CatalogueItem).imageSuffix
                            ) else data.put(
                                "compimage",
                                (catalogue.items.get(0) as CatalogueItem).imageSuffix
                            )
                        } else {
                            val thumbnail = resultPageModel.thumbnail
                            if (thumbnail != null && thumbnail.trim { it <= ' ' }.length != 0) data.put(
                                "compimage",
                                thumbnail
                            )
                        }
                    } catch (e: Exception) {
                    }
                    // A JSONException anywhere in this block is printed, and the partly filled
                    // object is still sent.
                    data.put("DOCID", resultPageModel.title)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The JSON travels as a string extra and the screen is started for a result with
                // request code 1003, so the result arrives in that activity's onActivityResult.
                bynow.putExtra("VERIFICATIONOBJ", data.toString())
                activity!!.startActivityForResult(bynow, 1003)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Shares only when the share URL is non-blank, and always through this holder's activity
     * field.
     */
    fun shareResult(resultpagelist: ResultPageData) {
        try {
            if (resultpagelist.getSharedt_url() != null && resultpagelist.getSharedt_url().trim().length > 0) {
                ShareManager.getInstance()
                    .shareUrl(activity, resultpagelist.getSharedt_url(), "", "", "", null, false)
            }

        } catch (e: Exception) {
        }
        // The share event is logged even when nothing was shared; unlike the card click, its
        // header is the company id rather than the sort order.
        try {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            bundle.putString(AnalyticsEvents.interactionType, "share_click")
            bundle.putString(AnalyticsEvents.interactionHeader, resultpagelist.companyId)
            bundle.putString(AnalyticsEvents.interactionText, resultpagelist.companyName)
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundle)
        } catch (e: Exception) {
        }
    }
}
