/*
 * Backs one row of the search results list, turning taps on that row into actions and lead
 * records. For directions, it logs a lead and then launches a navigation intent; if that intent
 * fails, it falls back to a popup or a location permission request. For a tab tap, it logs
 * analytics and a lead, then reads the tab's button and phone data from the model. Depending on
 * the tab's aggregator status, it then opens a results dialog, a transaction link or an internal
 * webview. A scroll listener on the row's inner tab list locks the swipe helper's drag while that
 * list moves and unlocks it when the list settles.
 */
package com.velrevan.search.resultpage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.AndroidMPermissionSupport
import org.json.JSONObject

/**
 * The lead logging and launch calls below read the activity, fromPage and helper fields, so those
 * must be set before the handlers run.
 */
class ResultPageViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView){

    var adapter2: ResultInfoTabAdapter? = null
    /**
     * Host screen. It is used to launch intents and dialogs, and its type picks the lead source
     * label.
     */
    private var activity: Activity? = null
    private var tabSearchFragment: TabSearchCallback? = null
    private var selected: Boolean = false
    /**
     * Swipe helper reached through getScrollTracker. The scroll listener dereferences it with !!.
     */
    private var helper: SwipeLayoutManager? = null
    /**
     * Source label for direction leads. When it is empty, a default chosen by the host type is
     * used.
     */
    private var fromPage = ""

    /**
     * Logs a lead first, then tries to navigate, so that a failed launch still leaves a lead
     * record.
     */
    private fun openDirections(tiModel: ResultPageModel) {
        try {
            // Inside MainActivity an empty fromPage is logged as "map_rsltpge", elsewhere as
            // "rsltpge". A non-empty fromPage, such as "x", is used unchanged in both cases.
            if (activity is MainActivity) {
                LeadsTracker.getInstance().setAreaName(tiModel.areaName())
                LeadsTracker.getInstance().logLead(callBack.title, tiModel.leadId(), tiModel.searchId(), tiModel.searchReferral(), tiModel.city(), tiModel.address(), "Directions", if (fromPage.isNotEmpty()) fromPage else "map_rsltpge", JSONObject(tiModel.relatedSearchId), "2")
            } else {
                LeadsTracker.getInstance().setAreaName(tiModel.areaName())
                LeadsTracker.getInstance().logLead(callBack.title, tiModel.leadId(), tiModel.searchId(), tiModel.searchReferral(), tiModel.city(), tiModel.address(), "Directions", if (fromPage.isNotEmpty()) fromPage else "rsltpge", JSONObject(tiModel.relatedSearchId), "2")
            }
        } catch (je: Exception) {

        }
        // Kept in its own try because any failure in lead logging, including parsing
        // relatedSearchId as JSON, is swallowed above and must not block navigation.
        try {
            val intent: Intent?
            val gmmIntentUri: Uri?
            gmmIntentUri = Uri.parse(
                "google.navigation:q=" + tiModel.imageUrl() +
                        "," +
                        tiModel.longitude()
            )
            intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // The flag lets the activity start in a new task, as requested by the ACTION_VIEW
            // intent.
            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Binding the intent to one package makes startActivity throw if that app is absent,
            // which routes control to the fallback below.
            intent!!.setPackage("com.google.android.apps.maps")
            activity!!.startActivity(intent)

        } catch (je: Exception) {
            // Maps app could not be opened: show the popup or ask for location access
            if (AndroidMPermissionSupport.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Location access is already granted, so the popup is shown instead of asking
                // again.
                showPopup()
            } else {
                // Permission is missing, so the router is asked to request it with this request
                // code. The matching result handling lives with the activity.
                DeepLinkRouter.requestLocationPermission(activity, 7777)
            }
        }


    }

    /**
     * Runs in a fixed order: analytics, lead, reading tab data, building the lists, and then
     * exactly one launch path. Each step has its own try, so an earlier failure does not stop
     * later steps, except where a step returns.
     */
    private fun openTabResult(tiModel: ResultPageModel, activity: Activity?, index: Int) {

        // A failure here, such as an index outside tabInfo, is swallowed. The same index is read
        // again at the next guarded step.
        try {
            var track = LinkedHashMap<String, String>();
            track.put("click", "results_page" + tiModel.tabInfo()[index].getTagText());
            VectorApp.getInstance().logAnalyticsEvent(activity, track, "results_page" + tiModel.tabInfo()[index].getTagText());
        } catch (e: Exception) {

        }

        if (activity is MainActivity) {
            try {
                LeadsTracker.getInstance().setAreaName(tiModel.areaName())
                // Logs the first vertical entry's li value as the lead action, with a source label
                // that depends on the host type.
                LeadsTracker.getInstance().logLead(callBack.title, tiModel.leadId(), tiModel.searchId(), tiModel.searchReferral(), tiModel.city(), tiModel.address(), tiModel.verticalData.get(0).getLi(), "map_rsltpge", JSONObject(tiModel.relatedSearchId), "2")
            } catch (je: Exception) {

            }

        } else {

            try {
                LeadsTracker.getInstance().setAreaName(tiModel.areaName())
                LeadsTracker.getInstance().logLead(callBack.title, tiModel.leadId(), tiModel.searchId(), tiModel.searchReferral(), tiModel.city(), tiModel.address(), tiModel.verticalData.get(0).getLi(), "rsltpge", JSONObject(tiModel.relatedSearchId), "2")
            } catch (je: Exception) {

            }
        }

        // These start empty. They are replaced by tab values only if every read in the next block
        // succeeds.
        var url: String? = ""
        var inapp: String? = ""
        var tp: String? = ""
        var aggregatorCallStatus: String? = ""
        // list holds the button entries for the dialog. listPNB holds the phone entries, and
        // listPNS holds their raw strings for the duplicate check.
        val list = ArrayList<JSONObject>()
        val listPNB = ArrayList<PhoneNumberData>()
        val listPNS = ArrayList<String>()


        // Reading button_url()[0] throws when the tab has no buttons. That case, like a bad index,
        // returns below before anything is opened.
        try {
            AnalyticsTracker.getInstance().logTabClick("rsltpge", tiModel.tabInfo()[index].getTagText())
            url = tiModel.tabInfo()[index].getButton_url()[0].getUrl()
            inapp = tiModel.tabInfo()[index].getInapp()
            tp = tiModel.tabInfo()[index].getTp()
            aggregatorCallStatus = tiModel.tabInfo()[index].getAggregatorCall()
        } catch (ne: Exception) {
            // Returning here means no dialog, link or webview opens. The analytics event and lead
            // have already been logged at this point.
            return
        }

        try {

            var jo: JSONObject
            // Each button becomes one JSON entry carrying the row's city, area, search ids and tab
            // position for the dialog.
            if (tiModel.tabInfo()[index].getButton_url().size > 0) {
                for (i in 0 until tiModel.tabInfo()[index].getButton_url().size) {
                    jo = JSONObject()
                    jo.put("text", tiModel.tabInfo()[index].getButton_url().get(i).getText())
                    jo.put("dsc", tiModel.tabInfo()[index].getButton_url().get(i).getDsc())
                    jo.put("url", tiModel.tabInfo()[index].getButton_url().get(i).getUrl())
                    jo.put("img", tiModel.tabInfo()[index].getButton_url().get(i).getImg())
                    jo.put("city", tiModel.city())
                    jo.put("area", tiModel.address())
                    jo.put("paidstatus", tiModel.paidStatus())
                    jo.put("searchid", tiModel.searchId())
                    jo.put("searchrefferal", tiModel.searchReferral())
                    jo.put("docid", tiModel.title())
                    jo.put("cname", tiModel.companyName())
                    jo.put("position", index)
                    jo.put("ds", tiModel.ds())
                    jo.put("ll", "rsltpge")
                    jo.put("li", "website_redirection")
                    list.add(jo)
                }
            }
        } catch (jEXPe: Exception) {

        }

        // Collect the comma separated numbers of each kind, skipping ones already added
        try {
            // Numbers are added in a fixed order: virtual, toll-free, contact and then mobile. An
            // exception anywhere ends collection and keeps what was added so far.
            if (tiModel.phoneNumbers()!=null)
            {
                if (tiModel.phoneNumbers()!!.virtualNumbers()!=null) {
                    if (tiModel.phoneNumbers()?.virtualNumbers()!!.trim { it <= ' ' }.isNotEmpty()) {
                        // For the input "111, ,222", splitting gives "111", " " and "222". The
                        // blank middle item is skipped, and each kept item is stored untrimmed.
                        for (contact in tiModel.phoneNumbers()?.virtualNumbers()?.split(",")!!) {
                            if (contact.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberData = PhoneNumberData()
                                phoneNumberData.setExtra(contact)
                                phoneNumberData.setRegion(PhoneNumberData.vNumberType)
                                phoneNumberData.setName(tiModel.title())
                                phoneNumberData.setNumber(tiModel.companyName())
                                listPNB.add(phoneNumberData)
                                listPNS.add(contact)
                            }
                        }
                    }
                }

                if (tiModel.phoneNumbers()?.tollFreeNumbers() != null) {
                    if (tiModel.phoneNumbers()?.tollFreeNumbers()!!.trim { it <= ' ' }.isNotEmpty()) {
                        for (contact in tiModel.phoneNumbers()?.tollFreeNumbers()?.split(",")!!) {
                            if (contact.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberData = PhoneNumberData()
                                phoneNumberData.setExtra(contact)
                                phoneNumberData.setRegion(PhoneNumberData.tollFreeType)
                                phoneNumberData.setName(tiModel.title())
                                phoneNumberData.setNumber(tiModel.companyName())
                                // Virtual numbers skip this check, so a number repeated within
                                // that field is added twice. Later kinds skip any exact string
                                // already present, so "222" and " 222" count as different numbers.
                                if (!listPNS.contains(contact)) {
                                    listPNB.add(phoneNumberData)
                                    listPNS.add(contact)
                                }
                            }
                        }
                    }
                }

                if (tiModel.phoneNumbers()?.contactNumbers() != null) {
                    if (tiModel.phoneNumbers()?.contactNumbers()!!.trim { it <= ' ' }.isNotEmpty()) {
                        for (contact in tiModel.phoneNumbers()?.contactNumbers()?.split(",")!!) {
                            if (contact.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberData = PhoneNumberData()
                                phoneNumberData.setExtra(contact)
                                phoneNumberData.setRegion(PhoneNumberData.contactType)
                                phoneNumberData.setName(tiModel.title())
                                phoneNumberData.setNumber(tiModel.companyName())
                                if (!listPNS.contains(contact)) {
                                    listPNB.add(phoneNumberData)
                                    listPNS.add(contact)
                                }
                            }
                        }
                    }
                }

                if (tiModel.phoneNumbers()?.mobileNumbers() != null) {
                    if (tiModel.phoneNumbers()?.mobileNumbers()!!.trim { it <= ' ' }.isNotEmpty()) {
                        for (contact in tiModel.phoneNumbers()?.mobileNumbers()?.split(",")!!) {
                            if (contact.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberData = PhoneNumberData()
                                phoneNumberData.setExtra(contact)
                                phoneNumberData.setRegion(PhoneNumberData.mobileType)
                                phoneNumberData.setName(tiModel.title())
                                phoneNumberData.setNumber(tiModel.companyName())
                                if (!listPNS.contains(contact)) {
                                    listPNB.add(phoneNumberData)
                                    listPNS.add(contact)
                                }
                            }
                        }
                    }
                }
            }

        } catch (w: Exception) {}

        // A null status falls through to the webview path.
        if(aggregatorCallStatus!=null)
        {
            try {
                // Only the exact string "1" takes the aggregator path. Any other value, such as
                // "0", falls through to the webview.
                if(aggregatorCallStatus.equals("1"))
                {
                    // An empty button list has already returned earlier, so list is empty here
                    // only when building its entries threw.
                    if(list.size > 0) {
                        DialogManager.showResultsDialog(
                            activity,
                            list,
                            listPNB,
                            inapp,
                            tp,
                            aggregatorCallStatus,
                            tiModel.title()
                        )
                    }
                    else {
                        // Without button entries, the tab's first URL, label and flags go straight
                        // to the router.
                        DeepLinkRouter.getInstance().openTransactionLink(
                            activity,
                            url,
                            tiModel.tabInfo().get(index).getTagText(),
                            inapp,
                            tp,
                            list
                        )
                    }
                    // Returns so the webview below is not opened as well.
                    return
                }
            }
            catch (we: Exception)
            {
                // A failure in the dialog or link call ends the tap here with no webview fallback.
                return
            }
        }

        // Default path: the tab's first button URL opens in an internal webview titled with the
        // tab label.
        try {
            HomepageUtils.launchInternalWebview(
                activity,
                tiModel.tabInfo().get(index).getButton_url()[0].getUrl(),
                tiModel.tabInfo().get(index).getTagText()
            )
        }
        catch (we: Exception)
        {

        }

    }


    companion object {

        /**
         * Smooth-scrolls the holder's inner tab list so that adapter position 3 comes into view.
         */
        private fun scrollToThirdTab(Achild_ViewHolder: ResultPageViewHolder2) {
            val infotab = Achild_ViewHolder.itemView.findViewById(R.id.infoTabRecyclerlisttype) as RecyclerView
            infotab.smoothScrollToPosition(3)
        }

        private fun scrollToStart(Achild_ViewHolder: ResultPageViewHolder2) {
            val infotab = Achild_ViewHolder.itemView.findViewById(R.id.infoTabRecyclerlisttype) as RecyclerView
            infotab.smoothScrollToPosition(0)
        }

        /**
         * Lets the anonymous scroll listener reach the private helper field of its holder.
         */
        fun getScrollTracker(w: ResultPageViewHolder2): SwipeLayoutManager? {
            return w.helper
        }
    }


    /**
     * Each call adds another listener to the same inner list, so calling it twice sends duplicate
     * lock and unlock calls.
     */
    private fun attachScrollListener(tiModel: ResultPageModel) {
        val infotab = itemView.findViewById(R.id.infoTabRecyclerlisttype) as RecyclerView
        infotab.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    // The idle state releases the drag lock that onScrolled set for this row's
                    // title.
                    RecyclerView.SCROLL_STATE_IDLE -> getScrollTracker(this@ResultPageViewHolder2)!!.unlockDrag(tiModel.title())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only vertical movement, where dy is not 0, locks drag. A purely horizontal
                // scroll such as dx 40 with dy 0 leaves drag untouched.
                if (dy != 0) {
                    getScrollTracker(this@ResultPageViewHolder2)!!.lockDrag(tiModel.title())
                }
            }
        })
    }


}
