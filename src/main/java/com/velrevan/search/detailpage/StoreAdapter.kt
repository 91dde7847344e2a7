/*
 * Shows a list of StoreData items as square image tiles, each with a name, info text, rating badge
 * and call button, and turns taps into link opens or phone-call actions. onCreateViewHolder sizes
 * each tile from the screen width. onBindViewHolder fills the views, parses the item's
 * bd_paramsInfo into a JSONObject and installs the call listener. The holder's own click listener
 * opens the item's url. On a call tap, a callalocation value sends the request through
 * DeepLinkRouter; otherwise the item's number lists are merged into PhoneNumberData entries, then
 * either dialled directly with a call-API post or offered in a dialog. The activity is cast to
 * DetailActivity for its share URL, company id and click logging.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.databinding.ImageListBinding
import com.velrevan.search.detailpage.detailsbean.StoreData
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject
import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * data may be null, which getItemCount reports as zero rows. sourceName is used as a suffix in
 * every analytics label and position string, e.g. "dtlpg_" + sourceName.
 */
class StoreAdapter(val activity: Activity, private var data: ArrayList<StoreData>?, val sourceName: String) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {
    /**
     * Computed once at construction from the screen width minus 16dp and twice 20dp, then halved.
     * If dpToPx gave 48 and 60 on a 1080px screen, the width would be (1080 - 48 - 120) / 2 = 456.
     */
    private val itemWidth: Int = (activity.resources.displayMetrics.widthPixels - HomepageUtils.dpToPx(16f, activity).toInt() - HomepageUtils.dpToPx(20f, activity).toInt() * 2) / 2

    /**
     * Installs the tile click once per holder, so each tap resolves its item through
     * adapterPosition at tap time rather than at bind time.
     */
    inner class StoreViewHolder(val binding: ImageListBinding) : RecyclerView.ViewHolder(binding.root) {
        // Default state of the rating badge background, copied afresh on each bind.
        val ratingBackground = binding.ratingLayout.background?.constantState

        init {
            binding.root.setOnClickListener { v -> onItemClick(v) }
        }

        /**
         * A null list, a null url or a position outside the list throws inside the try and is only
         * printed, so a bad tap does nothing visible.
         */
        private fun onItemClick(view: View) {
            try {
                // The url is read through getData, so it reflects whatever list setData installed
                // last.
                AnalyticsTracker.getInstance()
                    .openLink(activity, getData()!![adapterPosition].url!!, null, HomepageUtils.categoryId)
                // Only a DetailActivity host gets the tab-click label, e.g. sourceName "offers" at
                // position 2 gives "offers_2".
                if (activity is DetailActivity) {
                    (activity as DetailActivity).trackTabClick(sourceName + "_" + adapterPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items, so nothing is bound until setData supplies a list.
        return data?.size ?: 0
    }

    /**
     * Returns the same list reference the adapter reads from, not a copy.
     */
    fun getData(): ArrayList<StoreData>? {
        return data
    }

    /**
     * Each optional field hides its view when null or blank, so a recycled row never shows text
     * left over from an earlier item in those slots.
     */
    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        if (data!![position].name != null) {
            if (data!![position].name!!.trim().isNotEmpty()) {
                try {
                    // Strips every backslash from the name; if that fails, the raw name is shown
                    // instead.
                    holder.binding.nameText.text = data!![position].name!!.replace("\\", "")
                } catch (e: Exception) {
                    holder.binding.nameText.text = data!![position].name
                }

                holder.binding.nameText.visibility = View.VISIBLE
            } else {
                holder.binding.nameText.visibility = View.GONE
            }
        } else {
            holder.binding.nameText.visibility = View.GONE
        }

        if (data!![position].info != null) {
            if (data!![position].info!!.trim().isNotEmpty()) {
                holder.binding.infoText.text = data!![position].info
                holder.binding.infoText.visibility = View.VISIBLE
            } else {
                holder.binding.infoText.visibility = View.GONE
            }
        } else {
            holder.binding.infoText.visibility = View.GONE
        }

        // The image loads only for a non-blank img value, using the slider placeholder while
        // loading and caching both source and resized copies on disk.
        if (data!![position].img != null && data!![position].img!!.trim().isNotEmpty()) {
            Glide.with(VectorApp.getInstance())
                    .load(data!![position].img!!)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.velrevan.search.R.drawable.slider_placeholder_single)
                    .into(holder.binding.storeImage)
        } else {
            Glide.clear(holder.binding.storeImage)
        }
        try {
            // A null, blank, "0" or zero-valued rating such as "0.0" hides the badge, as does a
            // rating that does not parse as a float.
            if (data!![position].rating != null && data!![position].rating!!.trim { it <= ' ' }.isNotEmpty() && data!![position].rating!!.trim { it <= ' ' } != "0" && (data!![position].rating!!.toFloatOrNull() ?: 0f) != 0f) {
                // A single-character rating gets ".0" appended, so "4" shows as "4.0" while "4.5"
                // is shown unchanged.
                if (data!![position].rating!!.length == 1) {
                    holder.binding.ratingText.text = data!![position].rating + ".0"
                } else {
                    holder.binding.ratingText.text = data!![position].rating
                }

                holder.binding.ratingLayout.visibility = View.VISIBLE
                holder.binding.ratingLayout.background = holder.ratingBackground?.newDrawable()?.mutate()
                // The badge background is tinted only when rateColor is non-blank;
                // Color.parseColor throws on an unparsable colour, which the same empty catch
                // absorbs.
                if (data!![position].rateColor != null && data!![position].rateColor!!.trim { it <= ' ' }.isNotEmpty()) {
                    val background = holder.binding.ratingLayout.background as GradientDrawable?
                    background?.setColor(Color.parseColor(data!![position].rateColor))
                }
            } else {
                holder.binding.ratingLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        try {
            // objDytl collects the decoded bd_paramsInfo pairs at bind time; the call listener
            // below captures it and reads it on every tap.
            val objDytl = JSONObject()
            // Starts hidden and turns visible only when the an object has a non-empty L or V list;
            // T and M numbers alone leave the button hidden.
            holder.binding.callButton.visibility = View.GONE
            if (data!![position].an != null) {
                if (data!![position].an!!.getLabel() != null && data!![position].an!!.getLabel()!!.isNotEmpty()) {
                    holder.binding.callButton.visibility = View.VISIBLE
                }
                if (data!![position].an!!.getValue() != null && data!![position].an!!.getValue()!!.isNotEmpty()) {
                    holder.binding.callButton.visibility = View.VISIBLE
                }
            } else {
                holder.binding.callButton.visibility = View.GONE
            }

            // bd_paramsInfo holds URL-encoded key=value pairs joined by '&'
            try {
                if (data!![position].bd_paramsInfo != null && data!![position].bd_paramsInfo!!.trim { it <= ' ' }.isNotEmpty()) {
                    // A single leading '&' is dropped before splitting, e.g. "&bd=1&x=a%20b&"
                    // becomes "bd=1&x=a%20b&".
                    var paramStr: String = if (data!![position].bd_paramsInfo.toString().startsWith("&")) data!![position].bd_paramsInfo.toString().substring(1) else data!![position].bd_paramsInfo.toString()
                    if (paramStr.isNotEmpty()) {
                        val pararray = paramStr.split("&")
                        val pararr = ArrayList(pararray)
                        // Trailing empty pieces from a final '&' are removed, so the example above
                        // yields exactly two pairs.
                        while (pararr.isNotEmpty() && pararr[pararr.size - 1] == "") {
                            pararr.removeAt(pararr.size - 1)
                        }
                        for (p in pararr) {
                            // Key and value are URL-decoded as UTF-8 and split at the first '=',
                            // giving bd to "1" and x to "a b". A pair without '=' is skipped.
                            val splchar = p.indexOf("=")
                            if (splchar < 0) continue
                            val labelKey = URLDecoder.decode(p.substring(0, splchar), "UTF-8").trim { it <= ' ' }
                            val labelValue = URLDecoder.decode(p.substring(splchar + 1).trim { it <= ' ' }, "UTF-8")
                            objDytl.put(labelKey, labelValue)
                        }
                    }
                }
            } catch (e: Exception) {
            }

            // The listener uses the position captured at this bind and reads data at tap time, so
            // it depends on the list not being reordered between bind and tap.
            holder.binding.callButton.setOnClickListener {
                try {
                    if (activity is DetailActivity) {
                        (activity as DetailActivity).logClickEvent("dtlpg_${sourceName}", "call", "call",
                                sourceName + "_" + "call", "dtlpg")
                    }
                } catch (e: Exception) {
                }
                // A non-blank callalocation takes precedence over the number lists. The whole
                // request, including the parsed JSON and its ask_mobile flag, goes to
                // DeepLinkRouter.allocateCall.
                if (data!![position].callalocation != null && data!![position].callalocation!!.trim().isNotEmpty()) {
                    val callRequest = CallRequest()
                    callRequest.setDocId(data!![position].docid)
                    callRequest.setActionInfo(data!![position].an)
                    callRequest.setCity("")
                    callRequest.setName(data!![position].name)
                    callRequest.setPage("dtlpg")
                    callRequest.setLeadType("call")
                    callRequest.setPosition("${sourceName}_call")
                    callRequest.setFrom("dtlpg" + "_" + sourceName)
                    val callJson = objDytl.toString()
                    if (callJson.trim().isNotEmpty()) {
                        callRequest.setJson(objDytl)
                        callRequest.setAskMobile(objDytl.optString("ask_mobile"))
                    }
                    // These casts run without the DetailActivity check used for logging above, so
                    // this path expects a DetailActivity host.
                    callRequest.setShareUrl((activity as DetailActivity).getShareUrl())
                    callRequest.setCompanyId((activity as DetailActivity).getCompanyId())
                    DeepLinkRouter.getInstance().allocateCall(data!![position].callalocation!!, callRequest, activity)
                } else if (data!![position].an != null) {
                    // contactNo collects the numbers to offer, and arrExtra records each number
                    // string already added so later lists can skip duplicates.
                    val contactNo: ArrayList<PhoneNumberData> = arrayListOf()
                    val arrExtra: ArrayList<String> = arrayListOf()
                    var contactArray: Array<String>
                    // V numbers are comma-separated and go in first without a duplicate check, so
                    // a number repeated inside V appears twice; blank pieces are skipped.
                    if (data!![position].an!!.getValue() != null && data!![position].an!!.getValue()!!.trim().isNotEmpty()) {
                        contactArray = data!![position].an!!.getValue()!!.split(",").toTypedArray()
                        if (contactArray.isNotEmpty()) {
                            for (i in contactArray.indices) {
                                if (contactArray[i].trim { it <= ' ' }.isNotEmpty()) {
                                    val phno = PhoneNumberData()
                                    phno.setExtra(contactArray[i])
                                    phno.setRegion(PhoneNumberData.vNumberType)
                                    phno.setName(data!![position].docid)
                                    phno.setNumber(data!![position].name)
                                    contactNo.add(phno)
                                    arrExtra.add(contactArray[i])
                                }
                            }
                        }
                    }

                    // T, L and M lists follow in that order, and each skips a number already taken
                    // from an earlier list. A number present in both V and M therefore keeps the V
                    // region.
                    if (data!![position].an!!.getTitle() != null && data!![position].an!!.getTitle()!!.trim { it <= ' ' }.isNotEmpty()) {
                        contactArray = data!![position].an!!.getTitle()!!.split(",").toTypedArray()
                        if (contactArray.isNotEmpty()) {
                            for (i in contactArray.indices) {
                                if (contactArray[i].trim { it <= ' ' }.isNotEmpty()) {
                                    val phno = PhoneNumberData()
                                    phno.setExtra(contactArray[i])
                                    phno.setRegion(PhoneNumberData.tollFreeType)
                                    phno.setName(data!![position].docid)
                                    phno.setNumber(data!![position].name)
                                    if (!arrExtra.contains(contactArray[i])) {
                                        contactNo.add(phno)
                                        arrExtra.add(contactArray[i])
                                    }
                                }
                            }
                        }
                    }

                    // Same merge as above for L numbers, tagged with contactType.
                    if (data!![position].an!!.getLabel() != null && data!![position].an!!.getLabel()!!.trim { it <= ' ' }.isNotEmpty()) {
                        contactArray = data!![position].an!!.getLabel()!!.split(",").toTypedArray()
                        if (contactArray.isNotEmpty()) {
                            for (i in contactArray.indices) {
                                if (contactArray[i].trim { it <= ' ' }.isNotEmpty()) {
                                    val phno = PhoneNumberData()
                                    phno.setExtra(contactArray[i])
                                    phno.setRegion(PhoneNumberData.contactType)
                                    phno.setName(data!![position].docid)
                                    phno.setNumber(data!![position].name)
                                    if (!arrExtra.contains(contactArray[i])) {
                                        contactNo.add(phno)
                                        arrExtra.add(contactArray[i])
                                    }
                                }
                            }
                        }
                    }

                    // Same merge for M numbers, tagged with mobileType. The resulting count picks
                    // the branch below: one dials directly, several open a chooser, none does
                    // nothing.
                    if (data!![position].an!!.getMessage() != null && data!![position].an!!.getMessage()!!.trim { it <= ' ' }.isNotEmpty()) {
                        contactArray = data!![position].an!!.getMessage()!!.split(",").toTypedArray()
                        if (contactArray.isNotEmpty()) {
                            for (i in contactArray.indices) {
                                if (contactArray[i].trim { it <= ' ' }.isNotEmpty()) {
                                    val phno = PhoneNumberData()
                                    phno.setExtra(contactArray[i])
                                    phno.setRegion(PhoneNumberData.mobileType)
                                    phno.setName(data!![position].docid)
                                    phno.setNumber(data!![position].name)
                                    if (!arrExtra.contains(contactArray[i])) {
                                        contactNo.add(phno)
                                        arrExtra.add(contactArray[i])
                                    }
                                }
                            }
                        }
                    }

                    // With exactly one number it is dialled at once, and the tap is then tracked
                    // and reported through the call API.
                    if (contactNo.size == 1) {
                        // getExtra holds the raw number string taken from the split list, which is
                        // what gets dialled.
                        LeadsTracker.getInstance().callNumber(activity, contactNo[0].getExtra())
                        AppLogger.logVerbose("rowan here lead 1" + contactNo[0].getRegion())

                        try {
                            val gadata = HashMap<String, String>()
                            gadata[AnalyticsTracker.LL] = "dtlpg" + "_" + sourceName
                            gadata[AnalyticsTracker.LI] = "call"
                            AnalyticsTracker.getInstance().track(gadata)
                        } catch (e: Exception) {
                        }

                        // CallApi
                        try {
                            // This local map shadows the adapter's data list inside this block; it
                            // is the parameter set posted to the call API.
                            val data = LinkedHashMap<String, String?>()

                            data["ll"] = "dtlpg" + "_" + sourceName
                            data["frmpg"] = "dtlpg" + sourceName
                            data["pstatus"] = ""
                            data["contractid"] = contactNo[0].getName()
                            data["companyName"] = contactNo[0].getNumber()
                            data["phoneNo"] = contactNo[0].getExtra()
                            data["city"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")
                            // vnumber and calltype are derived from the region, so only a number
                            // taken from the V list is reported as "1" and "vn".
                            data["vnumber"] = if (contactNo[0].getRegion() == PhoneNumberData.vNumberType) "1" else "0"
                            try {
                                data["area"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                                // The "1" set here is overwritten below whenever objDytl has
                                // entries, because bd is then reassigned from objDytl.
                                data["bd"] = "1"
                            } catch (e: Exception) {
                            }
                            data["wap"] = "1"
                            data["isdcode"] = "isdcode"
                            data["mobtyp"] = "2"
                            data["source"] = "2"
                            data["native"] = "1"
                            data["version"] = "1309"
                            data["loginid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                            data["concode"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91")
                            data["name"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                            data["mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                            data["login_mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                            data["jduid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
                            data["udid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
                            // searchReferrer and search_id are added only when the activity's
                            // share URL or company id is non-blank, so absent values leave the
                            // keys out of the map.
                            if ((activity as DetailActivity).getShareUrl() != null && !(activity as DetailActivity).getShareUrl()?.trim { it <= ' ' }.isNullOrEmpty()) {
                                data["searchReferrer"] = (activity as DetailActivity).getShareUrl()
                            }
                            if ((activity as DetailActivity).getCompanyId() != null && !(activity as DetailActivity).getCompanyId()?.trim { it <= ' ' }.isNullOrEmpty()) {
                                data["search_id"] = (activity as DetailActivity).getCompanyId()
                            }

                            data["pagename"] = "dtlpg"
                            data["leadtype"] = "call"
                            data["position"] = sourceName + "_" + "call"
                            data["calltype"] = if (contactNo[0].getRegion() == PhoneNumberData.vNumberType) "vn" else "an"

                            try {
                                val analyticsData = LinkedHashMap<String, String?>()
                                // The event name is "VN_Calls" or "Non_VN_Calls", extended with
                                // "_" plus the app's jdtracker value when that is non-blank.
                                var event = if (contactNo[0].getRegion() == PhoneNumberData.vNumberType) "VN_Calls" else "Non_VN_Calls"
                                if (VectorApp.getInstance().areaName != null && VectorApp.getInstance().areaName.trim { it <= ' ' }.isNotEmpty()) {
                                    event = event + "_" + VectorApp.getInstance().areaName
                                }
                                analyticsData["event"] = event
                                if ((activity as DetailActivity).getShareUrl() != null && !(activity as DetailActivity).getShareUrl()?.trim { it <= ' ' }.isNullOrEmpty()) {
                                    analyticsData["referrer"] = (activity as DetailActivity).getShareUrl()
                                }
                                analyticsData["ll"] = "dtlpg" + "_" + sourceName
                                analyticsData["calltype"] = if (contactNo[0].getRegion() == PhoneNumberData.vNumberType) "VN" else "Actual"
                                HomepageUtils.addCommonParams(analyticsData)
                                VectorApp.getInstance().logAnalyticsEvent(activity, analyticsData, event)
                            } catch (ignored: Exception) {
                            }
                            try {
                                // When bd_paramsInfo gave any pairs, bd, bcity and barea are set
                                // first, using an empty string for any that are missing. Every
                                // parsed key except frmpg is then copied over, so the parsed
                                // values win over the defaults set above.
                                if (objDytl.length() > 0) {
                                    data["bd"] = objDytl.optString("bd")
                                    data["bcity"] = objDytl.optString("bcity")
                                    data["barea"] = objDytl.optString("barea")

                                    val itr = objDytl.keys()
                                    while (itr.hasNext()) {
                                        val key = itr.next()
                                        try {
                                            val keyvalue = objDytl.get(key)
                                            if (key != "frmpg") {
                                                data[key] = keyvalue.toString()
                                            }
                                        } catch (e: JSONException) {
                                            e.message!!
                                        }
                                    }
                                }
                            } catch (ignored: Exception) {
                            }
                            // Without ask_mobile "1" the collected map is posted straight away;
                            // with it, extraInfo is built and passed to the helpers before the
                            // same post.
                            if (objDytl.optString("ask_mobile", "0") != "1") {
                                CallApiClient.getInstance()
                                        .postCallApi(CallApiClient.createService(), data, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                            } else {
                                // Each optional extraInfo field sits in its own try block, so a
                                // failure in one still lets the later steps and the post run.
                                val extraInfo = JSONObject()
                                try {
                                    extraInfo.put("frmpg", "dtlpg" + "_" + sourceName)
                                    extraInfo.put("magicname", "bdcall")
                                    if ((activity as DetailActivity).getShareUrl() != null && !(activity as DetailActivity).getShareUrl()?.trim { it <= ' ' }.isNullOrEmpty()) {
                                        extraInfo.put("searchReferrer", (activity as DetailActivity).getShareUrl())
                                    }
                                    if ((activity as DetailActivity).getCompanyId() != null && !(activity as DetailActivity).getCompanyId()?.trim { it <= ' ' }.isNullOrEmpty()) {
                                        extraInfo.put("search_id", (activity as DetailActivity).getCompanyId())
                                    }
                                    if (HomepageUtils.isLoggedIn()) {
                                        extraInfo.put("is_verified", "1")
                                    }
                                    try {
                                        extraInfo.put("pagename", "dtlpg")
                                        extraInfo.put("leadtype", "call")
                                        extraInfo.put("position", sourceName + "_" + "call")
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        // The return value is not used here, so extraInfo keeps
                                        // whatever changes getbdJSonObject makes to the object
                                        // passed in.
                                        HomepageUtils.getbdJSonObject(extraInfo, objDytl)
                                        HomepageUtils.logSmsLink(extraInfo)
                                        CallApiClient.getInstance()
                                                .postCallApi(CallApiClient.createService(), data, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                                    } catch (ignored: Exception) {
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (contactNo.size > 1) {
                        // With several numbers only the list view is tracked here; the dial and
                        // call-API post are left to the dialog.
                        try {
                            val gadata = HashMap<String, String>()
                            gadata[AnalyticsTracker.LL] = "dtlpg" + "_" + sourceName
                            gadata[AnalyticsTracker.LI] = "numberlist"
                            AnalyticsTracker.getInstance().track(gadata)
                        } catch (e: Exception) {
                        }

                        // extraInfo carries frmpg and the parsed objDytl under "apiobject". It is
                        // then replaced by whatever getbdJSonObject returns.
                        var extraInfo = JSONObject()
                        extraInfo.put("frmpg", "dtlpg" + "_" + sourceName)
                        try {
                            extraInfo.put("apiobject", objDytl)
                        } catch (e: Exception) {
                        }
                        try {
                            if (HomepageUtils.isLoggedIn()) {
                                extraInfo.put("is_verified", "1")
                            }
                            extraInfo = HomepageUtils.getbdJSonObject(extraInfo, objDytl)
                            try {
                                extraInfo.put("pagename", "dtlpg")
                                extraInfo.put("leadtype", "call")
                                extraInfo.put("position", "${sourceName}_call")
                            } catch (e: Exception) {
                            }
                            try {
                                extraInfo.put("magicname", "bdcall")
                                if ((activity as DetailActivity).getCompanyId() != null && !(activity as DetailActivity).getCompanyId()?.trim { it <= ' ' }.isNullOrEmpty()) {
                                    AppLogger2.logMessage("location search data " + (activity as DetailActivity).getCompanyId())
                                    extraInfo.put("search_id", (activity as DetailActivity).getCompanyId())
                                }
                            } catch (e: Exception) {
                            }
                        } catch (ex: Exception) {
                        }
                        // The screen size is read at tap time and passed to the dialog along with
                        // the merged number list.
                        val displaymetrics = DisplayMetrics()
                        activity.windowManager.defaultDisplay.getMetrics(displaymetrics)

                        val screenWidth = displaymetrics.widthPixels
                        val screenHeight = displaymetrics.heightPixels
                        // ask_mobile "1" hands the dialog the full extraInfo; otherwise it gets
                        // only search_id and the page, lead type and position fields built below.
                        if (objDytl.optString("ask_mobile") == "1") {
                            DialogManager.getInstance().showBottomSheetSized(activity, contactNo, screenHeight, screenWidth, data!![position].docid,
                                    "dtlpg" + "_" + sourceName, "", extraInfo, JSONObject())
                        } else {
                            // jsonContent repeats the page and lead fields, using the same "_call"
                            // position suffix as the single-number path.
                            val jsonContent = JSONObject()
                            if ((activity as DetailActivity).getCompanyId() != null && !(activity as DetailActivity).getCompanyId()?.trim { it <= ' ' }.isNullOrEmpty()) {
                                jsonContent.put("search_id", (activity as DetailActivity).getCompanyId())
                            }
                            try {
                                jsonContent.put("pagename", "dtlpg")
                                jsonContent.put("leadtype", "call")
                                jsonContent.put("position", "${sourceName}_call")
                            } catch (e: Exception) {
                            }
                            DialogManager.getInstance().showBottomSheetSized(activity, contactNo, screenHeight, screenWidth, data!![position].docid,
                                    "dtlpg" + "_" + sourceName, "", jsonContent, JSONObject())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            val errorMessage = "call datae $e"
        }

    }

    /**
     * Every holder has its store image forced to a square of itemWidth, so the tiles share one
     * size regardless of image aspect ratio.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflates the tile layout by its resource id, attaching it to the parent only for layout
        // parameters.
        val binding = DataBindingUtil.inflate<ImageListBinding>(layoutInflater, R.layout.detail_store_item, parent, false)
        val lp = binding.storeImage.layoutParams
        // The layout params are changed in place and not reassigned, which relies on the inflated
        // view's params object being the one it uses.
        lp.width = itemWidth
        lp.height = itemWidth
        return StoreViewHolder(binding)
    }

    /**
     * Only the reference is swapped; no change notification is raised here, so the list on screen
     * updates only after a notify call or a rebind.
     */
    fun setData(data: ArrayList<StoreData>?) {
        this.data = data
    }
}
