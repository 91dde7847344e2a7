/*
 * Shows a business owner's dashboard: a header for the chosen company, a list of typed content
 * sections, a company switcher and a notification badge. On view creation it draws the last cached
 * response from preferences at once and then asks for fresh details; with no usable cache it
 * requests the full company list first. Server answers come back through onResponseSuccess, are
 * turned into models by parseMyBusinessAll and parseSections, and end in showSectionDialog, which
 * installs the list adapter. The fields fromCache, firstLoad, refreshFlag and docId are shared
 * between these callbacks and decide whether a response is drawn or only cached. A sticky bus
 * event can ask for a refresh, which reloads on resume and reopens the section dialog the user had
 * open.
 */
package com.velrevan.search.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.bumptech.glide.Priority
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.ShopDetailBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.menu.NotificationFragment
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the listener for both network layers and is handed to the section adapter and the
 * company bottom sheet. It must be attached to an activity, since several paths call
 * requireActivity or use the activity's fragment manager.
 */
class BusinessFragment : Fragment(), com.velrevan.search.jdmart.ResponseListener, SearchActionListener, com.velrevan.search.resultpage.ResponseListener {

    /**
     * Inflated in onCreateView; every method that touches views assumes that ran first.
     */
    lateinit var binding: ShopDetailBinding
    /**
     * Assigned only by showSectionDialog; onSectionOpened checks isInitialized because a lead
     * count can arrive before the first list is built.
     */
    lateinit var adapter: HomeSectionAdapter
    /**
     * True from loadBusinessDetails until a non-null details response arrives; while true, taps on
     * the switcher and title container are ignored.
     */
    private var isRequesting = false
    /**
     * Set once the view was filled from the cached response. After that, parseMyBusinessAll
     * neither rebinds the header nor re-renders, and details responses redraw only on firstLoad or
     * a refresh.
     */
    private var fromCache = false
    /**
     * Tab reported by the adapter through onTabSelected and returned by getSelectedIndex; reset to
     * 0 when another company is opened.
     */
    private var tabIndex = 0
    /**
     * Position in companies of the company whose docid matches the stored "mybuisenessdocid", or
     * the index given to onBusinessOpened; passed to the bottom sheet.
     */
    private var selectedIndex = 0
    /**
     * Company that the share button, hot-lead events, doc-click logging and onDismiss act on.
     */
    private var selectedCompany : CompData? = null
    /**
     * Set by onBusinessOpened so the next details response redraws even in a cached session;
     * cleared once selected_company was read from that response.
     */
    private var firstLoad = false
    /**
     * Rebuilt from "company_data" on each parse, handed to the bottom sheet and read by index in
     * onBusinessOpened.
     */
    private val companies = ArrayList<CompData>()
    /**
     * Taken from "addNewBusinessLink" and passed to the bottom sheet; empty until a response
     * carrying it was parsed.
     */
    private var addBusinessLink = ""
    /**
     * docid of the company on screen. The sticky event can also set it, and it is used to find the
     * header company after a refresh and as the docid in doc-click tracking.
     */
    private var docId = ""
    /**
     * "1" means the sticky event asked for a refresh; cleared in onPause and onBusinessOpened.
     */
    private var refreshFlag = ""
    /**
     * Positions recorded by onItemTapped so showSectionDialog can pick the same item from fresh
     * data. The value -2 means nothing was tapped, and indexing with it throws inside the guarded
     * block.
     */
    private var sectionIndex = -2
    private var itemIndex = -2
    /**
     * "EditProfile" makes showSectionDialog read type-2 list data; any other title makes it read
     * type-6 data.
     */
    private var sectionTitle = ""
    /**
     * Holds the section dialog dismissed by loadBusinessDetails so showSectionDialog can show it
     * again with new data. Until it is first assigned, reading it throws, and the caller's try
     * catches that.
     */
    lateinit var fragment: DialogFragment

    /**
     * Errors while loading the profile image are swallowed, so the rest of the view still builds.
     */
    private fun loadHeaderImage() {
        try {
            HomepageUtils.loadProfileImage(activity, binding.photoImage)
        } catch (e: Exception) {}
    }

    /**
     * Used when a request cannot be sent: stops the shimmer and shows the empty layout with a
     * retry action.
     */
    private fun onConnectionError() {
        try {
            if (binding.statusLayout != null) {
                binding.statusLayout.stopShimmer()
                binding.statusLayout.visibility = GONE
            }

            binding.emptyLayout.visibility = VISIBLE
            binding.emptyLayout.findViewById<RelativeLayout>(R.id.containerLayout).visibility = VISIBLE
            // Retry does nothing while still offline. Once online it always calls
            // loadMyBusinessAll, even when the failed call was a details request, so the whole
            // company list is fetched again.
            binding.emptyLayout.findViewById<TextView>(R.id.retryText).setOnClickListener {
                if (NetworkUtils.getInstance().isOnline(activity)) {
                    if (binding.statusLayout != null) {
                        binding.statusLayout.startShimmer()
                        binding.statusLayout.visibility = VISIBLE
                    }
                    binding.emptyLayout.visibility = GONE
                    loadMyBusinessAll()
                }
            }
        } catch (e: Exception) { }
    }



    /**
     * Handles the MY_BUSINESS_ALL response. company_data rebuilds companies and selectedIndex, and
     * selected_company, read here as a JSON object, becomes the header and is saved with its
     * docid. The whole response is then parsed into sections and cached under "mybuisenessdata".
     * When fromCache is set, only companies, the switcher button and the support link are
     * refreshed.
     */
    fun parseMyBusinessAll(obj: JSONObject) {
        val dataArray = obj.optJSONArray("company_data")
        JdMartUtils.log("mybusiness reccle data lll ")
        // An absent or empty company_data array leaves companies, header and sections as they
        // were; only the support link below is still wired.
        if (dataArray != null && dataArray.length() > 0) {
            companies.clear()

            JdMartUtils.log("mybusiness reccle data lll ")

            for (i in 0 until dataArray.length()) {
                // A company that fails to parse is left out of the list.
                try {
                    val companyJson = dataArray.optJSONObject(i)
                    val company = VectorApp.getInstance().formParams.fromJson(
                        companyJson.toString(),
                        CompData::class.java
                    )
                    JdMartUtils.log("mybusiness reccle data docid  "+ PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "mybuisenessdocid",
                        ""
                    )+" "+company.docid)
                    // selectedIndex follows the company whose docid equals the one saved last.
                    if(PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "mybuisenessdocid",
                            ""
                        ).equals(company.docid)){
                        selectedIndex=i
                    }
                    companies.add(company)

                } catch (e: Exception) { }
            }

            val header = obj.optJSONObject("selected_company")
            if (header != null) {
                try {
                    JdMartUtils.log("mybusiness reccle data ll0 ")
                    val hlink: CompData = VectorApp.getInstance().formParams.fromJson(
                        header.toString(),
                        CompData::class.java
                    )
                    // Skipped in a cached session, so the cached header already on screen stays.
                    if (!fromCache) {
                        bindCompanyHeader(hlink)
                        selectedCompany = hlink

                        // updateCompanyVisibility runs only while the app-wide isEnabled flag is
                        // false.
                        if(!VectorApp.getInstance().isEnabled)
                            updateCompanyVisibility()
                        // Saving the header JSON and its docid lets onCreateView draw this company
                        // immediately next time.
                        PrefUtil.putString2(VectorApp.getInstance(), "mybuisenesscompdata", header.toString())
                        PrefUtil.putString2(VectorApp.getInstance(), "mybuisenessdocid", hlink.docid)
                    }
                } catch (e: Exception) { }
            }

            // parseSections rebuilds companies again from the same array and installs a new
            // adapter. The raw response becomes the cache that the next onCreateView reads.
            if (!fromCache) {
                parseSections(obj)
                PrefUtil.putString2(VectorApp.getInstance(), "mybuisenessdata", obj.toString())
            }
            // The switcher button appears only with more than one company and is never hidden
            // here.
            if(companies.size>1) {
                JdMartUtils.log("mybusiness more visible  11")
                binding.favoriteButton.visibility = VISIBLE
            }
        }
        try {
            // Opens the support link in the internal web view and logs a doc click. Its two fields
            // carry the labels "customer_support" and "jdbusiness", which onEntrySelected forwards
            // to the tracker.
            binding.backButton.setOnClickListener {
                HomepageUtils.launchInternalWebview(
                    activity,
                    obj.optString("supportLink"),
                    ""
                )
                val cardData = EventData2()
                cardData.li = "customer_support"
                cardData.ll = "jdbusiness"
                onEntrySelected(cardData)
            }
            addBusinessLink = obj.optString("addNewBusinessLink")
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The unread count is stored as a string under a key built from "NEW_NOTIFICATION_COUNT" and
     * the running country. Above 99 the badge shows "99+", from 1 to 99 it shows the stored text,
     * and otherwise it is hidden. For example, "150" shows "99+" and "7" shows "7". A value that is
     * not a number throws in the inner try and leaves the badge unchanged.
     */
    fun setupNotificationBadge(textView : TextView?, bannerLayout: RelativeLayout?, activity: Activity) {
        try {
            val countryCode = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_country", "in")
            if(textView != null && bannerLayout != null) {
                try {
                    if (PrefUtil.getStrPref(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")!!.toInt() > 99) {
                        textView.text = "99+"
                        textView.visibility = VISIBLE
                    } else if (PrefUtil.getStrPref(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")!!.toInt() > 0) {
                        textView.text = PrefUtil.getStrPref(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")
                        textView.visibility = VISIBLE
                    } else {
                        textView.visibility = GONE
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }

                // A logged-in user has the count reset to "0" and the badge hidden before
                // NotificationFragment opens. Anyone else goes to LoginActivity with a
                // VERIFICATIONOBJ JSON naming the caller and the page.
                bannerLayout.setOnClickListener {
                    val isLoggedIn = HomepageUtils.isLoggedIn()
                    if (isLoggedIn) {
                        try {
                            // The country is read again at click time, so the reset hits the key
                            // of the country that is current then.
                            PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_country", "in")), "0")
                            textView.visibility = GONE
                        } catch (e: java.lang.Exception) {
                        }
                        val notificationFragment = NotificationFragment()
                        val bundle = Bundle()
                        VectorApp.getInstance().openFragmentScreen(
                            activity,
                            notificationFragment,
                            bundle,
                            "notification",
                            JSONObject()
                        )
                    } else {
                        val intent = Intent(activity, LoginActivity::class.java)
                        val verificationObject = JSONObject()
                        try {
                            verificationObject.put("calledFrom", "notificationsfromlogin")
                            verificationObject.put("pagefrom", AnalyticsEvents.nctPages)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        intent.putExtra("VERIFICATIONOBJ", verificationObject.toString())
                        activity.startActivity(intent)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the screen to the company at index p of companies. It saves the docid, redraws the
     * header from the arguments, and sets firstLoad so the next details response redraws even in a
     * cached session. It then caches companies[p] as the header for the next launch and requests
     * that company's details.
     */
    override fun onBusinessOpened(docid: String, compname: String, area: String, city: String, image: String, paidStatus: Int, p: Int){
        PrefUtil.putString2(VectorApp.getInstance(), "mybuisenessdocid", docid)
        binding.titleText.text = compname
        val screenWidthPx = VectorApp.getInstance().resources.displayMetrics.widthPixels
        // The title container gets the screen width less 120 dp. For example, 1080 px at density 3
        // gives 1080 − 360 = 720 px.
        val leftRightTotal = (120 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        val maxWidth = screenWidthPx - leftRightTotal

        val params = binding.sortContainer.layoutParams as LinearLayout.LayoutParams
        params.width = maxWidth
        binding.sortContainer.layoutParams = params
        selectedIndex=p
        // Runs once after the next layout, because the listener removes itself first. If the last
        // allowed line was ellipsized, the ellipsized characters plus six more are cut and "..."
        // is appended. For example, a 50-character title with 10 ellipsized keeps its first 34.
        binding.titleText.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.titleText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val maxLines = binding.titleText.maxLines
                val layout = binding.titleText.layout
                val originalText = binding.titleText.text

                if (layout != null) {
                    val ellipsisCount = layout.getEllipsisCount(maxLines - 1)
                    if (ellipsisCount > 0) {
                        var visibleLength = originalText.length - ellipsisCount - 6
                        val newText =
                            originalText.subSequence(0, visibleLength).toString() + "..."
                        binding.titleText.text = newText
                    }
                }
            }
        })
        // The area is appended after a comma only when it is not blank; otherwise the subtitle is
        // the city alone.
        if (area.trim().length>0) {
            binding.subtitleText.text = "$city, $area"
        } else {
            binding.subtitleText.text = "$city"
        }

        ImageLoader.getInstance().loadImageWithDefaultListener(binding.logoImage, image, 0, 8, ImageLoader.SCALE_ROUNDED, R.drawable.default_place_holder_list, Priority.HIGH)
        // paidStatus 1 shows the share button. Any other value hides it and sends the hot-lead
        // event at most once per calendar day per docid.
        if(paidStatus==1) {
            binding.shareButton.visibility = VISIBLE
        }
        else{
            binding.shareButton.visibility = GONE
            // Only this branch reads companies[p], so here p must be a valid index.
            selectedCompany=companies.get(p)

            val currentDate = Calendar.getInstance().time

            val formattedDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentDate)

            // The preference keyed by the docid holds the date of the last event in dd-MMM-yyyy
            // form under the device locale; sendHotLeadEvent writes it.
            if (!formattedDate.equals(PrefUtil.getStrPref(VectorApp.getInstance(), selectedCompany!!.docid, ""))) {
                sendHotLeadEvent(selectedCompany!!)
            }
        }
        // Clearing refreshFlag keeps showSectionDialog from reopening a dialog that belonged to
        // the previous company.
        refreshFlag = ""
        tabIndex = 0
        firstLoad = true
        // Serialised with Gson so onCreateView can rebuild the header from it through formParams
        // on the next launch.
        var str= JSONObject(Gson().toJson(companies.get(p))).toString()
        PrefUtil.putString2(VectorApp.getInstance(), "mybuisenesscompdata", str.toString())
        docId = docid
        loadBusinessDetails(docid)
    }


    /**
     * Fetches the lead count for a type-7 section, stores the response's "count" in
     * section.leadCount and redraws the whole list. Errors are ignored, so the count keeps its
     * parsed value.
     */
    override fun onSectionOpened(section: BusinessSection, url: String) {
        val request = LeadCountRequest(
            url,
            Response.Listener { response ->
                response?.let {
                    try {
                        section.leadCount= it.optString("count")
                        if (::adapter.isInitialized) {
                            adapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            Response.ErrorListener { error: VolleyError? -> }
        )

        // Caching is off, so every parse fetches a current count.
        request.setShouldCache(false)

        VectorApp.getInstance().addToTaggedQueue(request, "LEAD_COUNT")
    }

    /**
     * A GET with no body that attaches the common headers from HomepageUtils.getHeaderData to each
     * lead-count call.
     */
    class LeadCountRequest(
        url: String,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) : JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return HomepageUtils.getHeaderData()
        }
    }


    override fun onTabSelected(i: Int) {
        tabIndex = i
    }

    override fun getSelectedIndex(): Int {
        return tabIndex
    }

    /**
     * Records the tapped item so that a later refresh can reopen its dialog with fresh data; the
     * title decides which data list showSectionDialog reads.
     */
    override fun onItemTapped(sectionPosition: Int, itemPosition: Int, title : String) {
        sectionIndex = sectionPosition
        itemIndex = itemPosition
        sectionTitle = title
    }

    /**
     * Rebuilds companies and selectedIndex from company_data the same way parseMyBusinessAll does,
     * without touching the header. An absent or empty array keeps the old list.
     */
    fun parseCompanyData(obj: JSONObject) {
        val dataArray = obj.optJSONArray("company_data")
        if (dataArray != null && dataArray.length() > 0) {
            companies.clear()

            JdMartUtils.log("mybusiness reccle data lll ")

            for (i in 0 until dataArray.length()) {
                try {
                    val companyJson = dataArray.optJSONObject(i)
                    val company = VectorApp.getInstance().formParams.fromJson(
                        companyJson.toString(),
                        CompData::class.java
                    )
                    if(PrefUtil.getStrPref(
                            VectorApp.getInstance(),
                            "mybuisenessdocid",
                            ""
                        ).equals(company.docid)){
                        selectedIndex=i
                    }
                    companies.add(company)

                } catch (e: Exception) { }
            }
            if(companies.size>1) {
                binding.favoriteButton.visibility = VISIBLE
            }
        }
    }

    /**
     * Turns a response into one BusinessSection per "sections" entry, fills one typed list chosen
     * by dataType, and hands the result to showSectionDialog. It also refreshes companies, caches
     * selected_company when that key holds an array, and wires the support button.
     */
    fun parseSections(obj: JSONObject) {
        val sections = obj.optJSONArray("sections")

        try {
            parseCompanyData(obj)
        } catch (e: Exception) {
        }
        try {
            // Here selected_company is read as an array and its first element is cached. When the
            // key holds an object, as parseMyBusinessAll reads it, optJSONArray returns null and
            // nothing is cached.
            if (obj.optJSONArray("selected_company") != null) {
                PrefUtil.putString2(VectorApp.getInstance(), "mybuisenesscompdata", obj.optJSONArray("selected_company").optJSONObject(0).toString())
            }
        } catch (e: Exception) {
        }
        try {
            binding.backButton.setOnClickListener {
                HomepageUtils.launchInternalWebview(
                    activity,
                    obj.optString("supportLink"),
                    ""
                )
                val cardData = EventData2()
                cardData.li = "customer_support"
                cardData.ll = "jdbusiness"
                onEntrySelected(cardData)
            }
            addBusinessLink = obj.optString("addNewBusinessLink")
        } catch (e: java.lang.Exception) {
        }

        val list = ArrayList<BusinessSection>()
        HashMap<String, String>()

        // dataType is matched with contains in the order 6, 1, 2, 5, 4, 7, 3, so the first digit
        // found in that order wins. For example, "16" fills data6List and "21" fills data1List.
        // Every type except 7 needs a non-empty "data" array; without one the section is still
        // added, but with no list.
        for (i in 0 until sections!!.length()) {
            try {
                val section = VectorApp.getInstance().formParams.fromJson(
                    sections.optJSONObject(i).toString(),
                    BusinessSection::class.java
                )
                val dataArray = sections.optJSONObject(i).optJSONArray("data")
                // Type-6 items become HomeSectionData; showSectionDialog passes their data and
                // title to BusinessSectionDialogFragment.
                if (dataArray != null && dataArray.length() > 0 && section.dataType!!.contains("6")) {
                    val items = ArrayList<HomeSectionData>()
                    JdMartUtils.log("mybusiness reccle data lll ")
                    for (j in 0 until dataArray.length()) {
                        try {
                            JdMartUtils.log("mybusiness reccle data ll0 ")
                            items.add(
                                VectorApp.getInstance().formParams.fromJson(
                                    dataArray.optJSONObject(j).toString(),
                                    HomeSectionData::class.java
                                )
                            )
                        } catch (e: Exception) {}
                    }
                    section.data6List = items
                }
                else if (dataArray != null && dataArray.length() > 0 && section.dataType!!.contains("1")) {
                    val items = ArrayList<Data1>()
                    for (j in 0 until dataArray.length()) {
                        try {
                            items.add(
                                VectorApp.getInstance().formParams.fromJson(
                                    dataArray.optJSONObject(j).toString(),
                                    Data1::class.java
                                )
                            )
                        } catch (e: Exception) {
                            DebugLog.logVerbose("mybusiness reccle datall1 $e")
                        }
                    }
                    section.data1List = items
                }
                else if (dataArray != null && dataArray.length() > 0 && section.dataType!!.contains("2")) {
                    // Type-2 items are HomeListItem with an optional nested "data" array of
                    // HomeDataItem. A nested entry that fails to parse drops its whole item
                    // through the outer catch.
                    val items = ArrayList<HomeListItem>()
                    DebugLog.logVerbose("mybusiness reccle datall3 ")
                    for (j in 0 until dataArray.length()) {
                        try {
                            val listData = VectorApp.getInstance().formParams.fromJson(
                                dataArray.optJSONObject(j).toString(),
                                HomeListItem::class.java
                            )

                            if (dataArray.optJSONObject(j)
                                    .optJSONArray("data") != null && dataArray.optJSONObject(j)
                                    .optJSONArray("data").length() > 0
                            ) {
                                val list2 = ArrayList<HomeDataItem>()
                                val dataArray2 =
                                    dataArray.optJSONObject(j).optJSONArray("data")
                                for (k in 0 until dataArray2!!.length()) {
                                    val obj = dataArray2.optJSONObject(k)
                                    list2.add(
                                        VectorApp.getInstance().formParams.fromJson(
                                            obj.toString(),
                                            HomeDataItem::class.java
                                        )
                                    )
                                }
                                listData.datalist = list2
                            }
                            items.add(listData)
                            DebugLog.logVerbose("mybusiness reccle datall3set ")
                        } catch (e: Exception) {
                            DebugLog.logVerbose("mybusiness reccle datall2 $e")
                        }
                    }
                    section.data2List = items
                }
                else if (dataArray != null && dataArray.length() > 0 && section.dataType!!.contains("5")) {
                    val items = ArrayList<SearchCardData>()
                    for (j in 0 until dataArray.length()) {
                        try {
                            items.add(
                                VectorApp.getInstance().formParams.fromJson(
                                    dataArray.optJSONObject(j).toString(),
                                    SearchCardData::class.java
                                )
                            )
                        } catch (e: Exception) {
                            DebugLog.logVerbose("mybusiness reccle datal3 $e")
                        }
                    }

                    section.data5List = items
                }
                else if (dataArray != null && dataArray.length() > 0 && section.dataType!!.contains("4")) {
                    val items = ArrayList<HomeVideoData>()
                    for (j in 0 until dataArray.length()) {
                        try {
                            items.add(
                                VectorApp.getInstance().formParams.fromJson(
                                    dataArray.optJSONObject(j).toString(),
                                    HomeVideoData::class.java
                                )
                            )
                        } catch (e: Exception) {
                            DebugLog.logVerbose("mybusiness reccle datal3 $e")
                        }
                    }
                    section.data4List = items
                }
                else if (section.dataType!!.contains("7")) {
                    val dataArray7 = sections.optJSONObject(i).optJSONArray("buttons")
                    val items = ArrayList<ButtonModel>()
                    for (j in 0 until dataArray7!!.length()) {
                        JdMartUtils.log("mybusiness reccle datal7 ")
                        try {
                            val model = VectorApp.getInstance().formParams.fromJson(
                                dataArray7.optJSONObject(j).toString(),
                                ButtonModel::class.java
                            )
                            items.add(model)
                            if(j==0){
                                onSectionOpened(section, model.apiUrl!!)
                            }
                        } catch (e: Exception) {}
                    }
                    section.data7List = items
                    val dataArray7View = sections.optJSONObject(i).optJSONArray("view_more_btn")
                    val itemsView = ArrayList<ButtonModel>()
                    for (j in 0 until dataArray7View!!.length()) {
                        JdMartUtils.log("mybusiness reccle datal7 ")
                        try {
                            val model = VectorApp.getInstance().formParams.fromJson(
                                dataArray7View.optJSONObject(j).toString(),
                                ButtonModel::class.java
                            )
                            itemsView.add(model)
                        } catch (e: Exception) {}
                    }
                    section.viewMoreList = itemsView
                }
                else if (dataArray != null && dataArray.length() > 0 && section.dataType!!.contains("3")) {
                    val items = ArrayList<HomeItemData>()
                    for (j in 0 until dataArray.length()) {
                        JdMartUtils.log("mybusiness reccle datal7 ")
                        try {
                            items.add(
                                VectorApp.getInstance().formParams.fromJson(
                                    dataArray.optJSONObject(j).toString(),
                                    HomeItemData::class.java
                                )
                            )
                        } catch (e: Exception) {}
                    }
                    section.data3List = items
                }

                // Reached for every section that parsed, even when no branch matched; a section
                // whose parse threw is left out.
                list.add(section)
            } catch (e: Exception) {}
        }

        showSectionDialog(list)
    }


    /**
     * Installs the adapter for the parsed sections. When a refresh was requested, it first reopens
     * the dialog kept in fragment with new data for the recorded section and item. It then redraws
     * the header from the company matching docId. Any failure in that part is swallowed and the
     * list is still shown.
     */
    fun showSectionDialog(datalist: ArrayList<BusinessSection>){
        JdMartUtils.log("mybusiness datalist "+datalist)
        try{

            JdMartUtils.log("alex open fragment "+refreshFlag)

            // refreshFlag becomes "1" only through the sticky event; otherwise this method just
            // shows the list.
            if(refreshFlag.equals("1")) {

                // Both branches do the same work; the second serves hosts whose activity is not an
                // AppCompatActivity.
                if (activity is AppCompatActivity) {

                    JdMartUtils.log("alex open fragment "+fragment+" "+sectionTitle)

                    if(fragment is BusinessSectionDialogFragment){
                        // EditProfile items come from type-2 lists, so the dialog gets the item's
                        // nested datalist and name. Other items come from type-6 lists and pass
                        // data and title.
                        if(sectionTitle.equals("EditProfile")) {
                            var profileDialog: BusinessSectionDialogFragment =
                                fragment as BusinessSectionDialogFragment
                            profileDialog.setData(
                                datalist[sectionIndex].data2List!![itemIndex].datalist,
                                datalist[sectionIndex].data2List!![itemIndex].name!!, this
                            )
                            fragment.show(
                                (activity as AppCompatActivity).getSupportFragmentManager(),
                                "businessection"
                            )
                        }
                        else{
                            var profileDialog: BusinessSectionDialogFragment =
                                fragment as BusinessSectionDialogFragment
                            profileDialog!!.setData(
                                datalist[sectionIndex].data6List!![itemIndex].data,
                                datalist[sectionIndex].data6List!![itemIndex].title!!, this
                            )
                            fragment.show(
                                (activity as AppCompatActivity).getSupportFragmentManager(),
                                "businessection"
                            )
                        }
                    }else  if(fragment is ProfileSectionDialog){
                        var profileDialog: ProfileSectionDialog =
                            fragment as ProfileSectionDialog;
                        profileDialog.initSection(
                            datalist[sectionIndex],
                            datalist[sectionIndex].data3List!!,
                            true, this
                        )
                        JdMartUtils.log("alex open fragment ")
                        fragment.show(
                            (activity as AppCompatActivity).getSupportFragmentManager(),
                            "businessection"
                        )
                    }

                } else if (activity != null) {

                    if(fragment is BusinessSectionDialogFragment){
                        if(sectionTitle.equals("EditProfile")) {
                            var profileDialog: BusinessSectionDialogFragment =
                                fragment as BusinessSectionDialogFragment
                            profileDialog.setData(
                                datalist[sectionIndex].data2List!![itemIndex].datalist,
                                datalist[sectionIndex].data2List!![itemIndex].name!!, this
                            )
                            fragment.show(
                                activity!!.getSupportFragmentManager(),
                                "businessection"
                            )
                        }
                        else{
                            var profileDialog: BusinessSectionDialogFragment =
                                fragment as BusinessSectionDialogFragment
                            profileDialog.setData(
                                datalist[sectionIndex].data6List!![itemIndex].data,
                                datalist[sectionIndex].data6List!![itemIndex].title!!, this
                            )
                            fragment.show(
                                activity!!.getSupportFragmentManager(),
                                "businessection"
                            )
                        }
                    }else  if(fragment is ProfileSectionDialog){
                        var profileDialog: ProfileSectionDialog =
                            fragment as ProfileSectionDialog;
                        profileDialog.initSection(
                            datalist[sectionIndex],
                            datalist[sectionIndex].data3List!!,
                            true, this
                        )
                        JdMartUtils.log("alex open fragment ")
                        fragment.show(
                            activity!!.getSupportFragmentManager(),
                            "businessection"
                        )
                    }

                }

                // A bare DialogFragment matches neither type check, so a later refresh reopens
                // nothing unless loadBusinessDetails first finds and stores another dialog.
                fragment= DialogFragment();

                // Redraws the header from the matching company the same way bindCompanyHeader
                // does. Because contains is used, a docId that is part of several docids matches
                // each of them, and the last match wins.
                for(i in 0..companies.size){
                    try{
                        if(companies.get(i).docid!!.contains(docId)){
                            binding.titleText.text = companies.get(i).mainCompname

                            binding.titleText.viewTreeObserver.addOnGlobalLayoutListener(object :
                                ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding.titleText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                    val maxLines = binding.titleText.maxLines
                                    val layout = binding.titleText.layout
                                    val originalText = binding.titleText.text

                                    if (layout != null) {
                                        val ellipsisCount = layout.getEllipsisCount(maxLines - 1)
                                        if (ellipsisCount > 0) {
                                            var visibleLength = originalText.length - ellipsisCount - 6
                                            val newText =
                                                originalText.subSequence(0, visibleLength).toString() + "..."
                                            binding.titleText.text = newText
                                        }
                                    }
                                }
                            })
                            if (companies.get(i).area!=null && companies.get(i).area!!.trim().length>0) {
                                binding.subtitleText.text = companies.get(i).city + ", " + companies.get(i).area
                            } else {
                                binding.subtitleText.text = companies.get(i).city
                            }
                            ImageLoader.getInstance().loadImageWithDefaultListener(binding.logoImage, companies.get(i).company_image, 0, 8, ImageLoader.SCALE_ROUNDED, R.drawable.default_place_holder_list, Priority.HIGH)
                        }
                    }catch (e: java.lang.Exception) {

                    }
                }
            }

        } catch (e: java.lang.Exception) {

        }

        // Runs whatever the refresh part did, so each parsed response stops the shimmer and
        // replaces the old adapter with a new one.
        if(binding.statusLayout!=null) {
            binding.statusLayout.stopShimmer()
            binding.statusLayout.visibility = GONE
        }

        val context = activity ?: return
        binding.itemList.layoutManager = LinearLayoutManager(activity)
        adapter = HomeSectionAdapter(context, datalist, this)
        binding.itemList.adapter = adapter
        binding.itemList.visibility = VISIBLE

    }

    /**
     * Shows the header for a company and makes it current by setting docId and selectedCompany. It
     * sizes and truncates the title as onBusinessOpened does. The docid must not be null. The
     * share button is left to updateCompanyVisibility.
     */
    fun bindCompanyHeader(header: CompData) {
        binding.headerLayout.visibility = VISIBLE
        binding.titleText.text = header.mainCompname
        docId = header.docid!!
        selectedCompany = header

        val screenWidthPx = VectorApp.getInstance().resources.displayMetrics.widthPixels
        val leftRightTotal = (120 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        val maxWidth = screenWidthPx - leftRightTotal

        val params = binding.sortContainer.layoutParams  as LinearLayout.LayoutParams
        params.width = maxWidth
        binding.sortContainer.layoutParams = params

        binding.titleText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.titleText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val maxLines = binding.titleText.maxLines
                val layout = binding.titleText.layout
                val originalText = binding.titleText.text

                if (layout != null) {
                    val ellipsisCount = layout.getEllipsisCount(maxLines - 1)
                    if (ellipsisCount > 0) {
                        var visibleLength = originalText.length - ellipsisCount - 6
                        val newText = originalText.subSequence(0, visibleLength).toString() + "..."
                        binding.titleText.text = newText
                    }
                }
            }
        })
        if (header.area!=null && header.area!!.trim().length>0) {
            binding.subtitleText.text = header.city + ", " + header.area
        } else {
            binding.subtitleText.text = header.city
        }
        ImageLoader.getInstance().loadImageWithDefaultListener(binding.logoImage, header.company_image, 0, 8, ImageLoader.SCALE_ROUNDED, R.drawable.default_place_holder_list, Priority.HIGH)
    }

    /**
     * Sets the share button from selectedCompany: paidStatus 1 shows it, and any other value hides
     * it and sends the daily hot-lead event. It then logs the company's eventData as a doc click
     * when present. With no company or docid, or on any exception, it sets the app-wide isEnabled
     * flag to false.
     */
    fun updateCompanyVisibility() {
        try {
            if(selectedCompany!=null && selectedCompany!!.docid!=null){
                JdMartUtils.log("mybusiness is visible10 "+ selectedCompany!!.paidstatus)

                if (selectedCompany!!.paidstatus!=1) {
                    binding.shareButton.visibility = GONE

                    val currentDate = Calendar.getInstance().time

                    val formattedDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentDate)

                    if (!formattedDate.equals(PrefUtil.getStrPref(VectorApp.getInstance(), selectedCompany!!.docid, ""))) {
                        sendHotLeadEvent(selectedCompany!!)
                    }
                }
                else{
                    binding.shareButton.visibility = VISIBLE
                }
                if(selectedCompany ==null || selectedCompany!!.eventData==null)
                    return
                onEntrySelected(selectedCompany!!.eventData!!)
            }
            else{
                VectorApp.getInstance().isEnabled=false
            }
        }catch (e:Exception){
            VectorApp.getInstance().isEnabled=false
        }
    }

    /**
     * Sends a doc-click record for docId with the user's stored city (default "Mumbai") and area,
     * the current category id and the two label fields of eventData. Tracker errors are ignored.
     */
    override fun onEntrySelected(eventData: EventData2) {
        try {
            LeadsTracker.getInstance().sendDocClick(
                PrefUtil.getStrPref(activity, "jd_user_city", "Mumbai"),
                PrefUtil.getStrPref(activity, "jd_user_area", ""),
                "",
                HomepageUtils.categoryId,
                eventData.li,
                eventData.ll,
                docId,
                "",
            )
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Registration lasts from onCreate to onDestroy, so it survives view recreation. Because the
     * subscribed event is sticky, one posted before registration is delivered right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) { }
    }

    /**
     * Builds the view and chooses how to start. With a non-blank cached response, the cached
     * header and sections are drawn at once, fromCache is set and details for the cached docid are
     * fetched. Since firstLoad is still false, that response only updates the cache. Without a
     * cache, or if reading it throws, the shimmer shows and the whole company list is requested.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.shop_detail,
            container,
            false
        )

        // The switcher button and the title container both open the company bottom sheet with the
        // current list and selection; taps are ignored while a details request is pending.
        binding.favoriteButton.setOnClickListener {
            if(isRequesting==false){

                val dialog=LeadsBottomSheet(addBusinessLink, companies,
                    requireActivity(),this,selectedIndex)
                if (activity != null && (activity is AppCompatActivity)) {
                    val activity = activity as AppCompatActivity
                    dialog.show(activity.getSupportFragmentManager(), "businesslistdialog")
                } else if (activity != null) {
                    val activity = activity
                    if (activity != null) {
                        dialog.show(activity.getSupportFragmentManager(), "businesslistdialog")
                    }
                }
            }
        }

        binding.filterContainer.setOnClickListener {
            if(isRequesting==false){

                val dialog=LeadsBottomSheet(addBusinessLink, companies,
                    requireActivity(),this,selectedIndex)
                if (activity != null && (activity is AppCompatActivity)) {
                    val activity:AppCompatActivity = activity as AppCompatActivity
                    dialog.show(activity.getSupportFragmentManager(), "businesslistdialog")
                } else if (activity != null) {
                    val activity = activity
                    if (activity != null) {
                        dialog.show(activity.getSupportFragmentManager(), "businesslistdialog")
                    }
                }
            }
        }

        JdMartUtils.log("mybusiness oncreate ")
        if(null!=PrefUtil.getStrPref(VectorApp.getInstance(), "mybuisenessdata", "") && PrefUtil.getStrPref(VectorApp.getInstance(), "mybuisenessdata", "").trim().length>0){
            try{
                if(null!=PrefUtil.getStrPref(VectorApp.getInstance(), "mybuisenesscompdata", "") && PrefUtil.getStrPref(VectorApp.getInstance(), "mybuisenesscompdata", "").trim().length>0){
                    val header= VectorApp.getInstance().formParams.fromJson(
                        JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "mybuisenesscompdata", "")).toString(),
                        CompData::class.java
                    )
                    bindCompanyHeader(header)
                }
                val pModel=
                    JSONObject(PrefUtil.getStrPref(VectorApp.getInstance(), "mybuisenessdata", ""))
                parseSections(pModel);

                // Set only after the cached parse, so only responses that arrive later see it.
                fromCache = true

                JdMartUtils.log("alex here data 123343 ")
                var docidlcl=PrefUtil.getStrPref(VectorApp.getInstance(), "mybuisenessdocid", "")

                loadBusinessDetails(docidlcl)
            }catch (e:Exception){
                JdMartUtils.log("alex here data  "+e)

                if(binding.statusLayout!=null) {
                    binding.statusLayout.startShimmer()
                    binding.statusLayout.visibility = VISIBLE
                }

                fromCache = false
                loadMyBusinessAll()
            }
        }
        else {

            if(binding.statusLayout!=null) {
                binding.statusLayout.startShimmer()
                binding.statusLayout.visibility = VISIBLE
            }

            fromCache = false
            loadMyBusinessAll()
        }
        loadHeaderImage()

        // The badge reflects the stored count only when the view is created; nothing else here
        // updates it.
        setupNotificationBadge(binding.countText,binding.bannerLayout,requireActivity())
        return binding.root
    }

    /**
     * Pairs with the registration in onCreate; errors from unregistering are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            JdMartUtils.log("on destroy called")
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) { }
    }

    /**
     * Receives a refresh request on the main thread. The payload's "docid" and "refresh" replace
     * docId and refreshFlag, and removing the sticky event keeps it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(json: JsonPayload) {
        try {
            val obj = json.json
            docId = obj.optString("docid")
            refreshFlag = obj.optString("refresh")
            EventBus.getDefault().removeStickyEvent(json)
        } catch (e: Exception) {}
    }

    /**
     * Because the flag is cleared here, a refresh event takes effect only at the next onResume
     * after it arrives; a pause before that cancels a pending dialog reopen.
     */
    override fun onPause() {
        super.onPause()
        refreshFlag=""
    }

    /**
     * Sends MY_BUSINESS_ALL responses to parseMyBusinessAll and every other tag to the details
     * handling below. The contains check uses the longer tag, so "MY_BUSINESS" falls into else;
     * checking "MY_BUSINESS" first would catch both tags.
     */
    override fun onResponseSuccess(
        response: JSONObject?,
        requestTag: String,
        pos: LinkedHashMap<String, String>?
    ) {
        if(requestTag.contains("MY_BUSINESS_ALL")) {

            if(response!=null) {
                parseMyBusinessAll(response)
            }
        }
        else{
            if(response!=null){

                JdMartUtils.log("mybusiness data "+response)

                isRequesting = false

                // Decides whether to redraw. A fresh session always redraws, while a cached one
                // redraws only on a refresh or right after onBusinessOpened. For example, a launch
                // from cache has firstLoad false and refreshFlag empty, so the response is only
                // cached; after picking another company, firstLoad is true, so the screen redraws
                // and the selected company is logged.
                if (!fromCache) {
                    parseSections(response)

                    // The first entry of the selected_company array becomes selectedCompany. If
                    // that entry or its eventData is missing, the catch leaves firstLoad set, so
                    // the next response tries again.
                    if (firstLoad) {
                        try {
                            val company= VectorApp.getInstance().formParams.fromJson(
                                response.optJSONArray("selected_company").optJSONObject(0).toString(),
                                CompData::class.java)
                            selectedCompany = company
                            onEntrySelected(selectedCompany!!.eventData!!)
                            firstLoad = false
                        } catch (e: Exception) { }
                    }
                }
                else if (refreshFlag.equals("1")) {
                    parseSections(response)
                }
                else if (fromCache) {
                    if (firstLoad) {
                        parseSections(response)
                        try {
                            val company= VectorApp.getInstance().formParams.fromJson(
                                response.optJSONArray("selected_company").optJSONObject(0).toString(),
                                CompData::class.java)
                            selectedCompany = company
                            onEntrySelected(selectedCompany!!.eventData!!)
                            firstLoad = false
                        } catch (e: Exception) {}
                    }
                }

                // Every non-null details response replaces the cache that onCreateView reads,
                // whether or not it was drawn.
                PrefUtil.putString2(VectorApp.getInstance(), "mybuisenessdata", response.toString())
            }
        }
    }

    override fun onResponseFailure(response: String?) {
    }

    /**
     * Reloads only when a refresh was requested and docId equals the stored docid; a refresh for
     * any other docid is ignored.
     */
    override fun onResume() {
        super.onResume()
        if (refreshFlag.equals("1")) {
            if(PrefUtil.getStrPref(VectorApp.getInstance(), "mybuisenessdocid","").equals(docId)) {
                loadBusinessDetails(docId)
            }
        }

    }

    /**
     * Requests the sections for one docid under the tag MY_BUSINESS. First it dismisses any
     * section dialog still shown under "businessection" and keeps it in fragment, so
     * showSectionDialog can reopen it when the refresh arrives. When no such dialog exists, the
     * cast of null throws and fragment keeps its old value.
     */
    fun loadBusinessDetails(docid: String) {
try{
        if(activity!=null && (activity is AppCompatActivity)) {
            var frag= (activity as AppCompatActivity).getSupportFragmentManager().findFragmentByTag("businessection")
             fragment=frag as DialogFragment
            fragment.dismiss()
        }
        else  if (activity != null) {
            var frag= activity!!.getSupportFragmentManager().findFragmentByTag("businessection");
            fragment=frag as DialogFragment
            fragment.dismiss()

        }

    }catch (e:Exception){

    }

        // The shimmer hides the list in a fresh session, on the first load after a switch, or on a
        // refresh. A plain cached launch keeps the cached list visible while the request runs.
        if (!fromCache) {
            binding.statusLayout.startShimmer()
            binding.statusLayout.visibility = VISIBLE
            binding.itemList.visibility = GONE
        }
        else if (firstLoad) {
            binding.statusLayout.startShimmer()
            binding.statusLayout.visibility = VISIBLE
            binding.itemList.visibility = GONE
        }
        else if (refreshFlag.equals("1")) {
            binding.statusLayout.startShimmer()
            binding.statusLayout.visibility = VISIBLE
            binding.itemList.visibility = GONE
        }

        // Blocks the switcher until onResponseSuccess clears the flag; offline it is cleared at once.
        isRequesting = true

        val pos=LinkedHashMap<String, String >()
        pos.put("docid", docid);

        if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
            JdMartApiManager.getInstance().fetchMyBusiness(HomepageUtils.buildWinApi(),pos, this,"MY_BUSINESS")
        }else{
            isRequesting = false
            onConnectionError()
        }
    }

    /**
     * Requests the company list with an empty docid under the tag MY_BUSINESS_ALL. The answer goes
     * to parseMyBusinessAll, which also renders sections when the session is not cached.
     */
    fun loadMyBusinessAll() {

        val pos=LinkedHashMap<String, String >()
        pos.put("docid", "");


        if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
            JdMartApiManager.getInstance().fetchMyBusiness(HomepageUtils.buildWinApi(),pos,  this,"MY_BUSINESS_ALL")
        }
        else{
            onConnectionError()
        }
    }

    /**
     * Posts the hot-lead payload for the company and saves today's date under selectedCompany's
     * docid, the key the callers check to send the event once per day. Both callers pass
     * selectedCompany, so the key written is the key read. Null fields become the text "null"
     * through toString.
     */
    fun sendHotLeadEvent(data:CompData){
        var submitObject = JSONObject()
        submitObject.put("campaign_name", "jd_business_page");
        submitObject.put("docid",data.docid.toString());
        submitObject.put("parentid", data.docid.toString());
        submitObject.put("data_city", data.dataCity.toString());
        submitObject.put("pincode", data.pincode.toString());
        submitObject.put("link_location", "jdbusiness");
        submitObject.put("data_source", "JD Business");
        submitObject.put("platform", "android");
        submitObject.put("communication_channel", "");
        submitObject.put("customer_segment", "");
        submitObject.put("message_template", "");
        submitObject.put("event_date", "");

        val currentDate = Calendar.getInstance().time

        val formattedDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentDate)


        // The date is saved before the post is sent, so the event is not sent again that day even
        // if the post fails.
        PrefUtil.putString2(VectorApp.getInstance(), selectedCompany!!.docid, formattedDate)
        JdMartUtils.log("hot lead call ")
        ResultPageApi.getInstance().postPayloadPage(HomepageUtils.createResultService("https://api.example/business/api/"),submitObject,   this,  "submit")
    }

    /**
     * Posts the promote-now campaign payload for selectedCompany at most once per day. The date is
     * kept under docid plus "add", so it is counted apart from the hot-lead date. Any error,
     * including having no selected company, is ignored.
     */
    override fun onDismiss() {
        try {
            val currentDate = Calendar.getInstance().time

            val formattedDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentDate)

            if (!formattedDate.equals(PrefUtil.getStrPref(VectorApp.getInstance(), selectedCompany!!.docid.toString()+"add", ""))) {
                var submitObject = JSONObject()
                submitObject.put("campaign_name", "promote_now_campaign");
                submitObject.put("docid", selectedCompany!!.docid.toString());
                submitObject.put("parentid", selectedCompany!!.docid.toString());
                submitObject.put("data_city", selectedCompany!!.dataCity.toString());
                submitObject.put("pincode", selectedCompany!!.pincode.toString());
                submitObject.put("link_location", "banner");
                submitObject.put("data_source", "PROMOTE NOW CAMPAIGN");
                submitObject.put("platform", "android");
                submitObject.put("communication_channel", "");
                submitObject.put("customer_segment", "");
                submitObject.put("message_template", "");
                submitObject.put("event_date", "");

                val currentDate = Calendar.getInstance().time

                val formattedDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentDate)

                PrefUtil.putString2(VectorApp.getInstance(), selectedCompany!!.docid.toString()+"add", formattedDate)

                ResultPageApi.getInstance()
                    .postPayloadPage(  HomepageUtils.createResultService("https://api.example/business/api/"),submitObject, this,  "submit")
            }
        }catch (e:Exception){ }
    }

    /**
     * Callback of the second listener interface; its body is empty, so results delivered here are
     * dropped.
     */
    override fun onResponseSuccess(
        response: JSONObject?,
        requestTag: String?,
        pos: Int
    ) {
    }
}
