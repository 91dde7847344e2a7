/*
 * Binds one business listing to a carousel card and handles taps on the card and on its call
 * action. The bind method fills the image, name, rating, review count and address from a
 * BusinessListing, using fallbacks when fields are blank. It also parses the listing's
 * bd_paramsInfo query string into the holder's bdData JSON. The card tap goes to openCarouselItem,
 * which logs analytics and then navigates. The action tap goes to handleCallClick, which reads
 * that same bdData from the holder, so bind must have run for a listing before its call handler
 * can send those parameters. Depending on the listing, a call is either routed through
 * DeepLinkRouter, dialled directly with a call API post, or offered as a bottom-sheet list of
 * numbers.
 */
package com.velrevan.search.justdialcarousel

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.NamedValue
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.detailpage.detailsbean.HeaderTab
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class CarouselItemHolder2(itemView: View) : CarouselItemHolder(itemView) {
    /**
     * Key/value pairs decoded from bd_paramsInfo during bind. handleCallClick reads them through
     * the holder to add extra call parameters and to check the ask_mobile flag.
     */
    private var bdData = JSONObject()
    private val container: ConstraintLayout
    private val image: ImageView
    private val nameText: TextView
    private val addressText: TextView
    private val ratingText: TextView
    private val reviewsText: TextView
    private val actionText: TextView
    private val verifiedIcon: AppCompatImageView

    /**
     * Looks up every child view once when the holder is created, so bind only sets values and
     * never searches the layout again.
     */
    init {
        container = itemView.findViewById(R.id.containerBusinessItem)
        image = itemView.findViewById(R.id.imageView)
        nameText = itemView.findViewById(R.id.nameTextView)
        addressText = itemView.findViewById(R.id.addressTextView)
        ratingText = itemView.findViewById(R.id.ratingTextView)
        reviewsText = itemView.findViewById(R.id.reviewsTextView)
        actionText = itemView.findViewById(R.id.actionTextView)
        verifiedIcon = itemView.findViewById(R.id.verifiedIcon)
    }

    /**
     * Fills the card from businessListing, which must not be null because of the !! on first use.
     * Of the remaining parameters, only activity, position2 and searchId are passed on to the
     * click handlers.
     */
    override fun bind(
        businessListing: BusinessListing?,
        activity: Activity?,
        position: Int,
        searchId: String?,
        position2: String?,
        anInt: ItemClickListener?,
        tabName: String?
    ) {
        val imageUrl = businessListing!!.img
        if (imageUrl != null && !imageUrl.trim { it <= ' ' }.isEmpty()) {
            // Loads through the application instance rather than the activity, with noimg as the
            // drawable and a RoundedCornersTransform. Both listener callbacks return false, so
            // Glide keeps its default handling of the loaded or failed image.
            Glide.with(VectorApp.getInstance())
                .load(imageUrl)
                .X(R.drawable.noimg)
                .F(RoundedCornersTransform(VectorApp.getInstance(), 24, 0))
                .M()
                .P()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<String, GlideDrawable> {
                    override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(image)
        } else {
            // A null or whitespace-only URL shows the noimg drawable directly, so the view never
            // keeps an image from an earlier bind.
            Glide.with(VectorApp.getInstance()).load(R.drawable.noimg).into(image)
        }

        // Prefers nameln and falls back to name when nameln is null or blank.
        val nameLine = businessListing.nameln
        if (nameLine != null && !nameLine.trim { it <= ' ' }.isEmpty()) {
            nameText.text = nameLine
        } else {
            nameText.text = businessListing.name
        }

        // Only the exact string "1" shows the verified badge. Any other value, including null,
        // hides it.
        if ("1" == businessListing.verified) {
            verifiedIcon.visibility = View.VISIBLE
        } else {
            verifiedIcon.visibility = View.GONE
        }

        // A non-numeric rating throws inside toFloat, and the catch then skips the rest of this
        // block and hides the rating.
        try {
            val rating = businessListing.rating
            // Blank, "0" and any value that parses to zero all hide the rating. For example, "0.0"
            // passes the string check but toFloat gives 0.0f, so the rating is hidden.
            if (rating != null && !rating.trim { it <= ' ' }.isEmpty() && rating.trim { it <= ' ' } != "0" && rating.toFloat() != 0.0f) {
                // A single-character rating gets ".0" appended, so "4" shows as "4.0", while "4.5"
                // is shown unchanged.
                if (rating.length == 1) {
                    ratingText.text = "$rating.0"
                } else {
                    ratingText.text = rating
                }
                // The background of the rating view is recoloured only when offerColor is
                // non-blank. This relies on the background being a GradientDrawable and on the
                // colour being parsable by Color.parseColor.
                val color: String? = businessListing.offerColor
                if (color != null && !(color.trim { it <= ' ' }.isEmpty())) {
                    (ratingText.background as GradientDrawable).setColor(Color.parseColor(businessListing.offerColor))
                }
                ratingText.visibility = View.VISIBLE
            } else {
                ratingText.visibility = View.GONE
            }
        } catch (e: Exception) {
            ratingText.visibility = View.GONE
        }

        // "0" or a blank value hides the review line. Exactly "1" uses the singular label, and any
        // other count uses the plural label, so "12" becomes "12 " followed by reviews_label.
        try {
            val reviewCount = businessListing.reviews
            if (reviewCount != null && !reviewCount.trim { it <= ' ' }.isEmpty()) {
                if (reviewCount == "0") {
                    reviewsText.visibility = View.GONE
                } else {
                    // contains("1") together with length 1 matches only the string "1".
                    if (reviewCount.contains("1") && reviewCount.length == 1) {
                        reviewsText.text = reviewCount + " " + VectorApp.getInstance().resources.getString(R.string.review_label)
                    } else {
                        reviewsText.text = reviewCount + " " + VectorApp.getInstance().resources.getString(R.string.reviews_label)
                    }
                    reviewsText.visibility = View.VISIBLE
                }
            } else {
                reviewsText.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Address falls back from addrln to addr, and then to an empty string, so text from an
        // earlier bind is always replaced.
        val addressLine = businessListing.addrln
        if (addressLine != null && !addressLine.trim { it <= ' ' }.isEmpty()) {
            addressText.text = addressLine
        } else {
            val addr = businessListing.addr
            if (addr != null && !addr.trim { it <= ' ' }.isEmpty()) {
                addressText.text = addr
            } else {
                addressText.text = ""
            }
        }

        // position2 is the base bind's screenName slot, which callers fill with the tab name, so it
        // is passed as openCarouselItem's tabName parameter.
        container.setOnClickListener { v -> openCarouselItem(activity, position2, businessListing, searchId, v) }
        // The action starts hidden and is shown only if adInfo's l or v is non-empty. A null an
        // keeps it hidden.
        actionText.visibility = View.GONE

        val adInfo = businessListing.an
        if (adInfo != null) {
            val label: String? = adInfo.l
            if (label != null && label.length > 0) {
                actionText.visibility = View.VISIBLE
            }
            val value: String? = adInfo.v
            if (value != null && value.length > 0) {
                actionText.visibility = View.VISIBLE
            }
        } else {
            actionText.visibility = View.GONE
        }

        // bdData starts empty for each bind. Parsing failures are swallowed, and pairs already
        // stored stay in bdData.
        bdData = JSONObject()
        try {
            val bdParamsInfo = businessListing.bd_paramsInfo
            if (bdParamsInfo != null && !bdParamsInfo.trim { it <= ' ' }.isEmpty()) {
                DebugLog.logPair("devtag", "here bd params0 " + bdParamsInfo)

                // Parses the "&"-separated key=value pairs into bdData
                var encodedUrl = bdParamsInfo.toString()
                // Drops one leading "&" so the split does not produce an empty first pair.
                if (encodedUrl.startsWith("&")) {
                    encodedUrl = encodedUrl.substring(1)
                }
                // dropLastWhile removes empty strings left by trailing separators. For example,
                // "a=1&b=x%20y&" becomes ["a=1", "b=x%20y"].
                val keyValuePairs = encodedUrl.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (encodedUrl.length > 0) {
                    for (keyValuePair in keyValuePairs) {
                        // A pair with no "=" gives -1 here and is skipped, so the parsing
                        // continues with the next pair.
                        val splitKeyValue = keyValuePair.indexOf("=")
                        if (splitKeyValue < 0) continue
                        val key = URLDecoder.decode(keyValuePair.substring(0, splitKeyValue), "UTF-8").trim { it <= ' ' }
                        // The key is trimmed after decoding but the value is trimmed before it.
                        // Continuing the example, this stores a→"1" and b→"x y". A repeated key
                        // overwrites the earlier value in bdData.
                        val value = URLDecoder.decode(keyValuePair.substring(splitKeyValue + 1).trim { it <= ' ' }, "UTF-8")
                        bdData.put(key, value)
                    }
                }
                DebugLog.logPair("devtag", "here bd params " + bdData)
            }
        } catch (e: Exception) {
        }

        // Passes the holder itself so handleCallClick can read the bdData parsed above.
        actionText.setOnClickListener { v -> handleCallClick(activity, position2, businessListing, this, v) }
    }

    companion object {
        /**
         * Runs on a card tap in three stages: tab tracking and an EventBus post, then navigation,
         * then search analytics. Each tracking stage swallows its own exceptions so that
         * navigation still happens.
         */
        private fun openCarouselItem(activity: Activity?, tabName: String?, businessListing: BusinessListing, searchId: String?, v: View) {
            try {
                if (activity is DetailActivity) {
                    activity.trackTabClick("carousel_" + tabName)
                }
                // Posts a NamedValue event only for the "detail" action when both ll and li are
                // non-blank.
                val ll = businessListing.ll
                val li = businessListing.li
                if (businessListing.action == "detail" && ll != null && !ll.trim { it <= ' ' }.isEmpty() && li != null && !li.trim { it <= ' ' }.isEmpty()) {
                    EventBus.getDefault().post(NamedValue("carousel_More Sellers"))
                }
            } catch (e: Exception) {
            }

            // The "exturl" action opens actionUrl through HomepageUtils.openUrl. Every other
            // action goes through trackCarouselClick, with HomepageUtils.fallbackUrl passed as the
            // fallback.
            if (businessListing.action == "exturl") {
                HomepageUtils.openUrl(activity, businessListing.actionUrl, "Acme Search")
            } else {
                AnalyticsTracker.getInstance().trackCarouselClick(
                    activity,
                    businessListing.actionUrl,
                    businessListing,
                    HomepageUtils.fallbackUrl
                )
            }

            // Chooses a single analytics call in priority order: a non-blank bold value first,
            // then a non-blank searchId together with a non-blank tabName, then any non-null
            // activity.
            try {
                val bold: String? = businessListing.bold
                if (bold != null && !(bold.trim { it <= ' ' }.isEmpty())) {
                    AnalyticsTracker.getInstance().trackDetailBanner("dtlpg", "carousel_mobileadbanner", businessListing.listingId)
                } else if (searchId != null && !(searchId.trim { it <= ' ' }.isEmpty()) && tabName != null && !(tabName.trim { it <= ' ' }.isEmpty())) {
                    AnalyticsTracker.getInstance().trackSearch(searchId, "carousel_" + tabName)
                } else if (activity != null) {
                    // Used when searchId or tabName is blank. It logs under the fixed
                    // "restaurant_filter" id.
                    AnalyticsTracker.getInstance().trackSearch("restaurant_filter", "carousel_" + tabName)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Handles the call action. It finds the current detail-page tab name, logs the click, and
         * then either routes a CallRequest or builds a phone list from the an field.
         */
        private fun handleCallClick(activity: Activity?, position2: String?, businessListing: BusinessListing, holder: CarouselItemHolder2, v: View) {
            // Name of the tab currently shown in the detail page
            var tabName = ""
            // Finds the header tab at the view pager's current index. If activity is not a
            // DetailActivity or the details are null, the cast or !! throws and tabName stays "".
            try {
                val pgpos = (activity as DetailActivity).binding.viewPager.currentItem
                val tabList: List<HeaderTab> = (activity as DetailActivity).detailsPojo!!.results!!.headerTabs
                // The loop stops matching when pgpos is outside 0 until size, and tabName then
                // keeps its empty value.
                val r = 0..tabList.size - 1
                for (i in r) {
                    if (i == pgpos) {
                        try {
                            tabName = (activity as DetailActivity).detailsPojo!!.results!!.headerTabs[i].name
                        } catch (err: Exception) {
                            break
                        }
                    }
                }
            } catch (err: Exception) {
                tabName = ""
            }

            // Logs the click only on a DetailActivity. The position string is
            // tabName_position2_call, for example "Photos_3_call" when tabName is "Photos" and
            // position2 is "3".
            try {
                if (activity is DetailActivity) {
                    activity.logClickEvent("dtlpg_similar-carousel", "call", "call", "" + tabName + "_" + position2 + "_call", activity.pageName)
                }
            } catch (e: Exception) {
            }

            // A non-empty callLocation takes priority: the whole call is then handed to
            // DeepLinkRouter.allocateCall and the an number lists are ignored.
            val paramExtra: String? = businessListing.callLocation
            if (paramExtra != null && paramExtra.length > 0) {
                val callRequest = CallRequest()
                callRequest.setAdInfo(businessListing.an)
                callRequest.setListingId(businessListing.listingId)
                callRequest.setName(businessListing.name)
                callRequest.setPaidStatus(businessListing.paidStatus)
                callRequest.setPageName("dtlpg")
                callRequest.setLeadType("call")
                callRequest.setPosition(tabName + "_" + position2 + "_call")
                callRequest.setFrom("dtlpg_sim")

                // Adds the parsed bd params and the ask_mobile flag from the holder to the
                // request, along with a debug log.
                if (holder.bdData.toString().trim().isNotEmpty()) {
                    callRequest.setBdParams(holder.bdData)
                    callRequest.setAskMobile(holder.bdData.optString("ask_mobile"))
                    DebugLog.logPair("devtag", "here bd params " + holder.bdData)
                }
                callRequest.setSearchReferrer(businessListing.searchreferral)
                callRequest.setSearchId(businessListing.searchid)

                DeepLinkRouter.getInstance().allocateCall(paramExtra, callRequest, activity)
            } else if (businessListing.an != null) {
                val phoneList = ArrayList<PhoneNumberData>()
                val numbersForLead = ArrayList<String>()
                val adInfo = businessListing.an

                // The listing id is stored in each entry's name slot and the listing name in its
                // number slot. The single-number branch reads them back as contractid and
                // companyName.
                val valueNumbers: String? = adInfo!!.v
                if (valueNumbers != null && valueNumbers.trim().isNotEmpty()) {
                    for (s in valueNumbers.split(",").toTypedArray()) {
                        if (!s.trim { it <= ' ' }.isEmpty()) {
                            val number = PhoneNumberData()
                            number.setExtra(s)
                            number.setRegion(PhoneNumberData.vNumberType)
                            number.setName(businessListing.listingId)
                            number.setNumber(businessListing.name)
                            phoneList.add(number)
                            numbersForLead.add(s)
                        }
                    }
                }

                // Numbers already taken from v are skipped. For example, v="111" and t="111,222"
                // add 111 as vNumberType and then only 222 as tollFreeType.
                val titleNumbers: String? = adInfo.t
                if (titleNumbers != null && !titleNumbers.trim { it <= ' ' }.isEmpty()) {
                    for (s in titleNumbers.split(",").toTypedArray()) {
                        // Deduplication compares trimmed strings, so "222" and " 222" count as
                        // the same number.
                        if (!s.trim { it <= ' ' }.isEmpty() && !numbersForLead.any { it.trim() == s.trim() }) {
                            val number = PhoneNumberData()
                            number.setExtra(s)
                            number.setRegion(PhoneNumberData.tollFreeType)
                            number.setName(businessListing.listingId)
                            number.setNumber(businessListing.name)
                            phoneList.add(number)
                            numbersForLead.add(s)
                        }
                    }
                }

                // Same filtering as above, tagging any new numbers as contactType.
                val labelNumbers: String? = adInfo.l
                if (labelNumbers != null && !labelNumbers.trim { it <= ' ' }.isEmpty()) {
                    for (s in labelNumbers.split(",").toTypedArray()) {
                        if (!s.trim { it <= ' ' }.isEmpty() && !numbersForLead.any { it.trim() == s.trim() }) {
                            val number = PhoneNumberData()
                            number.setExtra(s)
                            number.setRegion(PhoneNumberData.contactType)
                            number.setName(businessListing.listingId)
                            number.setNumber(businessListing.name)
                            phoneList.add(number)
                            numbersForLead.add(s)
                        }
                    }
                }

                // Same filtering, tagging any new numbers as mobileType. An empty phoneList after
                // all four lists means neither branch below runs and the tap does nothing further.
                val messageNumbers: String? = adInfo.m
                if (messageNumbers != null && !messageNumbers.trim { it <= ' ' }.isEmpty()) {
                    for (s in messageNumbers.split(",").toTypedArray()) {
                        if (!s.trim { it <= ' ' }.isEmpty() && !numbersForLead.any { it.trim() == s.trim() }) {
                            val number = PhoneNumberData()
                            number.setExtra(s)
                            number.setRegion(PhoneNumberData.mobileType)
                            number.setName(businessListing.listingId)
                            number.setNumber(businessListing.name)
                            phoneList.add(number)
                            numbersForLead.add(s)
                        }
                    }
                }

                // Exactly one number is dialled directly through LeadsTracker and reported to the
                // call API. More than one opens a chooser sheet instead.
                if (phoneList.size == 1) {
                    val number = phoneList[0]
                    LeadsTracker.getInstance().callNumber(activity, number.extra)
                    DebugLog.logVerbose("devtag here lead 1" + number.region)

                    try {
                        val mapMandatory = HashMap<String, String>()
                        mapMandatory.put(AnalyticsTracker.LL, "dtlpg_sim")
                        mapMandatory.put(AnalyticsTracker.LI, "call")
                        AnalyticsTracker.getInstance().trackMap(mapMandatory)
                    } catch (ex: Exception) {
                    }

                    // Builds the call API parameters in a LinkedHashMap, so insertion order is
                    // kept and a later put with the same key replaces the earlier value.
                    try {
                        val params = LinkedHashMap<String, String>()
                        params.put("ll", "dtlpg_sim")
                        params.put("frmpg", "dtlpg_sim")
                        params.put("pstatus", "")
                        params.put("contractid", number.name)
                        params.put("companyName", number.number)
                        params.put("phoneNo", number.extra)
                        params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""))
                        // The vnumber flag is "1" only for a number that came from the v list.
                        params.put("vnumber", if (number.region == PhoneNumberData.vNumberType) "1" else "0")

                        try {
                            params.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""))
                        } catch (err: Exception) {
                        }

                        params.put("wap", "1")
                        params.put("isdcode", "isdcode")
                        params.put("mobtyp", "2")
                        params.put("source", "2")
                        params.put("native", "1")
                        params.put("version", "1309")
                        params.put("loginid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""))
                        params.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"))
                        params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""))
                        params.put("mobile", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""))
                        params.put("login_mobile", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""))
                        params.put("jduid", PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""))
                        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""))

                        // searchReferrer and search_id are added only when they are non-blank.
                        val call_from: String? = businessListing.searchreferral
                        if (call_from != null && !call_from.trim { it <= ' ' }.isEmpty()) {
                            params.put("searchReferrer", call_from)
                        }
                        val search_id: String? = businessListing.searchid
                        if (search_id != null && !search_id.trim { it <= ' ' }.isEmpty()) {
                            params.put("search_id", search_id)
                        }

                        params.put("pagename", "dtlpg")
                        params.put("leadtype", "call")
                        params.put("position", "" + tabName + "_" + position2 + "_call")

                        // calltype is "vn" for a v-list number and "an" for any other source.
                        if (number.region == PhoneNumberData.vNumberType) {
                            params.put("calltype", "vn")
                        } else {
                            params.put("calltype", "an")
                        }

                        // Sends a separate analytics event whose name is built from the number
                        // type. Failures here do not stop the call API post below.
                        try {
                            val trackEvent = LinkedHashMap<String, String>()
                            // The event name gets "_" plus jdtracker when that value is non-blank,
                            // for example "VN_Calls_home" when jdtracker is "home".
                            var event = if (number.region == PhoneNumberData.vNumberType) "VN_Calls" else "Non_VN_Calls"

                            val currentSearch: String? = VectorApp.getInstance().jdtracker
                            if (currentSearch != null && !currentSearch.trim { it <= ' ' }.isEmpty()) {
                                event += "_" + VectorApp.getInstance().jdtracker
                            }

                            trackEvent.put("event", event)
                            val referrer: String? = businessListing.searchreferral
                            if (referrer != null && !referrer.trim { it <= ' ' }.isEmpty()) {
                                trackEvent.put("referrer", referrer)
                            }

                            trackEvent.put("ll", "dtlpg_sim")
                            if (number.region == PhoneNumberData.vNumberType) {
                                trackEvent.put("calltype", "VN")
                            } else {
                                trackEvent.put("calltype", "Actual")
                            }

                            HomepageUtils.addCommonParams(trackEvent)
                            VectorApp.getInstance().logAnalyticsEvent(activity, trackEvent, event)
                        } catch (ex: Exception) {
                        }

                        try {
                            // Copies bd, bcity and barea first, then every bdData key except
                            // frmpg. A key such as ll coming from bdData therefore replaces the
                            // value set above, while frmpg stays "dtlpg_sim".
                            if (holder.bdData.length() > 0) {
                                params.put("bd", holder.bdData.optString("bd"))
                                params.put("bcity", holder.bdData.optString("bcity"))
                                params.put("barea", holder.bdData.optString("barea"))

                                val keys = holder.bdData.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    try {
                                        val value = holder.bdData.get(key)
                                        if (key != "frmpg") {
                                            params.put(key, value.toString())
                                        }
                                    } catch (e: JSONException) {
                                        e.message!!
                                    }

                                }
                            }
                        } catch (ex: Exception) {
                        }

                        // A missing ask_mobile defaults to "0" and posts the call API at once.
                        // Only the value "1" takes the branch that first builds deviceInfo.
                        if (holder.bdData.optString("ask_mobile", "0") != "1") {
                            CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                        } else {
                            // deviceInfo gathers page, lead and position data, is merged with
                            // bdData through getbdJSonObject, and is passed to logSmsLink before
                            // the same params are posted.
                            val deviceInfo = JSONObject()
                            try {
                                deviceInfo.put("frmpg", "dtlpg_sim")
                                deviceInfo.put("magicname", "bdcall")
                                deviceInfo.put("search_id", businessListing.searchid)
                                val callFrom: String? = businessListing.searchreferral
                                if (callFrom != null && !(callFrom.trim { it <= ' ' }.isEmpty())) {
                                    deviceInfo.put("searchReferrer", callFrom)
                                }
                                val userVerified = HomepageUtils.isLoggedIn()
                                if (userVerified) {
                                    deviceInfo.put("is_verified", "1")
                                }

                                try {
                                    deviceInfo.put("pagename", "dtlpg")
                                    deviceInfo.put("leadtype", "call")
                                    deviceInfo.put("position", "" + tabName + "_" + position2 + "_call")
                                } catch (ex: Exception) {
                                }

                                HomepageUtils.getbdJSonObject(deviceInfo, holder.bdData)
                                HomepageUtils.logSmsLink(deviceInfo)
                                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                            } catch (ex: Exception) {
                            }
                        }
                        // Ends the handler once the single-number path finishes. An exception
                        // thrown before this point is only printed.
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (phoneList.size > 1) {
                    // With several numbers, one numberlist analytics event is logged before the
                    // chooser opens.
                    try {
                        val mapMandatory = HashMap<String, String>()
                        mapMandatory.put(AnalyticsTracker.LL, "dtlpg_sim")
                        mapMandatory.put(AnalyticsTracker.LI, "numberlist")
                        AnalyticsTracker.getInstance().trackMap(mapMandatory)
                    } catch (ex: Exception) {
                    }

                    // Measures the screen so that showBottomSheetSized can size the sheet. The !!
                    // means this branch needs a non-null activity.
                    val metrics = DisplayMetrics()
                    activity!!.getWindowManager().getDefaultDisplay().getMetrics(metrics)
                    val screenWidth = metrics.widthPixels
                    val screenHeight = metrics.heightPixels
                    // js carries the search id, the raw bdData under apiobject, the login flag and
                    // the position string. It is then merged with bdData through getbdJSonObject,
                    // and magicname is set last.
                    var js = JSONObject()
                    js.put("search_id", businessListing.searchid)
                    js.put("frmpg", "dtlpg_sim")

                    try {
                        js.put("apiobject", holder.bdData)
                    } catch (e: Exception) {
                    }

                    try {
                        val userVerified = HomepageUtils.isLoggedIn()
                        if (userVerified) {
                            js.put("is_verified", "1")
                        }
                        try {
                            js.put("pagename", "dtlpg")
                            js.put("leadtype", "call")
                            js.put("position", "" + tabName + "_" + position2 + "_call")
                        } catch (e: Exception) {
                        }
                        js = HomepageUtils.getbdJSonObject(js, holder.bdData)
                        js.put("magicname", "bdcall")
                    } catch (e: Exception) {
                    }

                    // When ask_mobile is "1" the sheet gets the full js built above. Otherwise it
                    // gets a smaller deviceInfo holding only the search id, page, lead type and
                    // position.
                    if ("1" == holder.bdData.optString("ask_mobile")) {
                        DialogManager.getInstance().showBottomSheetSized(activity, phoneList, screenHeight, screenWidth, businessListing.listingId, "dtlpg_sim", businessListing.paidStatus, js, JSONObject())
                    } else {
                        val deviceInfo = JSONObject()
                        deviceInfo.put("search_id", businessListing.searchid)
                        try {
                            deviceInfo.put("pagename", "dtlpg")
                            deviceInfo.put("leadtype", "call")
                            deviceInfo.put("position", "" + tabName + "_" + position2 + "_call")
                        } catch (ex: Exception) {
                        }
                        DialogManager.getInstance().showBottomSheetSized(activity, phoneList, screenHeight, screenWidth, businessListing.listingId, "dtlpg_sim", businessListing.paidStatus, deviceInfo, JSONObject())
                    }
                }
            }
        }
    }
}
