/*
 * Shows one card per business location in a RecyclerView and connects each card's map,
 * copy-address, vertical-link and call buttons to tracking and navigation. setLocations swaps the
 * backing list and redraws every row, and setSearchId stores the id that each tracking call
 * carries. dialPhone overwrites that id from the host activity before it uses it. onBindViewHolder
 * fills a card from one Location, hides each optional row when its string or list is empty, and
 * attaches click listeners that capture that Location. A call takes one of three routes: a
 * call-allocation hand-off, a direct dial with a call API post when there is exactly one number,
 * or a bottom sheet of numbers. Most host features run only when the activity is a DetailActivity,
 * and nearly every tracking step has its own try/catch so that a failure there does not block the
 * user's action.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.databinding.DetailSectionBindingBase
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.detailpage.detailsbean.locationsDetail.Location
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil

import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * mActivity is the context for colours, fonts and views, and it is also checked against
 * DetailActivity before any host feature is used; mDs and mSearchReferral are passed unchanged
 * into every LeadsTracker call.
 */
class LocationAdapter(
    private val mActivity: Activity,
    private val mDs: String,
    private val mSearchReferral: String
) : RecyclerView.Adapter<LocationAdapter.LocationViewHolder>() {

    /**
     * Holds the list passed to setLocations by reference, so later changes the caller makes to
     * that list only appear after another notify.
     */
    private var locations = ArrayList<Location>()

    /**
     * Stays empty until setSearchId is called; dialPhone replaces it with the host page's search
     * id, so map and copy taps made after a call tap send that newer value.
     */
    private var searchId: String = ""

    /**
     * Sends one page-interaction event whose bundle holds the detail page type, li as the CTA name
     * and name as the business name; dialPhone calls it with "phone_number".
     */
    fun trackAction(li: String, name: String) {
        val bundle = Bundle().apply {
            putString(AnalyticsEvents.pageType, AnalyticsEvents.detailPage)
            putString(AnalyticsEvents.ctaName, li)
            putString(AnalyticsEvents.businessName, name)
        }
        AnalyticsEvents.trackEvent(AnalyticsEvents.bzdetPageInteraction, bundle)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, with no diffing between the old and new
     * lists.
     */
    fun setLocations(locations: ArrayList<Location>) {
        this.locations = locations
        notifyDataSetChanged()
    }

    fun setSearchId(mSearchId: String) {
        this.searchId = mSearchId
    }

    /**
     * Follows the current list size, so an empty list shows no cards.
     */
    override fun getItemCount() = locations.size

    /**
     * attachToRoot is false because the RecyclerView attaches the row view itself; attaching it
     * here would add it to the parent twice.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val binding = DataBindingUtil.inflate<DetailSectionBindingBase>(
            LayoutInflater.from(parent.context),
            R.layout.detail_section,
            parent,
            false
        )
        return LocationViewHolder(binding)
    }

    /**
     * Every optional section has both a show branch and a hide branch because holders are
     * recycled, and without the GONE branch a reused card would keep the address, fee, distance or
     * timings of an earlier location.
     */
    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val location = locations[position]
        // Only the company name is trimmed; address, fee and distance are shown exactly as
        // received.
        holder.binding.tvCompanyName.text = location.companyname.trim()

        if (location.address.length > 0) {
            holder.binding.tvAddress.text = location.address
            holder.binding.tvAddress.visibility = View.VISIBLE
        } else {
            holder.binding.tvAddress.visibility = View.GONE
        }

        if (location.consultaion_fee.length > 0) {
            holder.binding.tvConsultationFee.text = location.consultaion_fee
            holder.binding.llConsultationFee.visibility = View.VISIBLE
        } else {
            holder.binding.llConsultationFee.visibility = View.GONE
        }

        // Builds a light "  • " bullet in the divider colour followed by the distance in dark
        // text, so the distance reads as a suffix on the same line.
        if (location.distance.length > 0) {
            val builder = SpannableStringBuilder()
            val bulletPoint = SpannableString(Html.fromHtml("  \u2022 "))
            // Each span covers its own piece from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps a
            // colour from spreading to text appended after it.
            bulletPoint.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.devider_color)),
                0,
                bulletPoint.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(bulletPoint)
            val distance = SpannableString(location.distance)
            distance.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.lt_text_dark)),
                0,
                distance.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(distance)

            holder.binding.tvDistance.movementMethod = LinkMovementMethod.getInstance()
            // BufferType.SPANNABLE keeps the colour spans on the text that the view stores.
            holder.binding.tvDistance.setText(builder, TextView.BufferType.SPANNABLE)
            holder.binding.tvDistance.visibility = View.VISIBLE
        } else {
            holder.binding.tvDistance.visibility = View.GONE
        }

        // addTimings clears the container first, so binding the same holder again replaces the
        // timing rows instead of stacking them.
        if (location.clinicTiings.isNotEmpty()) {
            holder.binding.llTimings.visibility = View.VISIBLE
            holder.binding.tvTimingsLabel.visibility = View.VISIBLE
            addTimings(holder.binding.llTimings, location.clinicTiings)
        } else {
            holder.binding.llTimings.visibility = View.GONE
            holder.binding.tvTimingsLabel.visibility = View.GONE
        }

        // Only the first vertical entry is shown, and openVerticalUrl acts on that same first
        // entry.
        if (location.verticalData.isNotEmpty()) {
            holder.binding.llVerticalButton.visibility = View.VISIBLE
            holder.binding.tvVerticalButton.text = location.verticalData[0].buttonText
        } else {
            holder.binding.llVerticalButton.visibility = View.GONE
        }

        // The listener is attached even when the button is hidden; openVerticalUrl checks the list
        // and URL again, so a tap without data does nothing.
        holder.binding.llVerticalButton.setOnClickListener {
            openVerticalUrl(location)
        }

        // The map tap sends analytics first and then a "map_address" lead, and it navigates last,
        // so a tracking failure caught below still lets navigation happen.
        holder.binding.btnMap.setOnClickListener {
            try {
                val properties = java.util.HashMap<String, String>()
                properties[AnalyticsTracker.LL] = "dtlpg"
                properties[AnalyticsTracker.LI] = "address_map"
                AnalyticsTracker.getInstance().track(properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // setDataCity has its own catch, so a missing city still lets trackCall run with the
                // remaining fields.
                LeadsTracker.getInstance().apply {
                    try {
                        setDataCity(location.bdParams.city)
                    } catch (e: Exception) {
                    }
                }.sendLeadClickWithContracts("map_address", "dtlpg", location.bdParams.city, location.bdParams.area, searchId, location.paidstatus, location.docid, location.companyname, mDs, mSearchReferral, 0)
            } catch (e: Exception) {
            }

            // mActivity is a val, so the is-check smart-casts it and gives access to navigateTo;
            // other hosts only get the tracking.
            if (mActivity is DetailActivity) {
                mActivity.navigateTo(location.latitude, location.longitude)
            }
        }

        holder.binding.btnCopyAddress.setOnClickListener {
            copyAddress(location)
        }

        holder.binding.btnCall.setOnClickListener {
            dialPhone(location)
        }
    }

    /**
     * Keeps the binding so that bind code can reach the card's views directly instead of calling
     * findViewById.
     */
    class LocationViewHolder(itemView: DetailSectionBindingBase) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding: DetailSectionBindingBase = itemView
    }

    /**
     * Adds one TextView per timing string at 13sp in dark text with the medium font;
     * removeAllViews at the start makes each call a full replace.
     */
    private fun addTimings(reference: LinearLayout, list: List<String>) {
        reference.removeAllViews()
        for (time in list) {
            val textView = TextView(mActivity)
            textView.text = time
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textView.textSize = 13f
            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.lt_text_dark))
            // Turns 4dp into pixels and truncates the result, for example density 3.0 gives 12px
            // and density 2.625 gives 10.5, which becomes 10px.
            textView.setPadding(0, 0, 0, (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
            // The font is loaded once per row, and the cast to Typeface throws if getFont returns
            // null.
            val interMedium = ResourcesCompat.getFont(mActivity, R.font.inter_medium) as Typeface
            textView.setTypeface(interMedium)
            reference.addView(textView)
        }
    }

    /**
     * Works only when the first vertical entry has a non-empty buttonUrl. It records a lead and an
     * analytics hit under that entry's li, then appends hide_header and opens the URL in the
     * internal webview titled with buttonText.
     */
    private fun openVerticalUrl(location: Location) {
        if (location.verticalData != null && location.verticalData.isNotEmpty()) {
            val verticalData = location.verticalData[0]
            if (verticalData != null && verticalData.buttonUrl != null && verticalData.buttonUrl!!.length > 0) {
                try {
                    val leadsTracker = LeadsTracker.getInstance()
                    try {
                        leadsTracker.setDataCity(location.bdParams.city)
                    } catch (e: Exception) {
                    }
                    // The lead uses the entry's own li as the action name, so each vertical button
                    // is tracked separately from map and call taps.
                    leadsTracker.sendLeadClickWithContracts(
                        verticalData.li,
                        "dtlpg",
                        location.bdParams.city,
                        location.bdParams.area,
                        searchId,
                        location.paidstatus,
                        location.docid,
                        location.companyname,
                        mDs,
                        mSearchReferral,
                        0
                    )
                } catch (e: Exception) {
                }
                try {
                    val properties = java.util.HashMap<String, String>()
                    properties[AnalyticsTracker.LL] = "dtlpg"
                    properties[AnalyticsTracker.LI] = verticalData.li!!
                    AnalyticsTracker.getInstance().track(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var buttonUrl = verticalData.buttonUrl!!
                // Picks the joiner from the URL's shape, so with hideHeader 1: "/p?" becomes
                // "/p?hide_header=1", "/p?a=2" becomes "/p?a=2&hide_header=1", and "/p" becomes
                // "/p?hide_header=1".
                buttonUrl = if (buttonUrl.endsWith("?")) {
                    buttonUrl + "hide_header=" + verticalData.hideHeader
                } else if (buttonUrl.contains("?")) {
                    "$buttonUrl&hide_header=" + verticalData.hideHeader
                } else {
                    "$buttonUrl?hide_header=" + verticalData.hideHeader
                }
                AppLogger2.logMessage("LocationAdapter:: URL:: $buttonUrl")
                HomepageUtils.launchInternalWebview(mActivity, buttonUrl, verticalData.buttonText)
            }
        }
    }

    /**
     * The copy happens only on a DetailActivity host, and the success text comes from
     * copy_address_success; the lead and analytics below are sent whatever the host is.
     */
    private fun copyAddress(location: Location) {
        (mActivity as? DetailActivity)?.copyToClipboard(
            mActivity,
            location.address,
            mActivity.resources.getString(R.string.copy_address_success)
        )
        try {
            // Recorded with action "cpaddrs"; unlike the map path, no city is set on the tracker
            // first.
            LeadsTracker.getInstance().sendLeadClickWithContracts(
                "cpaddrs", "dtlpg",
                location.bdParams.city,
                location.bdParams.area,
                searchId,
                location.paidstatus,
                location.docid,
                location.companyname,
                mDs,
                mSearchReferral,
                0
            )
        } catch (ignored: Exception) {
        }
        try {
            // Sends the same event shape as trackAction, with "copy_address" as the CTA name.
            val bundle = Bundle().apply {
                putString(AnalyticsEvents.pageType, AnalyticsEvents.detailPage)
                putString(AnalyticsEvents.ctaName, "copy_address")
                putString(AnalyticsEvents.businessName, location.companyname)
            }
            AnalyticsEvents.trackEvent(AnalyticsEvents.bzdetPageInteraction, bundle)
        } catch (e: Exception) {
        }
    }


    /**
     * Does nothing unless the host is a DetailActivity. The whole body sits in one try, so any
     * exception not caught closer stops the rest of the call flow without any message to the user.
     */
    fun dialPhone(mLocation: Location) {
        try {
            if (mActivity is DetailActivity) {
                val pojo = mActivity.newDetailsPojo
                // The !! throws when the host has no details pojo, the outer catch swallows it,
                // and so the tap does nothing.
                searchId = pojo!!.search_id
                AppLogger2.logMessage("searchid data1 $searchId")
                try {
                    val properties = java.util.HashMap<String, String>()
                    properties[AnalyticsTracker.LL] = "dtlpg"
                    properties[AnalyticsTracker.LI] = "call"
                    AnalyticsTracker.getInstance().track(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    trackAction("phone_number", mLocation.companyname)
                } catch (e: Exception) {
                }
                // A call allocation URL takes precedence over the listed numbers
                if (mLocation.callalocation != null && mLocation.callalocation.trim().isNotEmpty()) {
                    // Collects the data that the allocation route needs; navigation is set only
                    // when an is non-null, and bestDeal stays unset if the host has no best-deal
                    // object.
                    val request = CallRequest()
                    if (mLocation.an != null) {
                        request.actionInfo = mLocation.an
                    }
                    request.docId = mLocation.docid
                    request.companyName = mLocation.companyname
                    request.fromPage = "dtpg"
                    try {
                        val bdApiObj = mActivity.bdApiObject
                        request.bestDeal = bdApiObj!!.optString("bd")
                    } catch (e: Exception) {
                    }
                    // paidStatus and askMobile come from bdParams here, while the tracking calls
                    // use the Location's own paidstatus.
                    request.paidStatus = mLocation.bdParams.paidstatus
                    try {
                        request.ncatId = mLocation.bdParams.ncatid
                        request.businessName = mLocation.companyname
                    } catch (e: Exception) {
                    }
                    request.askMobile = mLocation.bdParams.askMobile.toString()
                    request.searchReferral = mSearchReferral
                    request.searchId = searchId
                    // The allocation call comes before its tracking, and the return below stops
                    // the direct-dial and sheet paths from also running.
                    DeepLinkRouter.getInstance().allocateCall(mLocation.callalocation, request, mActivity)
                    try {
                        val leadsTracker = LeadsTracker.getInstance()
                        try {
                            leadsTracker.setPincode(mActivity.newDetailsPojo!!.results.spincode)
                            leadsTracker.setDataCity(mActivity.newDetailsPojo!!.results.data_city)
                        } catch (e: Exception) {
                        }
                        leadsTracker.sendLeadClickWithContracts(
                            "call", "dtlpg",
                            mLocation.bdParams.city,
                            mLocation.bdParams.area,
                            searchId,
                            mLocation.paidstatus,
                            mLocation.docid,
                            mLocation.companyname,
                            mDs,
                            mSearchReferral,
                            0
                        )
                    } catch (e: Exception) {
                    }
                    return
                }
                // Stops before reading window sizes or opening dialogs on an activity that is
                // closing.
                if (mActivity.isFinishing) {
                    return
                }
                // The content view's size is passed to the bottom sheet for sizing; it is 0 if the
                // view has not been laid out yet.
                val width = mActivity.window.findViewById<View>(android.R.id.content).width
                val height = mActivity.window.findViewById<View>(android.R.id.content).height
                val contactDetails = mLocation.contactDetails
                // A single number is dialled directly, otherwise the numbers are offered in a sheet
                if (contactDetails != null && contactDetails.size == 1) {
                    // LinkedHashMap keeps keys in insertion order; setting a key again, as frmpg
                    // is for b2b pages, replaces the value without moving it.
                    val displayParams = LinkedHashMap<String, String>()
                    displayParams["ll"] = "dtlpg"
                    displayParams["frmpg"] = "dtpg"
                    displayParams["pstatus"] = mLocation.paidstatus
                    displayParams["contractid"] = mLocation.docid
                    displayParams["companyName"] = mLocation.companyname
                    displayParams["phoneNo"] = contactDetails[0].number

                    // City, area, country and user name are read from stored preferences rather
                    // than from the Location, with defaults when they are missing.
                    displayParams["city"] = PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "jd_running_city", "")

                    // One test drives vnumber, the event name and calltype: a number whose region
                    // equals vNumberType counts as a VN call.
                    displayParams["vnumber"] = if (contactDetails[0].region == PhoneNumberData.vNumberType) "1" else "0"
                    displayParams["wap"] = "1"
                    displayParams["isdcode"] = "isdcode"
                    displayParams["mobtyp"] = "2"
                    displayParams["source"] = "2"
                    try {
                        displayParams["ncatid"] = mLocation.bdParams.ncatid
                    } catch (e: Exception) {
                    }

                    try {

                        displayParams["area"] = PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "jd_running_area", "")

                        try {
                            displayParams["bd"] = mActivity.bdApiObject!!.optString("bd")
                        } catch (e: Exception) {
                        }
                        displayParams["ask_mobile"] = mLocation.bdParams.askMobile.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // The event name starts as "VN_Calls" or "Non_VN_Calls" and gets "_" plus
                        // jdtracker when jdtracker has non-blank text, for example "VN_Calls_abc";
                        // a blank value leaves the base name.
                        var initEventName =
                            if (contactDetails[0].region == PhoneNumberData.vNumberType)
                                "VN_Calls"
                            else
                                "Non_VN_Calls"
                        if (VectorApp.getInstance().areaName != null
                            && VectorApp.getInstance().areaName.trim { it <= ' ' }.length > 0
                        ) {
                            initEventName += "_" + VectorApp.getInstance().areaName
                        }
                        val moeProperties = LinkedHashMap<String, String>()
                        moeProperties["event"] = initEventName

                        if (mSearchReferral.isNotEmpty()) {
                            moeProperties["referrer"] = mSearchReferral
                        }

                        moeProperties["ll"] = "dtlpg"

                        if (contactDetails[0].region == PhoneNumberData.vNumberType) {
                            moeProperties["calltype"] = "VN"
                        } else {
                            moeProperties["calltype"] = "Actual"
                        }
                        // Common parameters are added after the call-specific ones, and then the
                        // event is logged under the same name stored in "event".
                        HomepageUtils.addCommonParams(moeProperties)
                        VectorApp.getInstance().logAnalyticsEvent(VectorApp.getInstance(), moeProperties, initEventName)

                    } catch (ignored: Exception) {
                    }

                    displayParams["native"] = "1"
                    displayParams["version"] = "1309"
                    displayParams["concode"] = PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "jd_running_country",
                        "+91"
                    )
                    displayParams["pagename"] = "dtlpg"
                    displayParams["leadtype"] = "call"
                    displayParams["position"] = "location__call"
                        if (contactDetails[0].region == PhoneNumberData.vNumberType) {
                            displayParams["calltype"] = "vn"
                        } else {
                            displayParams["calltype"] = "an"
                        }
                    displayParams["name"] = PrefUtil.getStrPref( VectorApp.getInstance(), "jd_user_name", "")

                    displayParams["search_id"] = searchId
                    // On b2b pages frmpg is replaced with the host's lastCategory, and b2b and vid
                    // are added; the !! throws if the pojo is gone, and the outer catch then ends
                    // the flow before the API post and the dial.
                    if (mActivity.newDetailsPojo!!.results.pageType.equals("b2b")) {
                        displayParams["b2b"] = "1"
                        displayParams["frmpg"] = mActivity.lastCategory
                        displayParams["vid"] = "311"
                    }
                    // The call API is posted with the full parameter map before the dial starts,
                    // so a throw while building the map stops both steps.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), displayParams, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE,-1)

                    // Dials the single listed number through the lead tracker.
                    LeadsTracker.getInstance().callNumber(mActivity, contactDetails[0].number)

                    // Builds the object for the SMS-link log: page, magic name, search id, an
                    // optional referrer, and is_verified only for logged-in users, with best-deal
                    // fields merged in.
                    val displayObj = JSONObject()
                    try {
                        displayObj.put("frmpg", "dtlpg")
                        displayObj.put("magicname", "bdcall")
                        displayObj.put("search_id", searchId)
                        if (mSearchReferral.isNotEmpty()) {
                            displayObj.put("searchReferrer", mSearchReferral)
                        }
                        val isLoggedIn = HomepageUtils.isLoggedIn()
                        if (isLoggedIn) {
                            displayObj.put("is_verified", "1")
                        }
                        HomepageUtils.getbdJSonObject(displayObj, mActivity.bdApiObject)
                        HomepageUtils.logSmsLink(displayObj)
                    } catch (ignored: Exception) {
                    }


                    try {
                        val leadsTracker = LeadsTracker.getInstance()
                        try {
                            leadsTracker.setPincode(mActivity.newDetailsPojo!!.results.spincode)
                            leadsTracker.setDataCity(mActivity.newDetailsPojo!!.results.data_city)
                        } catch (e: Exception) {
                        }
                        // Spincode and city are set from the host page before trackCall, and their
                        // own catch keeps a missing pojo field from blocking the "call" lead.
                        leadsTracker.sendLeadClickWithContracts(
                            "call", "dtlpg",
                            mLocation.bdParams.city,
                            mLocation.bdParams.area,
                            searchId,
                            mLocation.paidstatus,
                            mLocation.docid,
                            mLocation.companyname,
                            mDs, mSearchReferral, 0
                        )
                    } catch (ignored: Exception) {
                    }
                } else if (contactDetails != null && contactDetails.size > 1) {

                    // Stays null if building the contract parameters throws, and the sheet is
                    // still shown with that null.
                    var contractObj: JSONObject? = null
                    try {
                        val contractLeadsTracker = LeadsTracker.getInstance()
                        contractLeadsTracker.setPincode(mActivity.newDetailsPojo!!.results.spincode)
                        contractObj = contractLeadsTracker.buildContractsParams(
                            "call",
                            "dtlpg",
                            mLocation.bdParams.city,
                            mLocation.bdParams.area,
                            searchId,
                            mLocation.paidstatus,
                            mLocation.docid,
                            mLocation.companyname,
                            mDs, mSearchReferral, 0
                        )
                    } catch (e: Exception) {
                    }

                    // Carries the raw best-deal object under apiobject. It is then replaced by
                    // getbdJSonObject's return value before magicname is added, so the keys
                    // written before the replacement survive only if that result keeps them.
                    var displayObj = JSONObject()
                    try {
                        displayObj.put("apiobject", mActivity.bdApiObject)
                    } catch (e: Exception) {
                    }
                    try {
                        displayObj.put("search_id", searchId)
                        val isLoggedIn = HomepageUtils.isLoggedIn()
                        if (isLoggedIn) {
                            displayObj.put("is_verified", "1")
                        }
                        displayObj = HomepageUtils.getbdJSonObject(displayObj, mActivity.bdApiObject)
                        displayObj.put("magicname", "bdcall")
                        val loggedIn = HomepageUtils.isLoggedIn()
                        if (loggedIn) {
                            displayObj.put("is_verified", "1")
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        val leadsTracker = LeadsTracker.getInstance()
                        try {
                            leadsTracker.setPincode(mActivity.newDetailsPojo!!.results.spincode)
                            leadsTracker.setDataCity(mActivity.newDetailsPojo!!.results.data_city)
                        } catch (e: Exception) {
                        }
                        // Tracked as "number_list" rather than "call", because this path only
                        // opens the list and does not dial.
                        leadsTracker.sendLeadClickWithContracts(
                            "number_list",
                            "dtlpg",
                            mLocation.bdParams.city,
                            mLocation.bdParams.area,
                            searchId,
                            mLocation.paidstatus,
                            mLocation.docid,
                            mLocation.companyname,
                            mDs,
                            mSearchReferral,
                            0
                        )
                    } catch (ignored: Exception) {
                    }
                    // The sheet gets a copy of the numbers along with the content size, the docid,
                    // the page code, the paid status and both JSON objects built above.
                    if ("1" == mLocation.bdParams.askMobile.toString()) {
                        DialogManager.getInstance().showBottomSheetSized(
                            mActivity,
                            ArrayList(contactDetails),
                            height,
                            width,
                            mLocation.docid,
                            "dtpg",
                            mLocation.paidstatus,
                            displayObj,
                            contractObj
                        )
                    } else {
                        DialogManager.getInstance().showBottomSheetSized(
                            mActivity,
                            ArrayList(contactDetails),
                            height,
                            width,
                            mLocation.docid,
                            "dtpg",
                            mLocation.paidstatus,
                            displayObj,
                            contractObj
                        )
                    }

                    // Returns so that nothing after the branch runs once the sheet is requested.
                    return
                } else {
                    // Reached when contactDetails is null or has no entries; it builds the same
                    // objects as the multi-number path, but never adds is_verified.
                    var contractObj: JSONObject? = null
                    try {
                        val contractLeadsTracker = LeadsTracker.getInstance()
                        contractLeadsTracker.setPincode(mActivity.newDetailsPojo!!.results.spincode)
                        contractObj = contractLeadsTracker.buildContractsParams(
                            "call",
                            "dtlpg",
                            mLocation.bdParams.city,
                            mLocation.bdParams.area,
                            searchId,
                            mLocation.paidstatus,
                            mLocation.docid,
                            mLocation.companyname,
                            mDs,
                            mSearchReferral,
                            0
                        )
                    } catch (ignored: Exception) {
                    }

                    var displayObj = JSONObject()
                    try {
                        displayObj.put("apiobject", mActivity.bdApiObject)
                    } catch (ignored: Exception) {
                    }
                    // Unlike the multi-number path, only search_id is set before the merge, so
                    // login state is not sent from this path.
                    try {
                        displayObj.put("search_id", searchId)
                        displayObj = HomepageUtils.getbdJSonObject(displayObj, mActivity.bdApiObject)
                        displayObj.put("magicname", "bdcall")
                    } catch (ignored: Exception) {
                    }

                    try {
                        val leadsTracker = LeadsTracker.getInstance()
                        try {
                            leadsTracker.setPincode(mActivity.newDetailsPojo!!.results.spincode)
                            leadsTracker.setDataCity(mActivity.newDetailsPojo!!.results.data_city)
                        } catch (e: Exception) {
                        }
                        leadsTracker.sendLeadClickWithContracts(
                            "number_list", "dtlpg",
                            mLocation.bdParams.city,
                            mLocation.bdParams.area,
                            searchId,
                            mLocation.paidstatus,
                            mLocation.docid,
                            mLocation.companyname,
                            mDs, mSearchReferral, 0
                        )
                    } catch (ignored: Exception) {
                    }
                    // Opens the same sized sheet with this branch's objects; both arms pass
                    // identical arguments.
                    if ("1" == mLocation.bdParams.askMobile.toString()) {
                        DialogManager.getInstance().showBottomSheetSized(
                            mActivity,
                            ArrayList(contactDetails),
                            height,
                            width,
                            mLocation.docid,
                            "dtpg",
                            mLocation.paidstatus,
                            displayObj,
                            contractObj
                        )

                    } else {
                        DialogManager.getInstance().showBottomSheetSized(
                            mActivity,
                            ArrayList(contactDetails),
                            height,
                            width,
                            mLocation.docid,
                            "dtpg",
                            mLocation.paidstatus,
                            displayObj,
                            contractObj
                        )
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
