/*
 * Binds the actions on a search-result card to navigation, lead tracking and login flows. The
 * click handlers in the companion take the holder as an explicit argument. Most of them first post
 * a DisablePauseEvent carrying {"disablepause": true} on the default EventBus, then hand off to
 * the holder's openButtonAction or onBestDealClick. handleTabAction is the central dispatcher: it
 * maps a tab id to a call, a review, a share, directions, an enquiry or a detail screen. The
 * holder's hostActivity, fromPage and layoutMode fields are shared state read by these flows, and
 * HomepageUtils login state decides whether enquiry and review screens open directly or go through
 * login first.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.SendEnquiryByMail
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.b2b.CatalogueFragment2
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.social.event.DisablePauseEvent
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one result row. The int i1 passed through its methods is forwarded to every downstream
 * action, and sendEnquiry treats -1 as the signal to skip lead tracking.
 */
class ResultPageViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Click handlers bound to the buttons of a result card.
    companion object {
        /**
         * Posts the pause-disabling event, then opens through openButtonAction. Both steps share
         * one try with an empty catch, so if the post throws, the open is skipped silently.
         */
        private fun onPauseOpenClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Posts the same event, then routes to onBestDealClick with the callback's source. Only
         * JSONException is caught here, so any other exception, including one from
         * onBestDealClick, propagates to the caller.
         */
        private fun onPauseCallClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
                holder.onBestDealClick(resultPageModel, activity, holder.getCallBack().getSource(), i1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Removes this card's data from the result view; the holder plays no part.
         */
        private fun onNotifyClick(
            resultPageView: ResultPageView,
            resultPageModel: ResultPageData,
            view: View
        ) {
            resultPageView.removeResultItem(resultPageModel)
        }

        /**
         * Chooses the label passed to handleCallClick. When the callback and its call text are
         * non-null, the text is used after leading and trailing spaces and control characters are
         * trimmed; otherwise, or when it trims to empty, the literal "call" is used. Example: "
         * Call Now " becomes "Call Now", while "   " becomes "call".
         */
        private fun onCallTextClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            if ((holder.getCallBack() != null) && (holder.getCallBack().getCallText() != null)) {
                if (holder.getCallBack().getCallText().trim { it <= ' ' }.isNotEmpty()) {
                    holder.handleCallClick(resultPageModel, activity, holder.fromPage, holder.getCallBack().getCallText().trim { it <= ' ' }, i1)
                } else {
                    holder.handleCallClick(resultPageModel, activity, holder.fromPage,"call", i1)
                }
            } else {
                holder.handleCallClick(resultPageModel, activity, holder.fromPage,"call", i1)
            }
        }


        /**
         * Unlike onPauseOpenClick, the event post has its own try, so a failed post is only logged
         * and onBestDealClick still runs. Exceptions thrown by onBestDealClick itself are not
         * caught.
         */
        private fun onPauseDetailClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.getCallBack().getSource(), i1)
        }

        /**
         * Forwards its values to onCardClick with 0 inserted as the second argument; the view
         * parameter is not read.
         */
        private fun onBestDealClick2(
            holder: ResultPageViewHolder2,
            i1: Int,
            v: ResultPageData,
            activity: Activity,
            s: String,
            str2: String,
            str3: String,
            str4: String,
            str5: String,
            view: View
        ) {
            holder.onCardClick(i1, 0, v, activity, s, str2, str3, str4, str5)
        }

        /**
         * Opens without posting the pause event; any exception from openButtonAction is swallowed.
         */
        private fun onOpenClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {

                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Posts the event and opens in separate try blocks, so the open still runs when the post
         * fails. The early return is reached only if printing the stack trace itself throws.
         */
        private fun onPauseOpenSafeClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)

                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    return
                }
            }
            try {
                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same flow as onPauseDetailClick: event post in its own try, then an uncaught call to
         * onBestDealClick with the callback's source.
         */
        private fun onPauseLaunchClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.getCallBack().getSource(), i1)
        }

        /**
         * Same flow as onPauseDetailClick, ending in onBestDealClick rather than any share screen.
         */
        private fun onPauseShareClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.getCallBack().getSource(), i1)
        }

        /**
         * Same behaviour as onOpenClick: no event post, and open failures are swallowed.
         */
        private fun onOpenQuietClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {

                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same two-step flow as onPauseOpenSafeClick: an independent event post, then a guarded
         * open.
         */
        private fun onPauseOpenQuietClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)

                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    return
                }
            }
            try {
                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same flow as onPauseDetailClick, ending in onBestDealClick with the callback's source.
         */
        private fun onPauseRateClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.getCallBack().getSource(), i1)
        }

        /**
         * Same flow as onPauseDetailClick; the enquiry path in sendEnquiry is not used here.
         */
        private fun onPauseEnquireClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.getCallBack().getSource(), i1)
        }

        /**
         * Same behaviour as onOpenClick.
         */
        private fun onOpenSilentClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {

                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same two-step flow as onPauseOpenSafeClick.
         */
        private fun onPauseOpenSilentClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)

                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    return
                }
            }
            try {
                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same flow as onPauseDetailClick; directions are not opened here, unlike tab id 5 in
         * handleTabAction.
         */
        private fun onPauseMapClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageData,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.getCallBack().getSource(), i1)
        }

    }
    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: OnPositionSelectedListener
    /**
     * Activity used to build and start intents. sendEnquiry's logged-in path and
     * openRatingAndReview dereference it with !!, so it must be non-null there. When it is a
     * MainActivity, the default lead source becomes "map_rsltpge".
     */
    private var hostActivity: Activity? = null
    private var helper: SwipeLayoutManager? = null
    /**
     * Sent to the login screen as msgmodelpos when an enquiry needs verification first.
     */
    private var layoutMode: Int = 0
    /**
     * Page tag for where the card is shown. When non-empty it replaces the default lead source,
     * and when it contains "sf" openBusinessDetail sends from_page "shp_dtl".
     */
    private var fromPage: String = ""
    private val calledFrom: String = ""

    /**
     * Opens the catalogue detail screen for a result. The analytics log sits in its own try, so a
     * logging failure never blocks navigation.
     */
    fun openBusinessDetail(
        activity: Activity?,
        model: ResultPageData,
        i1: Int,
        data: TabInfoData?
    ) {
        try {
            val paisaScreenMap = LinkedHashMap<String, String>()
            paisaScreenMap["click"] = "results_page_listing"

            VectorApp.getInstance().logAnalyticsEvent(
                activity, paisaScreenMap,
                "results_page_listing"
            )
        } catch (e: Exception) {

        }
        try {
            val catalogueFragment = CatalogueFragment2()
            catalogueFragment.setTabSearchHost(null)
            val bundle = Bundle()
            // The docid extra carries getTitle(), the same value sent as DocID and doc_id
            // elsewhere in this class.
            bundle.putString("docid", model.getTitle())
            bundle.putString("name", model.getName())
            bundle.putString("rating", model.getRating())
            bundle.putString("area", model.getAddress())
            bundle.putString("image", model.getImage())
            bundle.putString("totalRate", model.getTotalRating())
            bundle.putString("bd", "1")
            // The tab extra is added only when the tab's params are non-blank, so null data or "
            // " params leave it unset.
            if (data != null) {
                try {
                    val params = data.getParams()
                    if (params.trim().isNotEmpty()) {

                        bundle.putString("tab", data?.getParams())
                    }

                } catch (e: Exception) {

                }
            }

            try {
                // Builds the referral type. A non-null referral without "|list", such as "abc",
                // becomes "abc|list". A null search id or null referral falls back to "gen|list".
                if ((model.getSearchId() != null) && (model.getSearchreferral() != null)) {
                    if (!model.getSearchreferral().contains("|list")) {
                        bundle.putString(
                            "SEARCH_REFERRAL_TYPE",
                            model.getSearchreferral() + "|list"
                        )
                    } else {
                        bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list")

                    }
                } else {
                    bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list")
                }
            } catch (e: Exception) {
                // If the checks above throw, the raw referral is stored unchanged.
                bundle.putString("SEARCH_REFERRAL_TYPE", model.getSearchreferral())
            }


            // Example: fromPage "sf_home" gives "shp_dtl", while "" or "home" gives "lst".
            if (fromPage.isNotEmpty() and fromPage.contains("sf"))
                bundle.putString("from_page", "shp_dtl")
            else
                bundle.putString("from_page", "lst")
            // Passes an empty JSONObject as the extra payload alongside the catalogue deep-link
            // route.
            VectorApp.getInstance().openFragmentScreen(activity,
                catalogueFragment,
                bundle,
                DeepLinkRouter.catalogueFragment,
                JSONObject()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records an enquiry lead, then opens the enquiry form or the login screen. Tracking runs only
     * for a position other than -1. It sits in a try, so a tracking failure, such as
     * getRelatedSearchId() not parsing as a JSON object, never blocks the enquiry.
     */
    fun sendEnquiry(resultPageModel: ResultPageData, i1: Int) {
        if (i1 != -1) {
            try {
                if (hostActivity != null && hostActivity is MainActivity) {

                    // Both branches send the same lead with action "sendenquiry" and "2" as the
                    // last argument. They differ only in the source used when fromPage is empty:
                    // "map_rsltpge" on MainActivity and "rsltpge" otherwise.
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageModel.getTrackingData())
                    leadsTracker.sendLeadsImpression(
                        getCallBack().getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getSearchId(),
                        resultPageModel.getSearchreferral(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "sendenquiry",if(fromPage.isNotEmpty()) fromPage else "map_rsltpge",
                        JSONObject(resultPageModel.getRelatedSearchId()),"2"
                    )

                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageModel.getTrackingData())
                    leadsTracker.sendLeadsImpression(
                        getCallBack().getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getSearchId(),
                        resultPageModel.getSearchreferral(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "sendenquiry",if(fromPage.isNotEmpty()) fromPage else "rsltpge",
                        JSONObject(resultPageModel.getRelatedSearchId()),"2"

                    )

                }


            } catch (e: Exception) {

            }
        }

        // Login is checked after tracking, so the lead is recorded whether or not the user must
        // sign in first.
        val loggedIn = HomepageUtils.isLoggedIn()

        if (loggedIn) {
            val intent = Intent(
                hostActivity,
                SendEnquiryByMail::class.java
            )
            // Uses the contract name when it is non-empty, otherwise the listing name.
            intent.putExtra(
                "ContractName",
                if (HomepageUtils.isNonEmpty(resultPageModel.getContractName())) resultPageModel.getContractName() else resultPageModel.getName()
            )
            intent.putExtra("ContractAddress", resultPageModel.getAddress())
            intent.putExtra("DocID", resultPageModel.getTitle())
            intent.putExtra("City", resultPageModel.getCity())
            hostActivity!!.startActivity(intent)

        } else {
            // The login screen receives a VERIFICATIONOBJ JSON string naming enquiry as the
            // caller, together with the current pages and layoutMode. It is launched through the
            // callback with an empty bundle, not directly through hostActivity.
            val intent = Intent(hostActivity!!, LoginActivity::class.java)
            val bundle = Bundle()
            val jsonObject = JSONObject()
            jsonObject.put("calledFrom", "enquiry");
            jsonObject.put("pagefrom", AnalyticsEvents.getNctPages())
            jsonObject.put("msgmodelpos", layoutMode)
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
            getCallBack().startActivityWithExtras(intent, bundle)
        }
    }

    /**
     * Dispatches a tab tap by tab id. Example: id 4 shares the result and then records a "share"
     * lead; id 20 opens the result with the best-deal texts and the tab itself; an unlisted id
     * such as 7 does nothing. Only ids 1 and 3 use the tab's tag text.
     */
    fun handleTabAction(
        tabInfoData: TabInfoData,
        resultPageModel: ResultPageData,
        activity: Activity?,
        i1: Int,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String,
        bd_msg: String,
        bd_caption: String
    ) {
        when (tabInfoData.getId()) {
            1 -> {
                handleCallClick(resultPageModel, activity, fromPage, tabInfoData.getTagText(),i1)
            }
            2 -> {
                openRatingAndReview(resultPageModel, i1)
            }
            3 -> {
                shareOnWhatsApp(resultPageModel, i1, tabInfoData.getTagText())
            }
            4 -> {
                // Sharing runs before the tracking try, so a failed lead never cancels the share.
                shareResult(resultPageModel)

                try {
                // Same source rule as sendEnquiry: a non-empty fromPage wins; otherwise the source
                // is "map_rsltpge" on MainActivity and "rsltpge" elsewhere.
                if (hostActivity != null && hostActivity is MainActivity) {

                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageModel.getTrackingData())
                    leadsTracker.sendLeadsImpression(
                        getCallBack().getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getSearchId(),
                        resultPageModel.getSearchreferral(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "share",if(fromPage.isNotEmpty()) fromPage else "map_rsltpge",
                        JSONObject(resultPageModel.getRelatedSearchId()),"2"

                    )

                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageModel.getTrackingData())
                    leadsTracker.sendLeadsImpression(
                        getCallBack().getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getSearchId(),
                        resultPageModel.getSearchreferral(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "share",if(fromPage.isNotEmpty()) fromPage else "rsltpge",
                        JSONObject(resultPageModel.getRelatedSearchId()),"2"

                    )

                }
                }catch (e:Exception){

                }
            }
            5 -> {
                openDirections(resultPageModel)
            }
            9 -> {
                sendEnquiry(resultPageModel, i1)
            }
            100 -> {
                openTabResult(resultPageModel, activity, i1)
            }
            20 -> {
                // Logs the tab's string form before opening the result.
                AppLogger2.logMessage("tabinfo $tabInfoData");

                onResultClick(
                    i1,
                    0,
                    resultPageModel,
                    activity,
                    bestDealOriginText,
                    bestDealText,
                    bestdeal,
                    bd_msg,
                    bd_caption,
                    tabInfoData
                )
            }
            50 -> {
                onBestDealClick(resultPageModel, activity, getCallBack().getSource(), i1)
            }
            else -> {

            }
        }
    }

    /**
     * Opens the review screen for signed-in users and sends everyone else to startVerification
     * with the same result.
     */
    fun openRatingAndReview(
        resultPageModel: ResultPageData,
        i1: Int
    ) {
        val loggedIn = HomepageUtils.isLoggedIn()

        if (loggedIn) {
            val bundle = Bundle()
            // isTabToRate and limitUpload are always set true for reviews started from a result
            // card.
            bundle.putBoolean("isTabToRate", true)
            bundle.putString("doc_id", resultPageModel.getTitle())
            bundle.putString("business_name", resultPageModel.getName())
            bundle.putString("business_area", resultPageModel.getAddress())
            bundle.putString("paid_status", resultPageModel.getPaidStatus())
            bundle.putString("ds", resultPageModel.getDs())
            bundle.putString("searchreferal", resultPageModel.getSearchreferral())
            bundle.putString("search_id", resultPageModel.getSearchId())
            // national_cat_id takes the callback's title, the same value sent as the first lead
            // argument in sendEnquiry.
            bundle.putString("national_cat_id", getCallBack().getTitle())
            bundle.putBoolean("limitUpload", true)
            val intent = Intent(hostActivity, RatingAndReview::class.java)
            // The whole bundle travels as one extra named "bundle", so the receiver reads it from
            // there rather than from top-level extras.
            intent.putExtra("bundle", bundle)
            hostActivity!!.startActivity(intent)
            // Applies a custom enter and exit animation, given as raw resource ids, right after
            // starting the review screen.
            hostActivity!!.overridePendingTransition(2130772062, 2130772063)

        } else if (!HomepageUtils.isLoggedIn()) {
            startVerification(resultPageModel)
        }
    }

}
