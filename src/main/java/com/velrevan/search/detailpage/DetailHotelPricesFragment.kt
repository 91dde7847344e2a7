/*
 * Shows hotel prices for the chosen check-in and check-out dates and adult count, or grouped
 * service attributes for the "Key_MultiValues" type, inside a RecyclerView that always holds one
 * row. onCreateView takes its dates from the host DetailActivity, formats them with storeDetail
 * and, for "Hotel_Prices", calls fetchHotelPrices. The reply arrives in onResponseSuccess, which
 * stores it and rebinds the row through bindHotelPriceHolder. Date and adult-count taps come back
 * through onActivityResult and getCategoryCount, which fetch prices again. The host must be a
 * DetailActivity, because most steps cast to it.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.calendar.CalenderActivity
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.databinding.ListLoadingBinding
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ResultsBean
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Acts as the ResponseListener for its own price request and as the DetailDataSource passed to the
 * adult picker. Its DetailDataSource getters return the stored date strings.
 */
class DetailHotelPricesFragment : Fragment(), ResponseListener, DetailDataSource {
    
    // Data binding
    private lateinit var _binding: ListLoadingBinding

    // Member variables
    private var detailsPojo: NewDetailsPojo? = null
    /**
     * Comes from the "type" argument: "Hotel_Prices" binds the price row, "Key_MultiValues" binds
     * service groups, and any other value leaves the row unbound.
     */
    private var type: String? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * First parsed from the "data" argument, then replaced by the "results" array of each price
     * reply. It is passed to bindHotelPriceHolder as jdPriceArray.
     */
    private var dataArray: JSONArray? = null
    private var hideOnEmpty: Boolean = false
    private var callback: DetailDataSource? = null
    /**
     * Sent as the "adult" parameter. It is overwritten by def_adult at creation, by
     * getCategoryCount and by updateDates.
     */
    private var adultCount: Int = 1
    /**
     * Kept as yyyy-MM-dd strings and sent as request parameters. storeDetail moves checkOut one
     * day forward when it equals checkIn.
     */
    private var checkIn: String? = null
    private var checkOut: String? = null
    /**
     * Weekday names from the weekdays array, with the first letter upper-cased and the rest
     * lower-cased.
     */
    private var checkInDay: String? = null
    private var checkOutDay: String? = null
    /**
     * The last successful price reply. bindHotelPriceHolder reads "suggested" and "jd_price" from
     * it, so before the first reply those parts end in their catch blocks.
     */
    private var hotelPriceJson: JSONObject? = null
    private var resultsArray: JSONArray? = null
    /**
     * Display labels of the form "dd " plus a month name, e.g. day 7 gives "07 " + months[MONTH].
     */
    private var checkInDisplay: String? = null
    private var checkOutDisplay: String? = null
    /**
     * Indexed by DAY_OF_WEEK - 1, and Calendar.SUNDAY is 1, so the array needs seven entries
     * starting with Sunday.
     */
    private val weekdays: Array<String> = VectorApp.getInstance().resources.getStringArray(R.array.detaildays)
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January, so the array needs twelve entries.
     */
    private val months: Array<String> = VectorApp.getInstance().resources.getStringArray(R.array.detailmonths)
    /**
     * The upper limit handed to the adult picker. It is replaced by max_adults when the type is
     * "Hotel_Prices".
     */
    private var maxAdults: Int = 3

    /**
     * Starts a call for the listing. Three cases are checked in order: call allocation when
     * callalocation is non-blank, a direct call request when contactList holds exactly one number,
     * and otherwise the call options sheet. Any exception, including a null detailsPojo or a host
     * that is not a DetailActivity, ends silently in the outer catch.
     */
    private fun handleCall() {
        try {
            // Tracking has its own try, so a failure here does not stop the call.
            if (activity is DetailActivity) {
                (activity as DetailActivity).trackTabClick("call_booktab")
            }
        } catch (e: Exception) {
        }

        try {
            // The size of the content view is read before the branches and passed to the call
            // sheet as its height and width.
            val mainWidth = requireActivity().window.findViewById<View>(android.R.id.content).width
            val mainHeight = requireActivity().window.findViewById<View>(android.R.id.content).height
            
            // Route the call through the call allocation when one is set
            if (detailsPojo!!.results.callalocation != null && 
                detailsPojo!!.results.callalocation.trim { it <= ' ' }.length > 0) {
                val leadData = CallRequest()
                // The review pager adapter is forwarded only when the activity has one.
                if ((activity as DetailActivity).reviewPagerAdapter != null) {
                    leadData.setActionInfo((activity as DetailActivity).reviewPagerAdapter)
                }
                leadData.setDocId(detailsPojo!!.docId)
                leadData.setCompanyName(detailsPojo!!.results.name)
                leadData.setPaidStatus(detailsPojo!!.results.paidstatus)
                leadData.setSourcePage("dtlpg")
                if (detailsPojo!!.results.pageType.equals("b2b")) {
                    leadData.setPageName("b2b_catalogue")
                } else {
                    leadData.setPageName("dtlpg")
                }
                leadData.setLeadType("call")
                leadData.setPosition("service_call")
                // bd and nationalCatId each sit in their own try. A missing bdApiObject2 or
                // detailsJson2 leaves those fields unset but does not stop the allocation.
                try {
                    val bdApiObject = (activity as DetailActivity).bdApiObject2
                    leadData.setBd(bdApiObject!!.optString("bd"))
                } catch (e: Exception) {
                }
                try {
                    leadData.setNationalCatId((activity as DetailActivity).detailsJson2.optString("nationalCatId"))
                    leadData.setSearchTerm(detailsPojo!!.results.name)
                } catch (e: Exception) {
                }
                leadData.setAskMobile(detailsPojo!!.results.ask_mobile)
                leadData.setSearchReferral(detailsPojo!!.searchreferal)
                // Returns right after handing off, so no call sheet opens as well.
                DeepLinkRouter.getInstance().allocateCall(detailsPojo!!.results.callalocation, leadData, activity)
                return
            }
            
            // A single contact number is called directly
            if (detailsPojo!!.results.contactList != null && detailsPojo!!.results.contactList.size == 1) {
                // Holds the call API parameters. A number whose region equals
                // PhoneNumberData.vNumberType is sent with vnumber "1" and calltype "vn", and any
                // other number with "0" and "an".
                val `val` = LinkedHashMap<String, String>()
                `val`["ll"] = (activity as DetailActivity).pageName
                `val`["frmpg"] = (activity as DetailActivity).lastCategory
                `val`["pstatus"] = detailsPojo!!.results.paidstatus
                `val`["contractid"] = detailsPojo!!.docId
                `val`["companyName"] = detailsPojo!!.results.name
                `val`["phoneNo"] = detailsPojo!!.results.contactList[0].extra
                // City, area, login and name come from preferences and default to empty. The
                // country code defaults to "+91".
                `val`["city"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")
                `val`["vnumber"] = if (detailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) "1" else "0"
                `val`["wap"] = "1"
                `val`["isdcode"] = "isdcode"
                `val`["mobtyp"] = "2"
                `val`["source"] = "2"
                
                try {
                    `val`["ncatid"] = (activity as DetailActivity).detailsJson2.optString("nationalCatId")
                } catch (e: Exception) {
                }
                
                // Failure reading bd is caught inside and does not skip ask_mobile. A failure on
                // area skips both bd and ask_mobile.
                try {
                    `val`["area"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                    try {
                        val bdObj = (activity as DetailActivity).bdApiObject2
                        `val`["bd"] = bdObj!!.optString("bd")
                    } catch (e: Exception) {
                    }
                    `val`["ask_mobile"] = detailsPojo!!.results.ask_mobile
                } catch (e: Exception) {
                }
                
                `val`["native"] = "1"
                `val`["version"] = "1309"
                `val`["loginid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                `val`["concode"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91")
                
                // For b2b pages this adds b2b, vid and pagename "b2b_catalogue", and writes frmpg
                // again with the same lastCategory value.
                if (detailsPojo!!.results.pageType.equals("b2b")) {
                    `val`["b2b"] = "1"
                    `val`["frmpg"] = (activity as DetailActivity).lastCategory
                    `val`["vid"] = "311"
                    `val`["pagename"] = "b2b_catalogue"
                } else {
                    `val`["pagename"] = "dtlpg"
                }
                
                `val`["leadtype"] = "call"
                `val`["position"] = "service_call"
                
                if (detailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) {
                    `val`["calltype"] = "vn" // virtual number
                } else {
                    `val`["calltype"] = "an"
                }
                
                `val`["name"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                
                // The request is sent without waiting for its result. LeadsTracker.callNumber then
                // runs with the same number straight away.
                val apiClient2 = CallApiClient.getInstance()
                val apiService2 = CallApiClient.createService()
                apiClient2.postCallApi(apiService2, `val`, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                LeadsTracker.getInstance().callNumber(activity, detailsPojo!!.results.contactList[0].extra)
                
                // This snippet is logged through logSmsLink only when ask_mobile is "1", after it
                // is merged with bdApiObject2.
                val snippetNewObj = JSONObject()
                try {
                    if ("1" == detailsPojo!!.results.ask_mobile) {
                        snippetNewObj.put("frmpg", (activity as DetailActivity).lastCategory)
                        snippetNewObj.put("magicname", "bdcall")
                        val is_verified = HomepageUtils.isLoggedIn()
                        if (is_verified) {
                            snippetNewObj.put("is_verified", "1")
                        }
                        // searchReferrer is added only when the referral is non-blank.
                        if (detailsPojo!!.searchreferal != null && 
                            detailsPojo!!.searchreferal.trim { it <= ' ' }.length > 0) {
                            snippetNewObj.put("searchReferrer", detailsPojo!!.searchreferal)
                        }
                        try {
                            if (detailsPojo!!.results.pageType.equals("b2b")) {
                                snippetNewObj.put("pagename", "b2b_catalogue")
                            } else {
                                snippetNewObj.put("pagename", "dtlpg")
                            }
                            snippetNewObj.put("leadtype", "call")
                            snippetNewObj.put("position", "service_call")
                        } catch (e: Exception) {
                        }
                        val bdApiObject = (activity as DetailActivity).bdApiObject2
                        HomepageUtils.mergeJsonParams(snippetNewObj, bdApiObject)
                        HomepageUtils.logSmsLink(snippetNewObj)
                    }
                } catch (e: Exception) {
                }
                return
            }
            
            // Several contact numbers and no messages: show the call sheet
            if (detailsPojo!!.results.contactList != null && 
                detailsPojo!!.results.contactList.size > 1 && 
                (detailsPojo!!.results.messageBean == null || detailsPojo!!.results.messageBean.size == 0)) {
                // Every put sits in one try. If a step fails part way, for example on an empty
                // catarray, the sheet still opens with a partly filled snippet.
                val snippetNewObj = JSONObject()
                try {
                    snippetNewObj.put("frmpg", (activity as DetailActivity).lastCategory)
                    snippetNewObj.put("magicname", "bdcall")
                    val is_verified = HomepageUtils.isLoggedIn()
                    if (is_verified) {
                        snippetNewObj.put("is_verified", "1")
                    }
                    if (activity != null) {
                        snippetNewObj.put("ncatid", (activity as DetailActivity).detailsJson2.optString("nationalCatId"))
                        snippetNewObj.put("national_catid", (activity as DetailActivity).detailsJson2.optString("nationalCatId"))
                    }
                    try {
                        if (detailsPojo!!.results.pageType.equals("b2b")) {
                            snippetNewObj.put("pagename", "b2b_catalogue")
                        } else {
                            snippetNewObj.put("pagename", "dtlpg")
                        }
                        snippetNewObj.put("leadtype", "call")
                        snippetNewObj.put("position", "service_call")
                    } catch (e: Exception) {
                    }
                    snippetNewObj.put("paidstatus", detailsPojo!!.results.paidstatus)
                    snippetNewObj.put("search", detailsPojo!!.results.name)
                    snippetNewObj.put("docid", detailsPojo!!.docId)
                    snippetNewObj.put("did", detailsPojo!!.docId)
                    snippetNewObj.put("bd", "1")
                    snippetNewObj.put("ask_mobile", "1")
                    // The category id from catarray[0] overwrites the ncatid and national_catid
                    // values taken from detailsJson2 a few lines above.
                    snippetNewObj.put("national_catid", detailsPojo!!.results.bd_detailshowBean.catarray[0].ncatid)
                    snippetNewObj.put("ncatid", detailsPojo!!.results.bd_detailshowBean.catarray[0].ncatid)
                } catch (e: Exception) {
                }
                
                // The contact list is copied into a new ArrayList before it is handed to the
                // sheet.
                openCallSheet(
                    activity,
                    ArrayList(detailsPojo!!.results.contactList),
                    mainHeight,
                    mainWidth,
                    detailsPojo!!.docId,
                    (activity as DetailActivity).pageName,
                    detailsPojo!!.results.paidstatus,
                    snippetNewObj
                )
                return
            }
            
            // Otherwise show the call sheet as well
            val snippetNewObj = JSONObject()
            try {
                snippetNewObj.put("frmpg", (activity as DetailActivity).lastCategory)
                snippetNewObj.put("magicname", "bdcall")
                val is_verified = HomepageUtils.isLoggedIn()
                if (is_verified) {
                    snippetNewObj.put("is_verified", "1")
                }
                if (activity != null) {
                    snippetNewObj.put("ncatid", (activity as DetailActivity).detailsJson2.optString("nationalCatId"))
                    snippetNewObj.put("national_catid", (activity as DetailActivity).detailsJson2.optString("nationalCatId"))
                }
                try {
                    if (detailsPojo!!.results.pageType.equals("b2b")) {
                        snippetNewObj.put("pagename", "b2b_catalogue")
                    } else {
                        snippetNewObj.put("pagename", "dtlpg")
                    }
                    snippetNewObj.put("leadtype", "call")
                    snippetNewObj.put("position", "service_call")
                } catch (e: Exception) {
                }
                snippetNewObj.put("paidstatus", detailsPojo!!.results.paidstatus)
                snippetNewObj.put("search", detailsPojo!!.results.name)
                snippetNewObj.put("docid", detailsPojo!!.docId)
                snippetNewObj.put("did", detailsPojo!!.docId)
                snippetNewObj.put("bd", "1")
                snippetNewObj.put("ask_mobile", "1")
                snippetNewObj.put("national_catid", detailsPojo!!.results.bd_detailshowBean.catarray[0].ncatid)
                snippetNewObj.put("ncatid", detailsPojo!!.results.bd_detailshowBean.catarray[0].ncatid)
            } catch (e: Exception) {
            }
            
            openCallSheet(
                activity,
                ArrayList(detailsPojo!!.results.contactList),
                mainHeight,
                mainWidth,
                detailsPojo!!.docId,
                (activity as DetailActivity).pageName,
                detailsPojo!!.results.paidstatus,
                snippetNewObj
            )
                
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the spinner, then sends the "get_hotel_price" request. It needs detailsPojo, checkIn
     * and checkOut. If any is missing, the catch hides the spinner again, and no request goes out.
     */
    fun fetchHotelPrices() {
        try {
            _binding.loadingBar.visibility = View.VISIBLE
            val data = LinkedHashMap<String, String>()
            data["docid"] = detailsPojo!!.docId
            data["checkin"] = checkIn!!
            data["checkout"] = checkOut!!
            data["wap"] = "1"
            data["source"] = "1"
            data["group_price"] = "1"
            data["adult"] = adultCount.toString()
            // Gives each request a different "t" value.
            data["t"] = System.currentTimeMillis().toString()
            
            // Uses the listing's city when it is non-empty, and otherwise the running-city
            // preference.
            var runningCity = ""
            if (detailsPojo == null || detailsPojo!!.results == null || 
                detailsPojo!!.results.city == null || detailsPojo!!.results.city.length <= 0) {
                runningCity = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")
            } else {
                runningCity = detailsPojo!!.results.city
            }
            data["city"] = runningCity
            
            // ph_call is "0" when there are no contacts, "1" when there are contacts and
            // closeddown_flag is not "2", and "0" when the flag is "2". The reply's
            // jd_price.ph_call later decides whether the price row can start a call.
            if (detailsPojo!!.results.contactList == null || detailsPojo!!.results.contactList.isEmpty()) {
                data["ph_call"] = "0"
            } else if (detailsPojo!!.results.closeddown_flag == null || 
                       detailsPojo!!.results.closeddown_flag != "2") {
                data["ph_call"] = "1"
            } else {
                data["ph_call"] = "0"
            }
            
            val apiClient2 = ResultPageApi.getInstance()
            val apiService2 = HomepageUtils.buildApiClientMarch2023()
            // The reply comes back to onResponseSuccess or onResponseFailure under the tag
            // "get_hotel_price".
            apiClient2.fetchResponseLogged(apiService2, data, this, "get_hotel_price", -1)
        } catch (e: Exception) {
            if (::_binding.isInitialized) {
                _binding.loadingBar.visibility = View.GONE
            }
        }
    }

    /**
     * The DetailDataSource getters expose dates here. getDocIdValue returns the check-in label,
     * getAddress and getPhone return checkIn and checkOut, getRating and getWebsite return the two
     * weekday names, and getCityName returns the check-out label.
     */
    override fun getDocIdValue(): String? {
        return checkInDisplay
    }

    override fun getAddress(): String {
        // Throws if checkIn was never set.
        return checkIn!!
    }

    override fun getPhone(): String {
        return checkOut!!
    }

    override fun getWebsite(): String? {
        return checkOutDay
    }

    override fun getRating(): String? {
        return checkInDay
    }

    override fun getCityName(): String? {
        return checkOutDisplay
    }

    override fun getResponseJson(): JSONObject? {
        // Returns a new empty object on every call, not the stored price reply.
        return JSONObject()
    }

    /**
     * Stores the picked count, fetches prices again, then passes the dates and count to the host
     * activity. The count is returned unchanged.
     */
    override fun getCategoryCount(count: Int): Int {
        adultCount = count
        fetchHotelPrices()
        try {
            (activity as DetailActivity).setCheckinCheckout(checkIn!!, checkOut!!, adultCount)
        } catch (e: Exception) {
        }
        return adultCount
    }

    /**
     * Assigns checkIn and checkOut first, then parses them as yyyy-MM-dd in the default time zone
     * to fill the day names and display labels. Only ParseException is caught. A bad string
     * therefore still updates checkIn and checkOut, while the labels keep their old values.
     */
    override fun storeDetail(checkin: String, checkoutdate: String) {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            checkIn = checkin
            checkOut = checkoutdate
            
            val cal_ToDate = Calendar.getInstance()
            cal_ToDate.time = sdf.parse(checkin.trim { it <= ' ' })
            var dayOfWeek = weekdays[cal_ToDate[Calendar.DAY_OF_WEEK] - 1]
            var day = cal_ToDate[Calendar.DATE]
            // Days below 10 are padded, so 7 becomes "07" and 15 stays "15".
            val dayString = if (day < 10) "0$day" else day.toString()
            
            // Capitalises only the first letter, so an entry "sUN" becomes "Sun".
            checkInDay = dayOfWeek.substring(0, 1).uppercase(Locale.getDefault()) + dayOfWeek.substring(1).lowercase(Locale.getDefault())
            checkInDisplay = "$dayString " + months[cal_ToDate[Calendar.MONTH]]
            
            // A same-day stay is turned into one night. The code adds one calendar day to the
            // check-in date, formats the result as the new checkOut and parses it again for the
            // labels.
            if (checkIn == checkOut) {
                cal_ToDate.add(Calendar.DATE, 1)
                checkOut = sdf.format(cal_ToDate.time)
                val cal = Calendar.getInstance()
                cal.time = sdf.parse(checkOut!!.trim { it <= ' ' })
                var dayOfWeek1 = weekdays[cal[Calendar.DAY_OF_WEEK] - 1]
                var day1 = cal[Calendar.DATE]
                val dayString1 = if (day1 < 10) "0$day1" else day1.toString()
                checkOutDay = dayOfWeek1.substring(0, 1).uppercase(Locale.getDefault()) + dayOfWeek1.substring(1).lowercase(Locale.getDefault())
                checkOutDisplay = "$dayString1 " + months[cal[Calendar.MONTH]]
            } else {
                val cal = Calendar.getInstance()
                cal.time = sdf.parse(checkoutdate.trim { it <= ' ' })
                var dayOfWeek1 = weekdays[cal[Calendar.DAY_OF_WEEK] - 1]
                var day1 = cal[Calendar.DATE]
                val dayString1 = if (day1 < 10) "0$day1" else day1.toString()
                checkOutDay = dayOfWeek1.substring(0, 1).uppercase(Locale.getDefault()) + dayOfWeek1.substring(1).lowercase(Locale.getDefault())
                checkOutDisplay = "$dayString1 " + months[cal[Calendar.MONTH]]
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * The parameter named maxAdults sets adultCount, not the maxAdults field. A null check-out
     * date makes checkOut!! throw into the catch, so dates and count change but no fetch runs.
     */
    fun updateDates(checkin: String, checkoutdate: String?, maxAdults: Int) {
        try {
            checkIn = checkin
            checkOut = checkoutdate
            adultCount = maxAdults
            storeDetail(checkIn!!, checkOut!!)
            fetchHotelPrices()
        } catch (e: Exception) {
        }
    }

    fun setCallback(callback: DetailDataSource?) {
        this.callback = callback
    }

    /**
     * _binding is lateinit, so getBinding throws until onCreateView or setBinding has run.
     */
    fun setBinding(binding: ListLoadingBinding) {
        this._binding = binding
    }

    fun getBinding(): ListLoadingBinding {
        return _binding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles request code 678, the code openCalendar uses, with RESULT_OK and non-null
        // data. The dates arrive as serialized Date extras.
        if (requestCode == 678 && resultCode == Activity.RESULT_OK && data != null) {
            val checkInDate = data.getSerializableExtra("checkIndate") as Date?
            val checkOutDate = data.getSerializableExtra("checkOutdate") as Date?
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // Without a network connection it returns before storing anything, so the picked dates
            // are dropped.
            if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                return
            }
            val checkin = simpleDateFormat.format(checkInDate)
            val checkout = simpleDateFormat.format(checkOutDate)
            storeDetail(checkin, checkout)
            fetchHotelPrices()
            // Passes the new dates and count to the host activity. The try means a host that is
            // not a DetailActivity simply skips this step.
            try {
                (activity as DetailActivity).setCheckinCheckout(checkIn!!, checkOut!!, adultCount)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the layout by its numeric resource id and keeps the binding for all later view
        // access.
        val binding = DataBindingUtil.inflate<ListLoadingBinding>(inflater, R.layout.detail_page_next_common_lay, container, false)
        setBinding(binding)
        
        detailsPojo = (activity as DetailActivity).detailsPojo
        type = requireArguments().getString("type")
        
        try {
            // When "data" holds a JSON object, as in the Key_MultiValues path, this array parse
            // fails quietly and dataArray stays null.
            dataArray = JSONArray(requireArguments().getString("data").toString())
        } catch (e: Exception) {
        }

        try {
            // Dates come from the activity's detailsJson2 when it has "checkin", and otherwise
            // from the listing results. Both paths format them through storeDetail before
            // def_adult is read.
            if ((activity as DetailActivity).detailsJson2.has("checkin")) {
                checkIn = (activity as DetailActivity).detailsJson2.optString("checkin")
                checkOut = (activity as DetailActivity).detailsJson2.optString("checkout")
                storeDetail(checkIn!!, checkOut!!)
            } else {
                checkIn = detailsPojo!!.results.checkInDate
                checkOut = detailsPojo!!.results.checkOutDate
                storeDetail(checkIn!!, checkOut!!)
            }
            adultCount = detailsPojo!!.results.def_adult
        } catch (e: Exception) {
            e.toString()
        }

        // The list header is hidden. The adapter always shows exactly one row.
        _binding.headerBinding.root.visibility = View.GONE
        layoutManager = LinearLayoutManager(activity)
        _binding.itemList.layoutManager = layoutManager
        _binding.itemList.adapter = HotelPriceAdapter()

        // Only "Hotel_Prices" fetches prices here. "Key_MultiValues" renders from the arguments at
        // bind time.
        if (type == "Hotel_Prices") {
            try {
                adultCount = detailsPojo?.results!!.def_adult
                maxAdults = detailsPojo?.results!!.max_adults
                fetchHotelPrices()
            } catch (e: Exception) {
            }
        }
        
        return _binding.root
    }

    /**
     * Starts CalenderActivity for a result from the delegate fragment, so the result lands in that
     * fragment's onActivityResult under code 678. The current dates go in as extras, and a custom
     * transition animation is applied.
     */
    fun openCalendar(checkin: String?, checkoutdate: String?, delegate: Fragment) {
        val calenderActivity = Intent(delegate.activity, CalenderActivity::class.java)
        calenderActivity.putExtra("IntentActivity", "DetailsRecyclerAdapter")
        calenderActivity.putExtra("checkin", checkin)
        calenderActivity.putExtra("checkout", checkoutdate)
        delegate.startActivityForResult(calenderActivity, 678)
        delegate.requireActivity().overridePendingTransition(R.anim.finish_scale_up_exit, R.anim.finish_slide_out_down)
    }

    /**
     * Shows the number picker sheet with the given delegate and limit. The callers here pass this
     * fragment, whose getCategoryCount fetches prices again for a new count.
     */
    fun showAdultPicker(activity: Activity, delegate: DetailDataSource?, maxPax: Int) {
        ValuePickerDialogFragment.newInstance(delegate, maxPax)
            .show((activity as DetailActivity).supportFragmentManager, "NumberPickerBottomSheet")
    }

    fun openCallSheet(
        activity: Activity?,
        data: ArrayList<PhoneNumberData>?,
        height: Int,
        width: Int,
        docid: String?,
        pagename: String?,
        paidstatus: String?,
        snippetNewObj: JSONObject?
    ) {
        // The activity must be a DetailActivity to read bdApiObject2, and an AppCompatActivity to
        // reach its fragment manager.
        val callOptionsBottomSheet = CallOptionsSheet2.newInstanceWithLeadData(
            activity, data, height, width, docid, pagename, paidstatus,
            (activity as DetailActivity).bdApiObject2, snippetNewObj
        )
        callOptionsBottomSheet.show(
            (activity as AppCompatActivity).supportFragmentManager,
            "CallBottomSheetLayout"
        )
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // Only the "get_hotel_price" tag is handled. Other tags leave the view unchanged.
        if (requestTag != null && requestTag.equals("get_hotel_price", ignoreCase = true)) {
            _binding.loadingBar.visibility = View.GONE
            hotelPriceJson = json
            // dataArray and resultsArray both point at the reply's "results" array. They are null
            // when the key is missing, and binding then takes the jd_price message path.
            dataArray = json!!.optJSONArray("results")
            resultsArray = dataArray
            
            // onCreateView always sets the adapter, so the usual path only notifies it. The else
            // branch rebuilds it.
            if (_binding.itemList.adapter != null) {
                _binding.itemList.adapter!!.notifyDataSetChanged()
            } else {
                layoutManager = LinearLayoutManager(activity)
                _binding.itemList.layoutManager = layoutManager
                _binding.itemList.adapter = HotelPriceAdapter()
            }
            
            try {
                // The lowest price is posted only when the dates still match those in detailsJson2
                // and lowest_price is non-blank. The event is a JSONObject with docid, price,
                // checkin and checkout.
                if (checkIn == (activity as DetailActivity).detailsJson2.optString("checkin") &&
                    checkOut == (activity as DetailActivity).detailsJson2.optString("checkout") &&
                    hotelPriceJson != null &&
                    (hotelPriceJson!!.optString("lowest_price").trim { it <= ' ' }.length > 0)) {
                    val lowestPrice = hotelPriceJson!!.optString("lowest_price", "")
                    
                    val `val` = JSONObject()
                    `val`.put("docid", detailsPojo!!.docId)
                    `val`.put("price", lowestPrice)
                    `val`.put("checkin", checkIn)
                    `val`.put("checkout", checkOut)
                    EventBus.getDefault().post(`val`)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onResponseFailure(requestTag: String?) {
        // Hides the spinner for any tag and keeps whatever data was shown before.
        _binding.loadingBar.visibility = View.GONE
    }

    /**
     * Fills the single price row in stages: date labels and adult count with their tap handlers,
     * the suggested block, and then either one view per price entry or the jd_price message. Each
     * stage has its own try, so a failure in one leaves the others bound.
     */
    fun bindHotelPriceHolder(
        inflater: LayoutInflater,
        jdPriceArray: JSONArray?,
        view: View,
        holder: HotelPriceAdapter.SaveMoneyViewHolder
    ) {
        try {
            val promotionLayout: View? = view.findViewById(R.id.promotion_layout)
            
            try {
                val checkin = checkInDisplay
                val checkout = checkOutDisplay
                // When both labels hold the same text, both show the check-out label.
                if (checkin != null && checkout != null && 
                    checkin.contentEquals(checkout)) {
                    holder.dateText.text = checkOutDisplay
                    holder.fromDateText.text = checkOutDisplay
                } else {
                    holder.dateText.text = checkInDisplay
                    holder.fromDateText.text = checkOutDisplay
                }
                // The text is always plural, e.g. a count of 2 gives "2 Adults".
                holder.countText.text = adultCount.toString() + " Adults"
                
                // Both date labels open the same calendar with the current dates. `this` is the
                // fragment, so the result returns to this onActivityResult.
                holder.dateText.setOnClickListener { openCalendar(checkIn, checkOut, this) }
                holder.dateText.visibility = View.VISIBLE
                holder.fromDateText.setOnClickListener { openCalendar(checkIn, checkOut, this) }
                holder.fromDateText.visibility = View.VISIBLE
                holder.countText.visibility = View.VISIBLE
                
                // Opens the picker capped at maxAdults, with this fragment as the delegate.
                holder.countText.setOnClickListener {
                    showAdultPicker(activity as DetailActivity, this, maxAdults)
                }
                
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            try {
                promotionLayout?.visibility = View.GONE
                view.findViewById<View>(R.id.hotel_price_hdr).visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            try {
                // Needs hotelPriceJson and its "suggested" object. If either is missing, the catch
                // is reached and the block stays as it was.
                val saveMoneyJson = hotelPriceJson!!.optJSONObject("suggested")
                val text = saveMoneyJson.optString("text", "")
                val icon_url = saveMoneyJson.optString("icon_url", "")
                val checkin = saveMoneyJson.optString("checkin", "")
                val checkout = saveMoneyJson.optString("checkout", "")
                
                if (text.isNotEmpty()) {
                    holder.saveMoneyLayout.visibility = View.VISIBLE
                    holder.saveMoneyTitle.text = Html.fromHtml(text)
                } else {
                    holder.saveMoneyLayout.visibility = View.GONE
                }
                
                val requestBuilder = Glide.with(activity).load(icon_url).asBitmap()
                requestBuilder.centerCrop()
                requestBuilder.into(holder.saveMoneyIcon)
                
                // A tap applies the suggested dates through storeDetail. This changes the stored
                // dates and labels but does not fetch prices.
                holder.saveMoneyTitle.setOnClickListener {
                    storeDetail(checkin, checkout)
                    storeDetail(checkin, checkout)
                }
                
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            // A non-empty "results" array adds one hotel_price_detail view per entry. price_layout
            // is cleared first, so a rebind does not stack old children.
            if (jdPriceArray != null && jdPriceArray.length() > 0) {
                holder.jdPriceLayout.visibility = View.GONE
                val priceLayout = view.findViewById<LinearLayout>(R.id.price_layout)
                priceLayout.removeAllViews()
                
                for (i in 0 until jdPriceArray.length()) {
                    val jdobj = jdPriceArray.optJSONObject(i)
                    val heading = jdobj.optString("heading", "")
                    val desc = jdobj.optString("description", "")
                    val affiliate_name = jdobj.optString("affiliate_name", "")
                    val actual_price = jdobj.optString("actual_price", "")
                    val strike_price = jdobj.optString("strike_price", "")
                    val offer = jdobj.optString("offer", "")
                    val attach_url = jdobj.optString("url", "")
                    val icon_url = jdobj.optString("icon_url", "")
                    val url_params = jdobj.optString("urlparam", "")
                    
                    val child = inflater.inflate(R.layout.hotel_price_detail, priceLayout, false)
                    val itemimage = child.findViewById<ImageView>(R.id.item_image)
                    val requestBuilder = Glide.with(activity).load(icon_url).asBitmap()
                    requestBuilder.centerCrop()
                    requestBuilder.listener(ServiceIconListener())
                    requestBuilder.into(itemimage)
                    
                    child.setOnClickListener {
                        // App links open in the in-app web page titled "Listings". Other URLs open
                        // in the browser, with urlparam appended when it is non-empty.
                        if (HomepageUtils.isAppLink(Uri.parse(attach_url))) {
                            HomepageUtils.openWebPage(activity, attach_url, "Listings")
                        } else if (url_params.isNotEmpty()) {
                            HomepageUtils.openUrlInBrowser(activity, attach_url + url_params)
                        } else {
                            HomepageUtils.openUrlInBrowser(activity, attach_url)
                        }
                    }
                    
                    if (affiliate_name.isNotEmpty()) {
                        val vendorName = child.findViewById<TextView>(R.id.vendor_name)
                        vendorName.text = affiliate_name
                        vendorName.visibility = View.VISIBLE
                    }
                    
                    val desctxt = child.findViewById<TextView>(R.id.desc)
                    val paint = desctxt.paint
                    val readmoreTxt = child.findViewById<TextView>(R.id.read_more)
                    
                    // Measures prefixes of length 1 to n and shows read_more once a prefix is
                    // wider than 280dp, which means the whole description is wider than 280dp. A
                    // 100-character text takes 100 measurements.
                    if (desc.isNotEmpty()) {
                        for (j in 1..desc.length) {
                            desctxt.text = desc
                            desctxt.visibility = View.VISIBLE
                            val textWidth = paint.measureText(desc, 0, j)
                            if (textWidth > HomepageUtils.dpToPx(280f, activity)) {
                                readmoreTxt.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        desctxt.visibility = View.GONE
                    }
                    
                    if (actual_price.isNotEmpty()) {
                        val acprice = child.findViewById<TextView>(R.id.actual_price)
                        // Only the first entry (i == 0) gets the colour from this numeric resource
                        // id.
                        if (i == 0) {
                            acprice.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100028))
                        }
                        HomepageUtils.setHtmlText(actual_price, acprice)
                    }
                    
                    if (strike_price.isNotEmpty()) {
                        val strikeprice = child.findViewById<TextView>(R.id.strikethrough_price)
                        HomepageUtils.setHtmlText(strike_price, strikeprice)
                    }
                    
                    if (offer.isNotEmpty()) {
                        val offertxt = child.findViewById<TextView>(R.id.offer)
                        offertxt.visibility = View.VISIBLE
                        val paint1 = offertxt.paint
                        HomepageUtils.setHtmlText(offer, offertxt)
                        
                        // This is the same read_more view as the description's, so a tap expands
                        // only the offer text and then hides the link.
                        val readmoreTxt1 = child.findViewById<TextView>(R.id.read_more)
                        for (j in 1..offer.length) {
                            val textWidth1 = paint1.measureText(offer, 0, j)
                            if (textWidth1 > HomepageUtils.dpToPx(280f, activity)) {
                                readmoreTxt1.visibility = View.VISIBLE
                            }
                        }
                        readmoreTxt1.setOnClickListener {
                            HomepageUtils.setHtmlText(offer, offertxt)
                            offertxt.maxLines = Integer.MAX_VALUE
                            readmoreTxt1.visibility = View.GONE
                        }
                    }
                    priceLayout.addView(child)
                }
            } else {
                // Needs hotelPriceJson to be non-null, otherwise the outer catch is reached. It
                // shows the "jd_price" message as HTML only when the message is non-blank.
                val jdobj = hotelPriceJson!!.optJSONObject("jd_price")
                if (jdobj != null && jdobj.optString("msg", "")!!.trim { it <= ' ' }
                        .isNotEmpty()) {
                    holder.rootView.findViewById<View>(R.id.bestPriceForAdults).visibility = View.GONE
                    holder.jdPriceLayout.visibility = View.VISIBLE
                    holder.jdPriceText.text = Html.fromHtml(hotelPriceJson!!.optJSONObject("jd_price")
                        .optString("msg", ""))

                    // The price icon is only set up together with its message
                    try {
                        holder.jdPriceIcon.visibility = View.VISIBLE
                        // The icon loads only when icon_url is non-blank. The row starts
                        // handleCall on tap only when jd_price.ph_call is "1"; otherwise the icon
                        // is hidden again.
                        if (hotelPriceJson!!.optJSONObject("jd_price").optString("icon_url", "")!!.trim { it <= ' ' }
                                .isNotEmpty()) {
                            val requestBuilder = Glide.with(VectorApp.getInstance()).load(hotelPriceJson!!.optJSONObject("jd_price")
                                .optString("icon_url", "")).asBitmap()
                            requestBuilder.centerCrop()
                            requestBuilder.listener(JdPriceIconListener())
                            requestBuilder.into(holder.jdPriceIcon)
                            
                            if (hotelPriceJson!!.optJSONObject("jd_price").optString("ph_call", "") == "1") {
                                holder.jdPriceLayout.setOnClickListener { handleCall() }
                            } else {
                                holder.jdPriceIcon.visibility = View.GONE
                            }
                        } else {
                            holder.jdPriceIcon.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }
                } else if (hideOnEmpty) {
                    promotionLayout!!.visibility = View.GONE
                }
            }
            
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDataArray(): JSONArray? {
        return dataArray
    }

    fun getType(): String? {
        return type
    }

    /**
     * Inner, so it reads the fragment's type, arguments and dataArray at bind time. It always has
     * one item of one view type, built from hotel_price_header.
     */
    inner class HotelPriceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val ITEM_COUNT = 1
        private val TYPE_HOTEL_PRICE = 1

        /**
         * Looks up every view once. Each id must exist in hotel_price_header, because a missing
         * view makes the non-null property assignment throw.
         */
        inner class SaveMoneyViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
            val saveMoneyTitle: TextView = rootView.findViewById(R.id.saveMoneyTitle)
            val saveMoneyIcon: ImageView = rootView.findViewById(R.id.saveMoneyIcon)
            val saveMoneyLayout: RelativeLayout = rootView.findViewById(R.id.saveMoneyMainLayout)
            val dateText: TextView = rootView.findViewById(R.id.datelay)
            val fromDateText: TextView = rootView.findViewById(R.id.fromdatelay)
            val countText: TextView = rootView.findViewById(R.id.tvCount)
            val bestPriceText: TextView = rootView.findViewById(R.id.bestPriceForAdults)
            val jdPriceLayout: RelativeLayout = rootView.findViewById(R.id.jdpricelay)
            val jdPriceIcon: ImageView = rootView.findViewById(R.id.jdpriceicon)
            val jdPriceText: TextView = rootView.findViewById(R.id.jdpricetext)
        }

        override fun getItemCount(): Int {
            return ITEM_COUNT
        }

        override fun getItemViewType(position: Int): Int {
            return TYPE_HOTEL_PRICE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_HOTEL_PRICE -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.hotel_price_header, parent, false)
                    SaveMoneyViewHolder(view)
                }
                else -> throw RuntimeException("No match for $viewType.")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                when (holder) {
                    is SaveMoneyViewHolder -> {
                        val holder2 = holder
                        val rootView = holder2.rootView
                        
                        // Reads the raw "data" argument and gives the row a white background,
                        // using setBackgroundDrawable before Jelly Bean.
                        if (type == "Key_MultiValues") {
                            val apiVersion = Build.VERSION.SDK_INT
                            val data = arguments!!.getString("data")!!
                            if (apiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                                rootView.setBackgroundDrawable(
                                    ContextCompat.getDrawable(activity!!, R.color.white)
                                )
                            } else {
                                rootView.background = ContextCompat.getDrawable(activity!!, R.color.white)
                            }
                            renderServiceGroups(activity!!.layoutInflater, data, rootView)
                        } else if (type == "Hotel_Prices") {
                            // Hides the best-price text before binding; the jd_price path hides it
                            // again when it shows a message.
                            holder2.bestPriceText.visibility = View.GONE
                            bindHotelPriceHolder(activity!!.layoutInflater, dataArray, rootView, holder2)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Expects data to be a JSON object that maps group titles to arrays of {att, val, image}.
         * Each key adds a titled group in keys() order. An array value also adds a two-column
         * ServicesAdapter grid, while a non-array value gives a title only.
         */
        private fun renderServiceGroups(inflater: LayoutInflater, data: String, rootView: View) {
            try {
                val linearLayout = rootView.findViewById<LinearLayout>(R.id.price_layout)
                // Cleared first, so a rebind does not add the groups twice.
                linearLayout.removeAllViews()
                val groupObj = JSONObject(data)
                val keys = groupObj.keys()
                
                while (keys.hasNext()) {
                    val newGroup = inflater.inflate(R.layout.skeleton_services_gridview, null, false) as LinearLayout
                    val key = keys.next()
                    val childArray = groupObj.optJSONArray(key)
                    val varTitle = newGroup.findViewById<TextView>(R.id.var_title)
                    varTitle.text = key
                    
                    if (childArray != null) {
                        try {
                            val skeletonGroup = newGroup.findViewById<LinearLayout>(R.id.skeletton_group)
                            val layout = activity!!.layoutInflater.inflate(R.layout.service_layout, null, false)
                            val recyclerView = layout.findViewById<RecyclerView>(R.id.recycler_view)
                            val params = recyclerView.layoutParams as LinearLayout.LayoutParams
                            // setMargins takes pixels, so this sets a 20 px left margin.
                            params.setMargins(20, 0, 0, 0)
                            recyclerView.layoutParams = params
                            recyclerView.layoutManager = GridLayoutManager(activity, 2)
                            
                            val array = ArrayList<ResultsBean.ServicesBean>()
                            for (i in 0 until childArray.length()) {
                                val service = ResultsBean.ServicesBean()
                                val jobj = childArray.optJSONObject(i)
                                service.setAtt(jobj.optString("att", ""))
                                service.setVal(jobj.optString("val", ""))
                                service.setImage(jobj.optString("image", ""))
                                array.add(service)
                            }
                            recyclerView.adapter = ServicesAdapter(array, false)
                            skeletonGroup.addView(layout)
                        } catch (e: Exception) {
                        }
                    }
                    linearLayout.addView(newGroup)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
