/*
 * Handles the two user actions on one result-page listing: tapping one of its tabs and asking for
 * directions. A tab tap logs an analytics event and a leads impression through shared tracker
 * singletons. It then reads the tapped tab's button URL and flags, and builds a list of JSON
 * button entries and a phone list without repeats. With these it shows a call dialog, opens a
 * transaction link or launches an internal web view. Directions log an impression and start a
 * navigation intent, falling back to a dialog or a location permission request. The directions
 * path reads the activity and fromPage fields stored on the holder.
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
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.AndroidMPermissionSupport
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Holds a single result page listing and handles its tab and direction actions.
 */
class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Host used only by openDirections to start the navigation intent and check permission;
     * handleTabClick works from its own activity argument instead.
     */
    private var activity: Activity? = null
    /**
     * Source label sent by openDirections when it is non-empty; null or empty falls back to
     * map_rsltpge or rsltpge, depending on the host.
     */
    private var fromPage: String? = ""
    private val companyIds: ArrayList<String> = ArrayList<String>()

    /**
     * Runs the whole tab-click flow for the tab at position in the model's tab list. Tracking and
     * every action step sit in their own try blocks, so an exception there is caught and ignored
     * and the flow carries on. Only a failure while reading the tab's first button URL or its
     * flags ends the method before any navigation.
     */
    private fun handleTabClick(model: ResultPageModel, activity: Activity?, position: Int) {
        try {
            // The event key value and the event name are the same string; for example, a tab
            // tagged Menu gives results_pageMenu.
            val eventProps: Map<String, String> = LinkedHashMap()
            (eventProps as LinkedHashMap<String, String>)["click"] =
                "results_page" + model.getTabs()!!.get(position).getTagText()
            VectorApp.getInstance().logAnalyticsEvent(
                activity,
                eventProps,
                "results_page" + model.getTabs()!!.get(position).getTagText()
            )
        } catch (e: java.lang.Exception) {
        }
        // The impression source depends on the host: a MainActivity reports map_rsltpge, and any
        // other activity or a null one reports rsltpge. The lead info always comes from the first
        // vertical data entry of the model.
        if (activity != null) {
            try {
                if (activity is MainActivity) {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setDataCity(model.getAreaName())
                    // getRelatedSearchId must hold a JSON object string; otherwise the constructor
                    // throws and that impression is skipped.
                    val jsonObject = JSONObject(model.getRelatedSearchId())
                    leadsTracker.sendLeadsImpression(
                        getCallBack().getSearchText(),
                        model.getCatId(),
                        model.getSearchId(),
                        model.getSearchReferral(),
                        model.getCity(), model.getAddress(),
                        (model?.getVerticalData()?.get(0) as VerticalDataBean).getLi(),
                        "map_rsltpge",
                        jsonObject, "2"
                    )
                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setDataCity(model.getAreaName())
                    val jsonObject = JSONObject(model.getRelatedSearchId())
                    leadsTracker.sendLeadsImpression(
                        getCallBack().getSearchText(),
                        model.getCatId(),
                        model.getSearchId(),
                        model.getSearchReferral(),
                        model.getCity(), model.getAddress(),
                        (model?.getVerticalData()?.get(0) as VerticalDataBean).getLi(),
                        "rsltpge",
                        jsonObject, "2"
                    )
                }
            } catch (e: java.lang.Exception) {
            }
        } else {
            try {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(model.getAreaName());
                val jsonObject = JSONObject(model.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    getCallBack().getSearchText(),
                    model.getCatId(),
                    model.getSearchId(),
                    model.getSearchReferral(),
                    model.getCity(), model.getAddress(),
                    (model?.getVerticalData()?.get(0) as VerticalDataBean).getLi(),
                    "rsltpge",
                    jsonObject, "2"
                )

            } catch (e: java.lang.Exception) {
            }
        }
        // Nullable holders filled inside the try below, so that a tab missing any of these values
        // ends the click early.
        var url: String? = null
        var inapp: String? = null
        var tp: String? = null
        var aggcall: String? = null

        try {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", model.getTabs()!!.get(position).getTagText())
            // The !! throws when the tab has no button list, and get(0) throws when the list is
            // empty; either case returns from the method.
            url = model?.getTabs()?.get(position)?.getButton_url()!!.get(0).getUrl()
            inapp = model?.getTabs()?.get(position)?.getInapp()
            tp = model?.getTabs()?.get(position)?.getTp()
            aggcall = model?.getTabs()?.get(position)?.getAggregatorCall()
        } catch (e: java.lang.Exception) {
            return
        }

        // One entry per button of the tab, carrying that button's text, description, URL and image
        // together with listing context. The ll and li values are fixed to rsltpge and
        // website_redirection. If an exception stops the loop partway, the entries already added
        // are kept.
        var jsonArray: ArrayList<JSONObject> = ArrayList()
        try {
            val urlArray = model?.getTabs()?.get(position)?.getButton_url()
            if (urlArray!!.size > 0) {
                for (i in 0 until urlArray.size) {
                    val jsonTempObject = JSONObject()
                    jsonTempObject.put("text", urlArray!!.get(i).getText())
                    jsonTempObject.put("dsc", urlArray!!.get(i).getDsc())
                    jsonTempObject.put("url", urlArray!!.get(i).getUrl())
                    jsonTempObject.put("img", urlArray!!.get(i).getImg())
                    jsonTempObject.put("city", model?.getCity())
                    jsonTempObject.put("area", model?.getAddress())
                    jsonTempObject.put("paidstatus", model?.getPaidStatus())
                    jsonTempObject.put("searchid", model?.getSearchId())
                    jsonTempObject.put("searchrefferal", model?.getSearchReferral())
                    jsonTempObject.put("docid", model?.getTitle())
                    jsonTempObject.put("cname", model?.getCompanyName())
                    jsonTempObject.put("position", position)
                    jsonTempObject.put("ds", model?.getDs())
                    jsonTempObject.put("ll", "rsltpge")
                    jsonTempObject.put("li", "website_redirection")
                    jsonArray.add(jsonTempObject)
                }
            }

        } catch (e: Exception) {
        }

        // phoneNumberList is passed to the call dialog; contactList holds the raw number strings
        // seen so far and is used only for the repeat check.
        val phoneNumberList: ArrayList<PhoneNumberData> = ArrayList()
        val contactList = ArrayList<String>()

        try {
            // Order matters: v numbers are added first without a repeat check, then toll-free,
            // contact and mobile numbers skip any string already present. For example, v as 123
            // and m as 123,456 give two entries: 123 from v and 456 from m. The check compares the
            // untrimmed piece, so " 123" counts as a new number.
            if (model.getAn() != null) {
                val an = model.getAn()
                addPhoneNumbers(an?.v, PhoneNumberData.vNumberType, model, phoneNumberList, contactList, false)
                addPhoneNumbers(an?.t, PhoneNumberData.tollFreeType, model, phoneNumberList, contactList, true)
                addPhoneNumbers(an?.l, PhoneNumberData.contactType, model, phoneNumberList, contactList, true)
                addPhoneNumbers(an?.m, PhoneNumberData.mobileType, model, phoneNumberList, contactList, true)
            }
        } catch (e: Exception) {
        }

        try {
            // With aggcall equal to "1", the call dialog opens when button entries exist, and
            // otherwise the first button URL opens as a transaction link. Any other aggcall value
            // opens the first button URL in the internal web view.
            if (aggcall == "1") {
                if (jsonArray.size > 0) {
                    DialogManager.showCallDialog(
                        activity,
                        jsonArray,
                        phoneNumberList,
                        inapp,
                        tp,
                        aggcall,
                        model.getTitle(),
                        model, position, this
                    )
                } else {
                    DeepLinkRouter.getInstance().openTransactionLink(activity, url, model!!.getTabs()?.get(position)?.getTagText(), inapp, tp, jsonArray);
                }
            } else {
                HomepageUtils.launchInternalWebview(activity, model.getTabs()?.get(position)?.getButton_url()!![0].getUrl(), model?.getTabs()?.get(position)?.getTagText())
            }
        } catch (e: Exception) {}
    }

    // Adds each comma separated number that is not blank; when checkDuplicate is set, numbers already added are skipped.
    private fun addPhoneNumbers(
        numberStr: String?,
        numberType: String,
        model: ResultPageModel,
        phoneNumberList: ArrayList<PhoneNumberData>,
        contactList: ArrayList<String>, checkDuplicate: Boolean
    ) {
        numberStr?.let {
            // A null string adds nothing. The trim treats every character at or below a space as
            // blank, so a string of only spaces or control characters also adds nothing.
            if (it.trim { ch -> ch <= ' ' }.equals("")) return
            it.split(",").forEach { number: String ->
                if (number.trim { ch -> ch <= ' ' }.equals("")) return@forEach
                if (checkDuplicate && contactList.contains(number)) return@forEach
                // Fields are filled exactly as assigned here: the number piece goes in extra, the
                // type in region, the listing title in name and the company name in number.
                val data = PhoneNumberData()
                data.extra = number
                data.region = numberType
                data.name = model.getTitle()
                data.number = model.getCompanyName()
                phoneNumberList.add(data)
                // The number is recorded even when checkDuplicate is false, so later calls that
                // use the check will skip it.
                contactList.add(number)
            }
        }
    }

    /**
     * Logs a Directions lead impression and then tries to open turn-by-turn navigation. This path
     * needs the activity field set: a null activity makes startActivity throw, which sends control
     * to the permission fallback.
     */
    private fun openDirections(model: ResultPageModel) {
        try {
            // The source is fromPage when it is non-empty, otherwise map_rsltpge for a
            // MainActivity host and rsltpge for any other host.
            if (activity != null && activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(model.getAreaName())
                val jsonObject = JSONObject(model.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    getCallBack().getSearchText(),
                    model.getCatId(),
                    model.getSearchId(),
                    model.getSearchReferral(),
                    model.getCity(), model.getAddress(), "Directions",
                    if (!fromPage.isNullOrEmpty()) fromPage else "map_rsltpge", jsonObject, "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(model.getAreaName())
                val jsonObject = JSONObject(model.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    getCallBack().getSearchText(),
                    model.getCatId(),
                    model.getSearchId(),
                    model.getSearchReferral(),
                    model.getCity(), model.getAddress(), "Directions",
                    if (!fromPage.isNullOrEmpty()) fromPage else "rsltpge", jsonObject, "2"
                )
            }
        } catch (e: java.lang.Exception) {

        }
        var intent: Intent? = null
        try {
            // Builds a navigation URI of the form google.navigation:q=a,b from two model values
            // and limits the intent to a fixed maps package. If no activity can handle it,
            // startActivity throws and the catch below runs.
            val gmmIntentUri = Uri.parse("google.navigation:q=${model.getImageUrl()},${model.getLongitude()}")
            intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.google.android.apps.maps")
            activity!!.startActivity(intent)

        } catch (ex: Exception) {
            // Maps navigation could not be started
            val locationPermission =
                AndroidMPermissionSupport.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            // With fine location already granted, launchDialog is shown; without it, the
            // permission is requested with a fixed request code.
            if (locationPermission) {
                launchDialog()
            } else {
                DeepLinkRouter.requestLocationPermission(activity, 7777)
            }
        }
    }

    /**
     * Helpers that smooth-scroll the holder's inner tab list, which they find by id in its item
     * view, to a fixed adapter position.
     */
    companion object {
        private fun scrollToThirdTab(holder: ResultPageViewHolder) {
            val recyclerView: RecyclerView = holder.itemView.findViewById(R.id.infoTabRecyclerimagetype)
            // Adapter positions start at zero, so 3 targets the fourth item of the tab list.
            recyclerView.smoothScrollToPosition(3)
        }

        private fun scrollToFirstTab(holder: ResultPageViewHolder) {
            val recyclerView: RecyclerView = holder.itemView.findViewById(R.id.infoTabRecyclerimagetype)
            recyclerView.smoothScrollToPosition(0)
        }
    }
}
