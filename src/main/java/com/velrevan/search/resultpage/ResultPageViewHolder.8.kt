/*
 * Turns a tap on a search-result listing, or a tap on its write-review action, into analytics
 * events, a lead impression and navigation. handleResultClick first sends three independent
 * tracking calls, each in its own try block, and then picks one destination from the listing's
 * flags: an edit-business web page, a booking link, a tab detail, or a detail screen. The detail
 * screen opens through the landing helpers, or through an attached TabSearchCallback when one is
 * set. Both methods read shared search context (national category id, sort order, label, check-in
 * data) from callBack(), so that context must be in place before a click is handled.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.MovieDetailFragment
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.tabsearch.TabSearchFragment
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.analytics.AnalyticsEvents
import org.json.JSONObject

/**
 * Holds per-row navigation context; the fields below are read but never assigned in the code shown
 * here, so whatever sets them must do so before a click arrives.
 */
class ResultPageViewHolder : RecyclerView.ViewHolder {
    /**
     * Empty means the lead-impression source is chosen from the host type. When it contains "sf",
     * "from_page" becomes "shp_dtl" instead of "lst".
     */
    private var fromPage: String = ""

    constructor(itemView: View) : super(itemView)

    /**
     * Chooses the detail route: when null, a new landing screen is started; when non-null, the
     * listing JSON is handed to its openDetailPage.
     */
    private var tabSearch: TabSearchCallback? = null

    /**
     * Used only by openWriteReview; handleResultClick takes its own activity parameter, which
     * shadows this field inside that method.
     */
    private var activity: Activity? = null

    /**
     * Opens the write review screen for the given listing.
     */
    fun openWriteReview(resultPageModel: ResultPageModel) {
        // verified mirrors the login state, so the review screen opens only for a logged-in user;
        // every other user goes to verification instead.
        val isLoggedin = HomepageUtils.isLoggedIn()
        val verified = isLoggedin
        if (verified) {
            val args = Bundle()
            args.putBoolean("isTabToRate", true)
            // Tracking failures are swallowed so that the review screen still opens if the
            // analytics tracker throws.
            try {
                AnalyticsTracker.getInstance()
                    .trackEvent("Dtlpg", "Write_rev_btn_click")
            } catch (e: Exception) {
            }

            // The model's title is sent as doc_id; handleResultClick uses the same value as the
            // listing "id".
            args.putString("doc_id", resultPageModel.title)
            args.putString("business_name", resultPageModel.businessName)
            args.putString("business_area", resultPageModel.address)
            args.putString("paid_status", resultPageModel.paidStatus)
            args.putString("ds", resultPageModel.ds)
            args.putString("searchreferal", resultPageModel.searchReferral)
            args.putString("search_id", resultPageModel.searchId)
            // The category id comes from the shared search context in callBack(), not from the
            // listing model.
            args.putString("national_cat_id", callBack().nationalCatId)
            args.putBoolean("limitUpload", true)

            // All arguments travel nested in one Bundle under the "bundle" extra, so the receiving
            // screen must unpack them from that key.
            val i = Intent(activity, RatingAndReview::class.java)
            i.putExtra("bundle", args)
            // Requires the activity field to be set; the non-null assertion throws otherwise.
            activity!!.startActivity(i)
            // The transition override applies to the activity just started, so it has to come
            // right after startActivity.
            activity!!.overridePendingTransition(R.anim.slideindown, R.anim.no_slide)
        } else {
            // Reached only when not logged in, so this check always passes and verification starts
            // for the same listing.
            if (!HomepageUtils.isLoggedIn()) {
                startVerification(resultPageModel)
            }
        }
    }

    /**
     * Handles a tap on one listing. position is only forwarded to openTabDetail, and img_tag and
     * imagetype only reach the tab-search payload. bestDealOriginText is the category-name
     * fallback when the sort order is empty. bestDealText, bd_msg and bd_caption are included only
     * when bstdeal is non-blank.
     */
    fun handleResultClick(position: Int, imagetype: Int, img_tag: String, resultPageListModel: ResultPageModel, activity: Activity?, bestDealOriginText: String, bestDealText: String, bstdeal: String?, bd_msg: String, bd_caption: String) {
        // Each of the three tracking blocks is isolated, so a failure in one skips neither the
        // others nor the navigation that follows.
        try {
            val parameters = LinkedHashMap<String, String>()
            parameters.put("click", "results_page_listing")
            VectorApp.getInstance().logAnalyticsEvent(activity, parameters, "results_page_listing")
        } catch (e: Exception) {
        }

        try {
            val bundleEvent = Bundle()
            bundleEvent.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            bundleEvent.putString(AnalyticsEvents.interactionType, "card_click")
            bundleEvent.putString(AnalyticsEvents.interactionHeader, callBack().sortOrder)
            bundleEvent.putString(AnalyticsEvents.interactionText, resultPageListModel.businessName)
            println("Sam here applyFilter 2" + bundleEvent)
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundleEvent)
        } catch (e: Exception) {
        }

        // Picks the impression source in priority order. A non-empty fromPage is sent as is, a
        // MainActivity host sends "map_rsltpge", and anything else sends "rsltpge"; for example,
        // fromPage "" in a MainActivity host gives "map_rsltpge".
        try {
            if (fromPage != null && !fromPage.isEmpty()) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setAreaName(resultPageListModel.areaName)
                // The JSONObject constructor throws on a null or malformed relatedSearchId; the
                // catch then drops the impression without any error.
                val searchIDJson = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(callBack().nationalCatId, resultPageListModel.leadId, resultPageListModel.searchId, resultPageListModel.searchReferral, resultPageListModel.city, resultPageListModel.address, "listing", fromPage, searchIDJson, "2")
            } else if (activity != null && activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setAreaName(resultPageListModel.areaName)
                val searchIDJson = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(callBack().nationalCatId, resultPageListModel.leadId, resultPageListModel.searchId, resultPageListModel.searchReferral, resultPageListModel.city, resultPageListModel.address, "listing", "map_rsltpge", searchIDJson, "2")
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setAreaName(resultPageListModel.areaName)
                val searchIDJson = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(callBack().nationalCatId, resultPageListModel.leadId, resultPageListModel.searchId, resultPageListModel.searchReferral, resultPageListModel.city, resultPageListModel.address, "listing", "rsltpge", searchIDJson, "2")
            }
        } catch (ex: Exception) {
        }

        // Navigation needs a live host. A null or finishing activity makes the whole click do
        // nothing beyond tracking.
        if (activity != null && !activity.isFinishing) {
            // Destinations are checked in a fixed order: editable business, owner flag, rate flag,
            // then the detail screen. Only the first match runs.
            val edit = HomepageUtils.hasEditBusinessId(resultPageListModel.title)
            // The edit id must equal "1", ignoring case, so "1" qualifies and "0" or "" fall
            // through to the owner-flag check.
            if (edit != null && edit.length > 0 && edit.equals("1", true)) {
                var webUrl = HomepageUtils.findEditBusinessUrl(resultPageListModel.title)
                // When no stored edit URL exists, one is built by joining the business name and
                // title as query values.
                if (webUrl == null || webUrl.length <= 0) {
                    webUrl = "https://wap.listings.example/edit_list/index.php?cont=" + resultPageListModel.businessName + "&docid=" + resultPageListModel.title + "&owner=1&hide_header=1"
                }
                // App parameters are appended to whichever URL was chosen before the internal
                // webview loads it.
                HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(webUrl, activity), "")
                return
            } else if ("1" == resultPageListModel.ownerFlag) {
                if ("1" == resultPageListModel.premiumFlag) {
                    AnalyticsTracker.getInstance().trackLink(activity, resultPageListModel.bookingUrl, null, HomepageUtils.categoryId)
                } else {
                    HomepageUtils.launchInternalWebview(activity, resultPageListModel.bookingUrl, "")
                }
                return
            } else if ("1" == resultPageListModel.rateFlag) {
                openTabDetail(activity, resultPageListModel, position, null)
            } else {
                // activity is a parameter, so this check smart-casts it and allows the
                // MainActivity-only getters below.
                if (activity is MainActivity) {
                    val mDataObjectfinal = JSONObject()
                    // Any exception while building the payload or opening the landing tab ends the
                    // click silently, with no screen opened.
                    try {
                        mDataObjectfinal.put("selectedarea", resultPageListModel.selectedArea)
                        mDataObjectfinal.put(HomeActivity.Companion.valueKey, resultPageListModel.businessName)
                        mDataObjectfinal.put("id", resultPageListModel.title)
                        mDataObjectfinal.put(HomeActivity.Companion.displayValueKey, resultPageListModel.nameln)
                        mDataObjectfinal.put("CITY", resultPageListModel.city)
                        mDataObjectfinal.put("AREA", resultPageListModel.address)
                        mDataObjectfinal.put("AREALN", resultPageListModel.arealn)
                        mDataObjectfinal.put("searchrefferal", HomepageUtils.categoryId)
                        // Rating fields sit in their own try, so a failure there still leaves the
                        // identity and location keys in the payload.
                        try {
                            mDataObjectfinal.put("RATING", resultPageListModel.rating)
                            mDataObjectfinal.put("RATECOUNT", resultPageListModel.rateCount)
                            mDataObjectfinal.put("VERIFIED", resultPageListModel.verified)
                            mDataObjectfinal.put("RATECOLOR", resultPageListModel.rateColor)
                        } catch (e: Exception) {
                        }

                        // For example, fromPage "sf_list" gives "shp_dtl", while "" or "rsltpge"
                        // give "lst".
                        if (fromPage != null && !fromPage.isEmpty() && fromPage.contains("sf")) {
                            mDataObjectfinal.put("from_page", "shp_dtl")
                        } else {
                            mDataObjectfinal.put("from_page", "lst")
                        }
                        mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                        // When the search context's label is "1", the payload is flagged "abd" and
                        // carries a category id plus an "abdsearch" value, taken from the
                        // MainActivity host when present.
                        if (callBack() != null && "1" == callBack().label) {
                            mDataObjectfinal.put("abd", true)
                            if (activity is MainActivity) {
                                mDataObjectfinal.put("N_CATID", activity.getNationalCatId())
                                mDataObjectfinal.put("abdsearch", activity.getENQUIRY_REQUEST_CODE())
                            } else {
                                mDataObjectfinal.put("N_CATID", callBack().nationalCatId)
                                mDataObjectfinal.put("abdsearch", callBack().sortOrder)
                            }
                            mDataObjectfinal.put("N_CATID", callBack().nationalCatId)
                        }
                        // The second JSON object only sets the header type, so the landing tab
                        // opens with a detail header.
                        HomepageUtils.openLandingTab(mDataObjectfinal, JSONObject().apply {
                            put("header_type", "detail")
                        }, activity)
                    } catch (e: Exception) {
                    }

                } else {
                    try {
                        // With no tab-search host attached, a new landing screen is started and
                        // the method returns without touching tabSearch.
                        if (tabSearch == null) {

                            val mDataObjectfinal = JSONObject()
                            try {
                                // The display name prefers nameln when it is non-blank. For
                                // example, nameln "  " falls back to businessName.
                                if (resultPageListModel.nameln != null && resultPageListModel.nameln!!.trim().length > 0) {
                                    mDataObjectfinal.put(HomeActivity.Companion.valueKey, resultPageListModel.nameln)
                                } else {
                                    mDataObjectfinal.put(HomeActivity.Companion.valueKey, resultPageListModel.businessName)
                                }
                                mDataObjectfinal.put("id", resultPageListModel.title)
                                if (bstdeal != null) {
                                    // The trim removes every character at or below a space, so a
                                    // bstdeal of "\t " counts as empty and no best-deal keys are
                                    // added.
                                    val message = bstdeal.trim { it <= ' ' }
                                    if (message.length > 0) {
                                        mDataObjectfinal.put("bestdeal", bstdeal)
                                        mDataObjectfinal.put(MovieDetailFragment.Companion.getBdTextKey(), bestDealText)
                                        mDataObjectfinal.put(MovieDetailFragment.Companion.getBdMsgKey(), bd_msg)
                                        mDataObjectfinal.put(MovieDetailFragment.Companion.getBdCaptionKey(), bd_caption)
                                    }
                                }

                                // The category name and id come from the MainActivity host when
                                // there is one, and otherwise from the shared search context.
                                if (activity is MainActivity) {
                                    mDataObjectfinal.put("category_name", activity.getSortOrder())
                                    mDataObjectfinal.put("nationalCatId", activity.getNationalCatId())
                                } else {
                                    // An empty or null sort order falls back to
                                    // bestDealOriginText; for example, sortOrder "" with origin
                                    // text "Pizza" sends "Pizza".
                                    mDataObjectfinal.put("category_name", if (callBack().sortOrder != null && callBack().sortOrder!!.length > 0) callBack().sortOrder else bestDealOriginText)
                                    mDataObjectfinal.put("nationalCatId", callBack().nationalCatId)
                                }

                                mDataObjectfinal.put(MovieDetailFragment.Companion.getComingFromListPageKey(), true)
                                mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                                val ii12 = JSONObject()
                                ii12.put("header_type", "detail")
                                val mLocalBundle = Bundle()
                                // The search context's baseActivity is passed as a Serializable
                                // extra under the header-tab key, alongside the JSON payload.
                                mLocalBundle.putSerializable(TabSearchFragment.Companion.getHeaderTabDataKey(), callBack().baseActivity)
                                // Unlike the MainActivity branch, this path also requires
                                // headerInfo to be non-null before adding the "abd" keys.
                                if (callBack() != null && ("1" == callBack().label) && (callBack().headerInfo != null)) {
                                    mDataObjectfinal.put("abd", true)
                                    if (activity is MainActivity) {
                                        mDataObjectfinal.put("N_CATID", activity.getNationalCatId())
                                        mDataObjectfinal.put("abdsearch", activity.getENQUIRY_REQUEST_CODE())
                                    } else {
                                        mDataObjectfinal.put("N_CATID", callBack().nationalCatId)
                                        mDataObjectfinal.put("abdsearch", callBack().sortOrder)
                                    }
                                    mDataObjectfinal.put("N_CATID", callBack().nationalCatId)
                                }
                                HomepageUtils.startLandingActivity(mDataObjectfinal, ii12, activity, mLocalBundle)
                            } catch (e1: Exception) {
                                // On any failure the same object is refilled with a minimal set of
                                // keys and the landing screen is still started; keys put before
                                // the failure stay in the object.
                                mDataObjectfinal.put(HomeActivity.Companion.valueKey, resultPageListModel.businessName)
                                mDataObjectfinal.put("id", resultPageListModel.title)
                                mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                                val ii12 = JSONObject()
                                ii12.put("header_type", "detail")
                                val mLocalBundle = Bundle()
                                mLocalBundle.putSerializable(TabSearchFragment.Companion.getHeaderTabDataKey(), callBack().baseActivity)
                                HomepageUtils.startLandingActivity(mDataObjectfinal, ii12, activity, mLocalBundle)
                                e1.printStackTrace()
                            }
                            // This return keeps the tab-search handoff below from running when no
                            // host is attached.
                            return
                        }
                    } catch (e: Exception) {
                        // Any exception on the no-host path also ends the click, so the handoff
                        // below runs only after the null check has found a host.
                        return
                    }

                    // A tab search host is attached: hand the listing data to it instead of opening a new screen.
                    val mDataObjectfinal = JSONObject()
                    // A failure part-way through building the payload is swallowed, and the partly
                    // filled object is still passed to openDetailPage.
                    try {
                        mDataObjectfinal.put("selectedarea", resultPageListModel.selectedArea)
                        if (resultPageListModel.nameln != null && resultPageListModel.nameln!!.trim().length > 0) {
                            mDataObjectfinal.put(HomeActivity.Companion.valueKey, resultPageListModel.nameln)
                        } else {
                            mDataObjectfinal.put(HomeActivity.Companion.valueKey, resultPageListModel.businessName)
                        }
                        mDataObjectfinal.put(HomeActivity.Companion.displayValueKey, resultPageListModel.nameln)
                        mDataObjectfinal.put("id", resultPageListModel.title)
                        mDataObjectfinal.put("CITY", resultPageListModel.city)
                        mDataObjectfinal.put("AREA", resultPageListModel.address)
                        mDataObjectfinal.put("AREALN", resultPageListModel.arealn)
                        mDataObjectfinal.put("IMAGE", resultPageListModel.image)
                        // The tapped image tag and the image type travel with the payload, so the
                        // detail page can show the image that was tapped.
                        mDataObjectfinal.put("IMAGE_SELECTED", img_tag)
                        try {
                            mDataObjectfinal.put("RATING", resultPageListModel.rating)
                            mDataObjectfinal.put("RATECOUNT", resultPageListModel.rateCount)
                            mDataObjectfinal.put("VERIFIED", resultPageListModel.verified)
                            mDataObjectfinal.put("RATECOLOR", resultPageListModel.rateColor)
                        } catch (e: Exception) {
                        }
                        mDataObjectfinal.put(MovieDetailFragment.Companion.getImageTypeKey(), imagetype)
                        mDataObjectfinal.put("fromlistpage", true)
                        mDataObjectfinal.put(MovieDetailFragment.Companion.getComingFromListPageKey(), true)
                        mDataObjectfinal.put("searchrefferal", HomepageUtils.categoryId)
                        mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                        // Uses the same fromPage rule as the MainActivity branch: "sf" anywhere in
                        // fromPage gives "shp_dtl", otherwise "lst".
                        if (fromPage != null && !fromPage.isEmpty() && fromPage.contains("sf")) {
                            mDataObjectfinal.put("from_page", "shp_dtl")
                        } else {
                            mDataObjectfinal.put("from_page", "lst")
                        }
                        // "bestdeal" is written whatever its value, while the three best-deal text
                        // keys are added only when bstdeal has non-blank content.
                        mDataObjectfinal.put("bestdeal", bstdeal)
                        if (bstdeal != null) {
                            val message = bstdeal.trim { it <= ' ' }
                            if (message.length > 0) {
                                mDataObjectfinal.put(MovieDetailFragment.Companion.getBdTextKey(), bestDealText)
                                mDataObjectfinal.put(MovieDetailFragment.Companion.getBdMsgKey(), bd_msg)
                                mDataObjectfinal.put(MovieDetailFragment.Companion.getBdCaptionKey(), bd_caption)
                            }
                        }
                        if (activity is MainActivity) {
                            mDataObjectfinal.put("category_name", activity.getSortOrder())
                            mDataObjectfinal.put("nationalCatId", activity.getNationalCatId())
                        } else {
                            mDataObjectfinal.put("category_name", if (callBack().sortOrder != null && callBack().sortOrder!!.length > 0) callBack().sortOrder else bestDealOriginText)
                            mDataObjectfinal.put("nationalCatId", callBack().nationalCatId)
                        }
                        // Hotel-style results add stay dates. For example, resultType 1 with
                        // checkIn "12/03" adds checkin, checkout and resutType 1, while an empty
                        // checkIn adds none of them.
                        if (callBack().resultType == 1 && callBack().checkIn != null && callBack().checkIn!!.length > 0) {
                            mDataObjectfinal.put("checkin", callBack().checkIn)
                            mDataObjectfinal.put("checkout", callBack().checkOut)
                            mDataObjectfinal.put("resutType", 1)
                            DebugLog.log("alex", "result checkin ==" + callBack().checkIn + "checkout== " + callBack().checkOut)
                        }
                        DebugLog.log("alex", "result checkinmCallBack ==" + callBack().baseActivity)
                        // putOpt leaves the key out when baseActivity is null, instead of storing
                        // a null.
                        mDataObjectfinal.putOpt(TabSearchFragment.Companion.getHeaderTabDataKey(), callBack().baseActivity)
                        try {
                            mDataObjectfinal.put("RATING", resultPageListModel.rating)
                            mDataObjectfinal.put("RATECOUNT", resultPageListModel.rateCount)
                            mDataObjectfinal.put("VERIFIED", resultPageListModel.verified)
                        } catch (e: Exception) {
                        }
                        mDataObjectfinal.put("type", "detail")
                        mDataObjectfinal.put("defaulttype", "detail")
                        mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                        // Includes the last auto-suggest selection so the detail page can see what
                        // the user picked.
                        mDataObjectfinal.put(HomeActivity.Companion.suggestionKey, AutoSuggest.lastSuggestion)
                        // Here, too, the "abd" keys need label "1" and a non-null headerInfo.
                        if (callBack() != null && ("1" == callBack().label) && (callBack().headerInfo != null)) {
                            mDataObjectfinal.put("abd", true)
                            if (activity is MainActivity) {
                                mDataObjectfinal.put("N_CATID", activity.getNationalCatId())
                                mDataObjectfinal.put("abdsearch", activity.getENQUIRY_REQUEST_CODE())
                            } else {
                                mDataObjectfinal.put("N_CATID", callBack().nationalCatId)
                                mDataObjectfinal.put("abdsearch", callBack().sortOrder)
                            }
                            mDataObjectfinal.put("N_CATID", callBack().nationalCatId)
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        // Exceptions thrown by the host's detail opener are swallowed, so a failed
                        // handoff leaves the user on the result page.
                        tabSearch!!.openDetailPage(mDataObjectfinal)
                    } catch (e: Exception) {
                    }

                }
            }
        }
    }

}
