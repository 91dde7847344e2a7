/*
 * Handles a tap on a search-result card and the bill-pay action for a listing. onResultClick first
 * fires up to three independent analytics and lead-tracking calls, each in its own try block so a
 * failure cannot block navigation. It then picks one destination in priority order: edit-business
 * web page, premium web page, booking detail, in-map landing tab, tab-search fragment, or a new
 * landing activity. The last three build a JSONObject payload from the listing. openBillPay sends
 * logged-in users to the bill-pay screen and everyone else to login with the same business details
 * serialised as JSON.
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
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.tabsearch.TabSearchFragment
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds click-handling logic for one result row. The handlers take the Activity and listing data
 * as parameters instead of reading them from the bound view.
 */
class ResultPageViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Used only by showPopup. onResultClick and openBillPay shadow it with their own activity
     * parameter.
     */
    private var activity: Activity? = null
    /**
     * When non-null, onResultClick hands the detail payload to this callback instead of starting a
     * new activity.
     */
    private var tabSearchFragment: TabSearchCallback? = null
    /**
     * A non-empty value overrides the lead-tracking source. A value containing "sf" switches the
     * detail payload's from_page to "shp_dtl".
     */
    private var fromPage: String? = ""

    /**
     * Only the position, tab and booking details are passed on, and only in the booking branch.
     * The best-deal strings reach the detail payload only in the two non-map fallback branches. A
     * null or finishing activity still gets the tracking calls but no navigation.
     */
    fun onResultClick(
        pos: Int, tabSearch: Int,
        resultPageListModel: ResultPageData, activity: Activity?,
        bestDealOriginText: String,
        bestDealText: String,
        bestDealSub: String?,
        bd_msg: String,
        bd_caption: String,
        tab: TabInfoData
    ) {
        // Swallowing every exception keeps a logging failure from stopping the click.
        try {
            val trackMap = LinkedHashMap<String, String>()
            trackMap["click"] = "results_page_listing"
            VectorApp.getInstance().logAnalyticsEvent(activity, trackMap, "results_page_listing")
        } catch (ignore: Exception) {
        }

        // Records the card click as a list-page interaction, using getCallBack().getSortOrder() as
        // the header and the business name as the text.
        try {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage())
            bundle.putString(AnalyticsEvents.getInteractionType(), "card_click")
            bundle.putString(AnalyticsEvents.getInteractionHeader(), getCallBack().getSortOrder())
            bundle.putString(AnalyticsEvents.getInteractionText(), resultPageListModel.getBusinessName())
            println("Alex here applyFilter 2$bundle")
            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle)
        } catch (ignore: Exception) {
        }

        // Exactly one lead impression is sent, and only its source label differs. A non-empty
        // fromPage is used as is, a MainActivity host gives "map_rsltpge", and anything else gives
        // "rsltpge".
        try {
            // fromPage is re-read with !! because Kotlin cannot smart-cast a mutable property.
            if (null != fromPage && fromPage!!.isNotEmpty() && fromPage!!.isNotEmpty()) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.getDataCity())
                // getRelatedSearchId() must hold a JSON object string. Otherwise the constructor
                // throws JSONException, the outer catch swallows it, and no impression is sent.
                val relatedSearches =
                    JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    getCallBack().getTitle(),
                    resultPageListModel.getCategoryTag(),
                    resultPageListModel.getPincode(), resultPageListModel.getLocality(), resultPageListModel.getCity(),
                    resultPageListModel.getAddress(), tab.getTagText(), fromPage,
                    relatedSearches, "2"
                )
            } else if (activity is MainActivity) {
                // Used when the host is the map screen and fromPage is empty.
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.getDataCity())
                val relatedSearches =
                    JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    getCallBack().getTitle(), resultPageListModel.getCategoryTag(),
                    resultPageListModel.getPincode(), resultPageListModel.getLocality(), resultPageListModel.getCity(),
                    resultPageListModel.getAddress(), tab.getTagText(), "map_rsltpge",
                    relatedSearches, "2"
                )
            } else {
                // Default source for an ordinary result list.
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.getDataCity())
                val relatedSearches =
                    JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    getCallBack().getTitle(), resultPageListModel.getCategoryTag(),
                    resultPageListModel.getPincode(), resultPageListModel.getLocality(), resultPageListModel.getCity(),
                    resultPageListModel.getAddress(), tab.getTagText(), "rsltpge",
                    relatedSearches, "2"
                )
            }
        } catch (ignore: Exception) {
        }
        // Navigation is skipped entirely for a null activity or one already finishing, so nothing
        // is launched on a dying screen.
        if (activity != null && !activity.isFinishing) {
            // hasEditBusinessId is checked for non-null, non-empty and a case-insensitive "1", so
            // "1" in any case opens the edit flow. This branch wins over every other flag.
            if (HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle()) != null && HomepageUtils.hasEditBusinessId(
                    resultPageListModel.getTitle()
                )!!.isNotEmpty() && HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle())!!.equals(
                    "1", ignoreCase = true
                )
            ) {
                // Prefers the URL from findEditBusinessUrl when it is non-empty. Otherwise it
                // builds one from the business name and getTitle() as docid, with owner and
                // hide_header set to 1. appendAppParams then decorates the result.
                HomepageUtils.launchInternalWebview(
                    activity, HomepageUtils.appendAppParams(
                        if (HomepageUtils.findEditBusinessUrl(resultPageListModel.getTitle()) != null && HomepageUtils.findEditBusinessUrl(
                                resultPageListModel.getTitle()
                            )!!.isNotEmpty()
                        ) HomepageUtils.findEditBusinessUrl(
                            resultPageListModel.getTitle()
                        ) else "https://wap.directory.example/edit_list/index.php" + "?cont=" + resultPageListModel.getBusinessName() + "&docid=" + resultPageListModel.getTitle() + "&owner=1&hide_header=1",
                        activity
                    ), ""
                )
            } else if ("1" == resultPageListModel.getPremiumFlag()) {
                // Premium listings always open getJdpayUrl(). The catalogue flag only decides
                // whether the open goes through AnalyticsTracker with the category id or straight
                // into the internal webview.
                if ("1" == resultPageListModel.getCatalogueFlag()) {
                    AnalyticsTracker.getInstance().trackAndOpen(
                        activity, resultPageListModel.getJdpayUrl(),
                        null, HomepageUtils.categoryId
                    )
                } else {
                    HomepageUtils.launchInternalWebview(activity, resultPageListModel.getJdpayUrl(), "")
                }
            } else if ("1" == resultPageListModel.getBookingFlag()) {
                // Booking listings skip the payload building below and go to the detail opener,
                // which receives the position and tab.
                openBusinessDetail(activity, resultPageListModel, pos, tab)
            } else if (activity is MainActivity) {
                // Map host path: the payload is opened as a landing tab inside the current
                // activity instead of starting a new one.
                val inlineDetail = JSONObject()
                try {
                    inlineDetail.put("selectedarea", resultPageListModel.getSelectedArea())
                    inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getBusinessName())
                    inlineDetail.put("id", resultPageListModel.getTitle())
                    inlineDetail.put(
                        HomeActivity.dvalueKey,
                        resultPageListModel.getNameln()
                    )

                    inlineDetail.put("CITY", resultPageListModel.getCity())
                    inlineDetail.put("AREA", resultPageListModel.getAddress())
                    inlineDetail.put("AREALN", resultPageListModel.getAreaLn())
                    inlineDetail.put(
                        "searchrefferal",
                        HomepageUtils.categoryId
                    )

                    // The rating fields and tab are optional. A failure here drops only the fields
                    // after the failing put, and the payload is still opened.
                    try {
                        inlineDetail.put("RATING", resultPageListModel.getRating())
                        inlineDetail.put("RATECOUNT", resultPageListModel.getReviewCount())
                        inlineDetail.put("VERIFIED", resultPageListModel.isVerified())
                        inlineDetail.put("RATECOLOR", resultPageListModel.getRateColor())
                        // The tab key is added only when getParams() has non-blank text. For
                        // example, "  " is skipped and "offers" is kept.
                        val tag = tab.getParams()
                        if (tag.trim().length > 0)
                            inlineDetail.put("tab", tab.getParams())
                    } catch (ignore: Exception) {
                    }
                    // Example: a fromPage of "sf_list" gives from_page "shp_dtl", while an empty
                    // or null fromPage gives "lst".
                    if (null != fromPage && fromPage!!.isNotEmpty() && fromPage!!.contains("sf")) {
                        inlineDetail.put("from_page", "shp_dtl")
                    } else {
                        inlineDetail.put("from_page", "lst")
                    }
                    inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())

                    // A label of "1" marks the payload with abd and adds N_CATID and abdsearch.
                    // The host is known to be MainActivity in this branch, so its nationalCatId
                    // and abdSearchText are used.
                    if (null != getCallBack() && "1" == getCallBack().getLabel()) {
                        inlineDetail.put("abd", true)
                        if (activity is MainActivity) {
                            inlineDetail.put("N_CATID", activity.nationalCatId)
                            inlineDetail.put("abdsearch", activity.abdSearchText)
                        } else {
                            inlineDetail.put("N_CATID", getCallBack().getTitle())
                            inlineDetail.put("abdsearch", getCallBack().getSortOrder())
                        }
                        inlineDetail.put("N_CATID", getCallBack().getTitle())
                    }

                    // Any exception thrown while building the payload lands in the catch below, so
                    // this openLandingTab call is then skipped and the click does nothing.
                    val configurationData = JSONObject()
                    configurationData.put("header_type", "detail")
                    HomepageUtils.openLandingTab(inlineDetail, configurationData, activity)

                } catch (ignore: Exception) {
                }

            } else {
                try {
                    // Fragment path: the full payload goes to showAdResponse. Even if building it
                    // fails part-way, the partially filled object is still delivered, because the
                    // call sits after the inner catch.
                    if (null != tabSearchFragment) {
                        val inlineDetail = JSONObject()
                        try {
                            inlineDetail.put("selectedarea", resultPageListModel.getSelectedArea())
                            // The localised name becomes the display value when it has non-blank
                            // text, with the business name as fallback. The raw getNameln() is
                            // still stored under dvalueKey.
                            if (null != resultPageListModel.getNameln() && resultPageListModel.getNameln().trim().length > 0) {
                                inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                            } else {
                                inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getBusinessName())
                            }
                            inlineDetail.put(
                                HomeActivity.dvalueKey,
                                resultPageListModel.getNameln()
                            )
                            inlineDetail.put("id", resultPageListModel.getTitle())
                            inlineDetail.put("CITY", resultPageListModel.getCity())
                            inlineDetail.put("AREA", resultPageListModel.getAddress())
                            inlineDetail.put("AREALN", resultPageListModel.getAreaLn())
                            inlineDetail.put("IMAGE", resultPageListModel.getImageUrl())
                            try {
                                inlineDetail.put("RATING", resultPageListModel.getRating())
                                inlineDetail.put("RATECOUNT", resultPageListModel.getReviewCount())
                                inlineDetail.put("VERIFIED", resultPageListModel.isVerified())
                                inlineDetail.put("RATECOLOR", resultPageListModel.getRateColor())
                            } catch (ignore: Exception) {
                            }


                            // tabSearch is copied through unchanged as the redirection type. Both
                            // fromlistpage and comingFromListPageKey mark the origin.
                            inlineDetail.put(
                                DetailPageFragment.redirectionTypeKey,
                                tabSearch
                            )
                            inlineDetail.put("fromlistpage", true)
                            inlineDetail.put(
                                DetailPageFragment.comingFromListPageKey,
                                true
                            )
                            inlineDetail.put(
                                "searchrefferal",
                                HomepageUtils.categoryId
                            )

                            inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())
                            if (null != fromPage && fromPage!!.isNotEmpty() && fromPage!!.contains("sf")) {
                                inlineDetail.put("from_page", "shp_dtl")
                            } else {
                                inlineDetail.put("from_page", "lst")
                            }

                            // With a null bestDealSub, org.json's put removes the key rather than
                            // storing null. The three best-deal texts are added only when the
                            // subtitle has non-whitespace characters.
                            inlineDetail.put("bestdeal", bestDealSub)
                            if (bestDealSub != null && bestDealSub.trim { it <= ' ' }.length > 0) {
                                inlineDetail.put(
                                    DetailPageFragment.bdTextKey,
                                    bestDealText
                                )
                                inlineDetail.put(
                                    DetailPageFragment.bdMsgKey,
                                    bd_msg
                                )
                                inlineDetail.put(
                                    DetailPageFragment.bdCaptionKey,
                                    bd_caption
                                )
                            }
                            // The category comes from the map activity when hosting there.
                            // Otherwise it is getCallBack().getSortOrder(), or bestDealOriginText
                            // when that is null or empty.
                            if (activity is MainActivity) {
                                inlineDetail.put("category_name", activity.sortOrder)
                                inlineDetail.put("nationalCatId", activity.nationalCatId)
                            } else {
                                if (getCallBack().getSortOrder() != null &&
                                    getCallBack().getSortOrder()!!.isNotEmpty()
                                ) {
                                    inlineDetail.put("category_name", getCallBack().getSortOrder())
                                } else {
                                    inlineDetail.put("category_name", bestDealOriginText)
                                }
                                inlineDetail.put("nationalCatId", getCallBack().getTitle())
                            }

                            // Check-in and check-out values are attached only for page 1 with a
                            // non-empty getSearchId(), and resutType is then set to 1. Later pages
                            // carry no dates.
                            if (getCallBack().getPageNumber() == 1) {
                                if (null != getCallBack().getSearchId() && getCallBack()
                                        .getSearchId()!!.isNotEmpty()
                                ) {
                                    inlineDetail.put("checkin", getCallBack().getSearchId())
                                    inlineDetail.put("checkout", getCallBack().getQuery2())
                                    inlineDetail.put("resutType", 1)
                                    DebugLog.logPair(
                                        "manu", "result checkin ==" + getCallBack()
                                            .getSearchId() + "checkout== " + getCallBack()
                                            .getQuery2()
                                    )
                                }
                            }

                            DebugLog.logPair(
                                "manu",
                                "result checkinmCallBack ==" + getCallBack().getBaseActivity()
                            )

                            // putOpt skips the entry when the value is null, so a missing
                            // getBaseActivity() leaves the key absent instead of throwing.
                            inlineDetail.putOpt(
                                TabSearchFragment.headerTabDataKey,
                                getCallBack().getBaseActivity()
                            )
                            // Puts the rating values again and adds tab when getParams() is
                            // non-blank. A failure here is swallowed without affecting the keys
                            // already set.
                            try {
                                inlineDetail.put("RATING", resultPageListModel.getRating())
                                inlineDetail.put("RATECOUNT", resultPageListModel.getReviewCount())
                                inlineDetail.put("VERIFIED", resultPageListModel.isVerified())

                                val tag = tab.getParams()
                                if (tag.trim().length > 0)
                                    inlineDetail.put("tab", tab.getParams())
                            } catch (ignore: Exception) {
                            }

                            // Fixes the landing type to detail and the current tab to
                            // AutoSuggest.SEARCH_TAG, so the receiving screen opens the detail
                            // view under the search tab.
                            inlineDetail.put("type", "detail")
                            inlineDetail.put("defaulttype", "detail")
                            inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())
                            inlineDetail.put(HomeActivity.currentTabKey, AutoSuggest.SEARCH_TAG)
                            if (null != getCallBack()) {
                                // Unlike the map branch, the abd marker here also needs
                                // getHeaderInfo() to be non-null.
                                if ("1" == getCallBack().getLabel() && getCallBack().getHeaderInfo()!= null) {
                                    inlineDetail.put("abd", true)

                                    if (activity is MainActivity) {
                                        inlineDetail.put("N_CATID", activity.nationalCatId)
                                        inlineDetail.put("abdsearch", activity.abdSearchText)
                                    } else {
                                        inlineDetail.put("N_CATID", getCallBack().getTitle())
                                        inlineDetail.put("abdsearch", getCallBack().getSortOrder())
                                    }
                                    inlineDetail.put("N_CATID", getCallBack().getTitle())
                                }
                            }
                        } catch (ignore: Exception) {
                        }

                        tabSearchFragment!!.showAdResponse(inlineDetail)

                    } else {

                        // New-activity path: a smaller payload than the fragment path, without
                        // area, rating or check-in fields.
                        val inlineDetail = JSONObject()
                        try {

                            // Same display-name rule as the fragment path: a non-blank localised
                            // name first, else the business name.
                            if (null != resultPageListModel.getNameln() && resultPageListModel.getNameln().trim().length > 0) {
                                inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                            } else {
                                inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getBusinessName())
                            }
                            inlineDetail.put("id", resultPageListModel.getTitle())

                            // Here bestdeal is written only alongside the other best-deal texts,
                            // never alone.
                            if (bestDealSub != null && bestDealSub.trim { it <= ' ' }.isNotEmpty()) {
                                inlineDetail.put("bestdeal", bestDealSub)
                                inlineDetail.put(DetailPageFragment.bdTextKey, bestDealText)
                                inlineDetail.put(DetailPageFragment.bdMsgKey, bd_msg)
                                inlineDetail.put(DetailPageFragment.bdCaptionKey, bd_caption)
                            }

                            if (activity is MainActivity) {
                                inlineDetail.put("category_name", activity.sortOrder)
                                inlineDetail.put("nationalCatId", activity.nationalCatId)
                            } else {
                                if (getCallBack().getSortOrder() != null && getCallBack()
                                        .getSortOrder()!!.isNotEmpty()
                                ) {
                                    inlineDetail.put("category_name", getCallBack().getSortOrder())
                                } else {
                                    inlineDetail.put("category_name", bestDealOriginText)
                                }
                                inlineDetail.put("nationalCatId", getCallBack().getTitle())
                            }

                            // Unlike the other branches, this tab check is not inside its own try,
                            // so a failure here falls to the catch fallback below.
                            val tag = tab.getParams()
                            if (tag.trim().isNotEmpty())
                                inlineDetail.put("tab", tab.getParams())

                            inlineDetail.put(DetailPageFragment.comingFromListPageKey, true)
                            inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())


                            val configurationData = JSONObject()
                            configurationData.put("header_type", "detail")

                            // The header tab data travels as a Serializable in the launch Bundle
                            // rather than inside the JSON payload.
                            var args: Bundle? = null
                            args = Bundle()
                            args.putSerializable(
                                TabSearchFragment.headerTabDataKey,
                                getCallBack().getBaseActivity()
                            )

                            // Same abd rule as the fragment path: label "1" plus non-null header
                            // info.
                            if(getCallBack()!= null){
                                if ("1"== (getCallBack().getLabel()) && getCallBack().getHeaderInfo()!= null) {
                                    inlineDetail.put("abd", true)

                                    if (activity is MainActivity) {
                                        inlineDetail.put("N_CATID", activity.nationalCatId)
                                        inlineDetail.put("abdsearch", activity.abdSearchText)
                                    } else {
                                        inlineDetail.put("N_CATID", getCallBack().getTitle())
                                        inlineDetail.put("abdsearch", getCallBack().getSortOrder())
                                    }
                                    inlineDetail.put("N_CATID", getCallBack().getTitle())
                                }
                            }

                            // Starts the landing activity with the payload, the detail header
                            // configuration and the bundle.
                            HomepageUtils.startLandingActivity(
                                inlineDetail,
                                configurationData,
                                activity,
                                args
                            )
                        } catch (e: Exception) {
                            // Fallback after any failure above. The object may already hold some
                            // keys, so these puts overwrite only value, id and mcatflg, with the
                            // business name always used as the value. The landing activity is then
                            // started from this minimal payload.
                            inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getBusinessName())
                            inlineDetail.put("id", resultPageListModel.getTitle())
                            inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())

                            val configurationData = JSONObject()
                            configurationData.put("header_type", "detail")

                            var args: Bundle? = null
                            args = Bundle()
                            args.putSerializable(
                                TabSearchFragment.headerTabDataKey,
                                getCallBack().getBaseActivity()
                            )
                            // If this retry also throws, the outer catch swallows it and nothing
                            // opens.
                            HomepageUtils.startLandingActivity(
                                inlineDetail,
                                configurationData,
                                activity,
                                args
                            )


                            e.printStackTrace()
                        }

                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Asks for location permission through AppSessionUtils, passing a newly created
     * ResultPageFragment and that fragment's request code.
     */
    fun showPopup() {
        AppSessionUtils.requestLocationFromActivity(
            activity,
            ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, ResultPageFragment()
        )
    }

    /**
     * Both branches gather the same business name, address, area, city, qrorder "0", optional
     * image and DOCID. Logged-in users receive them as intent extras; otherwise they go as one
     * JSON string to LoginActivity. The outer catch means any failure, including a null activity
     * hitting !!, simply does nothing.
     */
    fun openBillPay(resultPageModel: ResultPageData, activity: Activity?) {
        try {
            // The login state alone picks between opening bill pay directly and going to login
            // first.
            val isLoggedIn = HomepageUtils.isLoggedIn()
            if (isLoggedIn) {

                val intent = Intent(activity, BillPayActivity::class.java)
                intent.putExtra("compname", resultPageModel.getBusinessName())
                intent.putExtra("compaddress", resultPageModel.getFullAddress())
                intent.putExtra("comparea", resultPageModel.getAddress())
                intent.putExtra("compcity", resultPageModel.getCity())
                intent.putExtra("qrorder", "0")
                // Image choice: with a catalogue and a total above 0, the first image prefix is
                // joined to the first item's URL, or the item URL is used alone when there are no
                // images. Otherwise a non-blank thumbnail is used. Example: prefix "p/" and item
                // "a.jpg" give "p/a.jpg".
                try {
                    val catalogueData = resultPageModel.getCatalogue()
                    if (null != catalogueData) {
                        // An empty items list or a failed conversion throws here. The catch leaves
                        // compimage unset and the intent is still launched.
                        if (catalogueData.getTot().toInt() > 0) {
                            if (null != catalogueData.getImages() && catalogueData.getImages().size > 0) {
                                intent.putExtra(
                                    "compimage",
                                    catalogueData.getImages()[0] + catalogueData.getItems()[0].getImageUrl()
                                )
                            } else {
                                intent.putExtra(
                                    "compimage",
                                    catalogueData.getItems()[0].getImageUrl()
                                )
                            }
                        } else if (null != resultPageModel.getThumbnail() && resultPageModel.getThumbnail()
                                .trim { it <= ' ' }.length != 0
                        ) {
                            intent.putExtra("compimage", resultPageModel.getThumbnail())
                        }
                    } else if (null != resultPageModel.getThumbnail() && resultPageModel.getThumbnail()
                            .trim { it <= ' ' }.length != 0
                    ) {
                        intent.putExtra("compimage", resultPageModel.getThumbnail())
                    }
                } catch (e: Exception) {
                }
                // getTitle() is sent as the document id, matching its use as id in the detail
                // payloads.
                intent.putExtra("DOCID", resultPageModel.getTitle())
                // Navigation is followed by a slide-up transition and a keyboard toggle. Both
                // apply only after startActivity succeeds.
                activity!!.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_up, R.anim.stay)
                HomepageUtils.toggleKeyboard(activity)
            } else {

                val intent = Intent(activity, LoginActivity::class.java)
                // Carries the bill-pay details through login as a JSON string, so the flow can
                // continue after verification. calledFrom and pagefrom tell the login screen where
                // it was opened from.
                val verificationDetail = JSONObject()
                try {
                    verificationDetail.put("calledFrom", "fromjdcash")
                    verificationDetail.put("pagefrom", AnalyticsEvents.getNctPages())
                    verificationDetail.put("compname", resultPageModel.getBusinessName())
                    verificationDetail.put("compaddress", resultPageModel.getFullAddress())
                    verificationDetail.put("comparea", resultPageModel.getAddress())
                    verificationDetail.put("compcity", resultPageModel.getCity())
                    verificationDetail.put("qrorder", "0")
                    // Same image rule as the logged-in branch. Errors leave compimage out but keep
                    // the other fields.
                    try {
                        val catalogueData = resultPageModel.getCatalogue()
                        if (null != catalogueData) {
                            if (catalogueData.getTot().toInt() > 0) {
                                if (null != catalogueData.getImages() && catalogueData.getImages().size > 0) {
                                    verificationDetail.put(
                                        "compimage",
                                        catalogueData.getImages()[0] + catalogueData.getItems()[0].getImageUrl()
                                    )
                                } else {
                                    verificationDetail.put(
                                        "compimage",
                                        catalogueData.getItems()[0].getImageUrl()
                                    )
                                }
                            } else if (null != resultPageModel.getThumbnail() && resultPageModel.getThumbnail()
                                    .trim { it <= ' ' }.length != 0
                            ) {
                                verificationDetail.put("compimage", resultPageModel.getThumbnail())
                            }
                        } else if (null != resultPageModel.getThumbnail() && resultPageModel.getThumbnail()
                                .trim { it <= ' ' }.length != 0
                        ) {
                            verificationDetail.put("compimage", resultPageModel.getThumbnail())
                        }
                    } catch (e: Exception) {

                    }
                    verificationDetail.put("DOCID", resultPageModel.getTitle())
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

                // toString() is always called, so a JSONException caught above still sends
                // whatever keys were added before it.
                intent.putExtra("VERIFICATIONOBJ", verificationDetail.toString())
                // The result goes back to the host activity's onActivityResult under request code
                // 1003. openBillPay itself does not continue the bill-pay flow.
                activity!!.startActivityForResult(intent, 1003)
            }
        } catch (e: Exception) {

        }

    }
}
