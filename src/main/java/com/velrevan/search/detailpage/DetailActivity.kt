/*
 * The listing detail screen. Callers start it with a "bundle" extra (a JSON string naming the
 * listing: "id" or "docid", "value" for its name, "AREA", "checkin"/"checkout", best-deal keys) and
 * "fragmenttype". It requests the listing's details ("details_page_call"), keeps them as
 * detailsPojo for the detail fragments and adapters, and shows the listing's header tabs in a
 * ViewPager2 (overview, reviews, videos, web tabs). Most public members are state that those
 * fragments and adapters read or set, and actions they ask the screen to take.
 *
 * It also groups the detail page's nested helpers. Several request classes each pass the integer
 * 0, the given URL, a null argument and both listeners to the JsonObjectRequest constructor, and
 * each supplies the same header map from HomepageUtils.getHeaderDataNew(). Two listeners hold the
 * DetailActivity and work on its binding or methods when an animation ends. A third listener shows
 * or hides one image view depending on how the image load turns out, without consuming the result.
 */
package com.velrevan.search.detailpage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageSlidingPager
import com.velrevan.search.allreview.AllReviewData
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.allreview.ReviewTab
import com.velrevan.search.calendar.CalenderActivity
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean
import com.velrevan.search.detailpage.detailsbean.CompDataInfo
import com.velrevan.search.detailpage.detailsbean.HeaderTab
import com.velrevan.search.detailpage.detailsbean.NewCateLog
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.QucikInfoData
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.detailsbean.ServiceData
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.detailpage.fragments.RedirectWebFragment
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.justdialcarousel.BusinessListing
import com.velrevan.search.resultpage.ActionInfo
import com.velrevan.search.resultpage.ResponseCallback
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.reveiwnew.model.ReviewTags
import com.velrevan.search.util.ClipboardHelper
import com.velrevan.search.webview.PrefUtil
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.velrevan.search.detailpage.detailsbean.qna.NewDetailsQNAModel

class DetailActivity : AppCompatActivity(), DetailDataSource, ResponseCallback {

    /**
     * The views of activity_detail that the screen and its fragments reach. The pager and the
     * app bar are also known under a second name (detailpager, appBar), which some callers use.
     */
    class Binding(val root: View) {
        @JvmField val appBarLayout: AppBarLayout = root.findViewById(R.id.appBarLayout)
        val appBar: AppBarLayout get() = appBarLayout
        @JvmField val toolbarTitle: TextView = root.findViewById(R.id.toolbarTitle)
        @JvmField val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
        @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.detailpager)
        val detailpager: ViewPager2 get() = viewPager
        @JvmField val content: ViewGroup = root.findViewById(R.id.content)
        @JvmField val fragmentContainer: FrameLayout = root.findViewById(R.id.fragmentContainer)
        @JvmField val footerLayout: LinearLayout = root.findViewById(R.id.footerLayout)
        @JvmField val overlayView: View = root.findViewById(R.id.overlayView)
        @JvmField val loadingView: View = root.findViewById(R.id.loadingView)
    }

    /**
     * One page per header tab: reviews (tab "8"), videos ("18"), a tab with a redirect URL as a
     * web page, every other tab as the overview list.
     */
    class DetailTabsAdapter(activity: DetailActivity, private val tabs: List<HeaderTab>) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment {
            val tab = tabs[position]
            return when {
                tab.tabId == "8" -> ReviewsFragment()
                tab.tabId == "18" -> VideoListFragment()
                !tab.redirect_url.isNullOrEmpty() -> RedirectWebFragment().apply {
                    arguments = Bundle().apply { putString("redirect_url", tab.redirect_url) }
                }
                else -> DetailOverviewFragment()
            }
        }
    }

    lateinit var binding: Binding
    val mBinding: Binding
        get() = binding

    /** The "bundle" extra the screen was started with. */
    @JvmField var jsondata = JSONObject()
    var fragmentType = ""

    @JvmField var detailsPojo: NewDetailsPojo? = null
    val newDetailsPojo: NewDetailsPojo?
        get() = detailsPojo

    /** "results" of the details reply. */
    @JvmField var detailsJson2 = JSONObject()
    /** The whole details reply. */
    @JvmField var tabsJson: JSONObject? = null
    var resultResponse: JSONObject? = null
    var categoryJson = JSONObject()
    var bdApiObject: JSONObject? = null
    var bdApiObject2: JSONObject? = null

    @JvmField var docId2 = ""
    var docName = ""
    @JvmField var companyId = ""
    @JvmField var shareUrl = ""
    @JvmField var areaLabel = ""
    @JvmField var secondaryId = ""
    @JvmField var cityName2 = ""
    @JvmField var userImageUrl = ""
    @JvmField var pageName = "dtlpg"
    var lastCategory = ""
    var dtlCategory = ""
    var tabSource = ""
    var detailTitle = ""
    var headerText = ""
    var searchQuery = ""
    var searchText = ""
    @JvmField var searchKeyword = ""

    /** Tab id to pager position. */
    @JvmField var headerTabIndexMap = HashMap<String, Int>()
    val tabPositions: HashMap<String, Int>
        get() = headerTabIndexMap
    var selectedTab = "0"
    var selectedTab2 = 0
    var selectedTab3 = 3
    var tabViewMap: HashMap<Int, ArrayList<BusinessListing>>? = HashMap()
    var quickInfoList: ArrayList<QucikInfoData>? = null
    var compDataInfo = CompDataInfo()
    /** The listing's call-allocation info, passed on to offer and call sheets under "an". */
    var reviewPagerAdapter: ActionInfo? = ActionInfo()
    private var tabsAdapter: DetailTabsAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    val sharedViewModel: DetailViewModel by lazy { ViewModelProvider(this).get(DetailViewModel::class.java) }

    // Reviews and ratings
    var itemList = ArrayList<Review>()
    var reviews = ArrayList<ReviewTab>()
    var reviewFilter: AllReviewData? = null
    var startMillis = System.currentTimeMillis()
    var isReviewsLoaded = false
    /** Rating the user gave, as text ("" when none). */
    var areaName = ""
    var ratedText = ""
    var sourceId = ""
    val ratingValues = ArrayList<Double>()
    var pageSource3 = ""
    var scaleFactor = 0f
    /** Review sort mode and its position, set from the reviews tab. */
    @JvmField var pageUrl = ""
    @JvmField var currentPosition = 0
    private var reviewTags: ReviewTags? = null

    // Hotel stay
    var checkIn = ""
    var checkOut = ""
    /** The stay's check-out date, which the calendar opens with. */
    val pageTitle: String
        get() = checkOut
    var checkinLabel: String? = null
    var checkoutLabel: String? = null
    private var checkInDay: String? = null
    private var checkOutDay: String? = null
    var selectedTab4 = 1
    val guestCount: Int
        get() = selectedTab4
    val guestPickerValue: Int
        get() = selectedTab3
    var hotelPriceMain: JSONObject? = null
    var jsonObject: JSONObject? = null
    var jsonArray: JSONArray? = null

    // Video header
    var startTime = 0L
    var lastTimestamp = 0L
    var isLoaded = false
    var isVideoVisible = false
    var autoRefresh = true
    private var scrollFlag = false
    private var editListForSecondTab = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(layoutInflater.inflate(R.layout.activity_detail, null))
        setContentView(binding.root)
        supportActionBar?.hide()
        readExtras(intent)
        binding.toolbarTitle.text = docName
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout, DetailInsetsListener(this))
        fetchDetails()
    }

    private fun readExtras(intent: Intent) {
        jsondata = try {
            JSONObject(intent.getStringExtra("bundle") ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        fragmentType = intent.getStringExtra("fragmenttype") ?: ""
        docId2 = jsondata.optString("id", jsondata.optString("docid", intent.getStringExtra("docId") ?: ""))
        docName = jsondata.optString("value", intent.getStringExtra("compname") ?: "")
        secondaryId = jsondata.optString("AREA", "")
        areaLabel = jsondata.optString("CITY", "")
        lastCategory = jsondata.optString("frmpg", jsondata.optString("category_name", ""))
        dtlCategory = jsondata.optString("dtlCategory", "")
        cityName2 = jsondata.optString("catlgType", "")
        tabSource = jsondata.optString("tabSource", "")
        searchText = jsondata.optString("search", docName)
        categoryJson = jsondata
        if (jsondata.optString("checkin").isNotEmpty() && jsondata.optString("checkout").isNotEmpty()) {
            setStayDates(jsondata.optString("checkin"), jsondata.optString("checkout"))
        }
    }

    /**
     * Requests the listing's details; the reply comes back to onResponseSuccess as
     * "details_page_call".
     */
    fun fetchDetails() {
        binding.loadingView.visibility = View.VISIBLE
        val params = LinkedHashMap<String, String>()
        params["search"] = searchText
        params["docid"] = docId2
        params["case"] = "detail"
        params["usercity"] = PrefUtil.getStringDefault(this, "jd_running_city", "")
        params["mvbksrc"] = "ft,pvr,cinemax"
        params["dlat"] = VectorApp.getInstance().getLatitude2().toString()
        params["dlong"] = VectorApp.getInstance().getLongitude2().toString()
        if (jsondata.optString("catlgType").isNotEmpty()) params["catlgType"] = jsondata.optString("catlgType")
        if (jsondata.optString("category_name").isNotEmpty()) params["catname"] = jsondata.optString("category_name")
        if (jsondata.optString("nationalCatId").isNotEmpty()) params["national_catid"] = jsondata.optString("nationalCatId")
        if (jsondata.optString(DetailsPageFragment.bdTextKey).isNotEmpty()) params["bd_text"] = jsondata.optString(DetailsPageFragment.bdTextKey)
        if (jsondata.optString(DetailsPageFragment.bdMsgKey).isNotEmpty()) params["bd_msgtype"] = jsondata.optString(DetailsPageFragment.bdMsgKey)
        if (jsondata.optString(DetailsPageFragment.bdCaptionKey).isNotEmpty()) params["bd_captiontype"] = jsondata.optString(DetailsPageFragment.bdCaptionKey)
        // A best-deal message type replaces BD_MSG; without one the user's city and area go along.
        if (jsondata.optString("bestdeal").isNotEmpty()) {
            params["bd_msgtype"] = jsondata.optString("bestdeal")
        } else {
            params["city"] = PrefUtil.getStringDefault(this, "jd_user_city", "")
            params["area"] = PrefUtil.getStringDefault(this, "jd_user_area", "")
        }
        if (HomepageUtils.hasEditBusinessId(docId2) == "1") params["owner"] = "1"
        ResultPageApi.getInstance().fetchDetailPageData(HomepageUtils.createApiService(), params, this, "details_page_call", -1)
    }

    override fun onResponseSuccess(response: JSONObject?, source: String?, filters: Int) {
        when (source) {
            "details_page_call" -> {
                binding.loadingView.visibility = View.GONE
                if (response != null) {
                    handleDetails(response)
                    refreshDetails()
                }
            }
            "get_hotel_price" -> {
                hotelPriceMain = response
                jsonObject = response
                jsonArray = response?.optJSONArray("results")
                tabsAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onResponseFailure(error: String?) {
        binding.loadingView.visibility = View.GONE
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads a details reply into the screen's state: the details model, its JSON nodes and the
     * listing's ids and labels.
     */
    fun handleDetails(details: JSONObject) {
        tabsJson = details
        resultResponse = details
        detailsJson2 = details.optJSONObject("results") ?: JSONObject()
        bdApiObject = detailsJson2.optJSONObject("bd_params")
        bdApiObject2 = bdApiObject
        val pojo = Gson().fromJson(details.toString(), NewDetailsPojo::class.java)
        pojo.docId = docId2
        detailsPojo = pojo
        val results = pojo.results ?: return
        docName = results.name ?: docName
        detailTitle = results.name ?: ""
        areaLabel = results.city ?: areaLabel
        secondaryId = results.area ?: secondaryId
        companyId = pojo.search_id ?: ""
        shareUrl = pojo.searchreferal ?: ""
        detailsJson2.optJSONObject("an")?.let { reviewPagerAdapter = Gson().fromJson(it.toString(), ActionInfo::class.java) }
        // The open-now tag (tag_id 12) of the listing's info cards.
        for (row in results.compinfo ?: emptyList<List<CompDataInfo>>()) {
            for (info in row) if (info.tag_id == 12) compDataInfo = info
        }
        for (tab in getSectionTabs() ?: ArrayList()) {
            if ("quickinfo".equals(tab.usenode, ignoreCase = true)) quickInfoList = tab.data
        }
    }

    /** Shows the loaded details: the title and one pager page per header tab. */
    fun refreshDetails() {
        binding.toolbarTitle.text = docName
        val tabs: List<HeaderTab> = detailsPojo?.results?.headerTabs?.takeIf { it.isNotEmpty() }
            ?: listOf(HeaderTab().apply { name = docName; tabId = "1" })
        headerTabIndexMap.clear()
        tabs.forEachIndexed { index, tab -> headerTabIndexMap[tab.tabId ?: index.toString()] = index }
        val adapter = DetailTabsAdapter(this, tabs)
        tabsAdapter = adapter
        binding.viewPager.adapter = adapter
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = tabs[position].name }
        tabMediator!!.attach()
        binding.tabLayout.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
    }

    fun getDetailsPojo(): NewDetailsPojo? = detailsPojo

    fun getDetailData(): NewDetailsPojo? = getDetailsPojo()

    fun getDetailsJson2(): JSONObject = detailsJson2

    fun getTabsJson(): JSONObject? = tabsJson

    /** The listing's footer data (numbers, bd_params, bd_detailshow...) for the image pager. */
    fun getBizDataJson(): JSONObject? = detailsJson2

    fun getDocId2(): String = docId2

    fun getCompanyId(): String = companyId

    fun getShareUrl(): String = shareUrl

    fun getAreaLabel(): String = areaLabel

    fun getSecondaryId(): String = secondaryId

    fun getCityName2(): String = cityName2

    fun getUserImageUrl(): String = userImageUrl

    fun getPageName(): String = pageName

    fun getFromPage(): String = lastCategory

    fun getPageSource2(): String = fragmentType

    fun getEventSource(): String = pageName

    fun getParentId(): String = searchKeyword

    fun setSearchKeyword(parentId: String) {
        searchKeyword = parentId
    }

    fun getHeaderTabIndexMap(): HashMap<String, Int> = headerTabIndexMap

    /** Overview rows: every section of the details, in order. */
    fun getSectionTabs(): ArrayList<Sectiontab>? {
        val sections = detailsPojo?.results?.sectiontab ?: return null
        val list = ArrayList<Sectiontab>()
        for (row in sections) if (row != null) list.addAll(row)
        return list
    }

    fun getResultMessages(): ArrayList<ResultPageMessageModel> = detailsPojo?.results?.getmMessageModelList() ?: ArrayList()

    fun getRatedMessage(): String = ratedText

    fun getTabCode(): String = pageUrl

    fun getCurrentPosition(): Int = currentPosition

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun setPageUrl(url: String) {
        pageUrl = url
    }

    fun getCurrentPosition2(): Int = selectedTab2

    fun getReviewTags(): ReviewTags? = reviewTags

    fun isReviewEnabled(): Boolean = headerTabIndexMap.containsKey("8")

    fun setDocTitle(title: String) {
        binding.toolbarTitle.text = title
    }

    // Analytics

    fun trackTabClick(tabName: String) {
        AnalyticsTracker.getInstance().trackClick(pageName, tabName)
    }

    fun trackEvent(action: String) {
        trackTabClick(action)
    }

    fun logEvent(action: String) {
        trackTabClick(action)
    }

    fun sendAnalyticsData(ll: String, li: String) {
        AnalyticsTracker.getInstance().trackClick(ll, li)
    }

    fun logClickEvent(ll: String, category: String, action: String, label: String, page: String) {
        sendAnalyticsData(ll, label)
    }

    fun sendTrackingEvent(page: String, action: String, data: String?, source: String) {
        sendAnalyticsData(page + "_" + source, action)
    }

    fun trackImpression(page: String, action: String, source: String, items: Collection<ServiceData>) {
        for (item in items) sendAnalyticsData(page + "_" + source, action + "_" + item.name)
    }

    // Pager and tabs

    private fun selectTab(tabId: String) {
        val position = headerTabIndexMap[tabId] ?: return
        binding.appBarLayout.setExpanded(false)
        binding.viewPager.currentItem = position
    }

    fun scrollToReviews() {
        selectTab("8")
    }

    fun showReviews(tags: ReviewTags?) {
        reviewTags = tags
        scrollToReviews()
    }

    /** Goes to the header tab named by the source, e.g. "_photos" for the Photos tab. */
    fun openSection(source: String) {
        trackTabClick(source)
        val name = source.trimStart('_')
        for (tab in detailsPojo?.results?.headerTabs ?: emptyList<HeaderTab>()) {
            if (name.equals(tab.name, ignoreCase = true)) selectTab(tab.tabId ?: continue)
        }
    }

    /** Goes to the offers tab (scroll) or tracks the tab named by the offer that was tapped. */
    fun showOfferTab(scroll: Boolean, tabName: String) {
        if (tabName.isNotEmpty()) trackTabClick(tabName)
        for (tab in detailsPojo?.results?.headerTabs ?: emptyList<HeaderTab>()) {
            if ("offers".equals(tab.name, ignoreCase = true)) {
                if (scroll) binding.appBarLayout.setExpanded(false)
                binding.viewPager.currentItem = headerTabIndexMap[tab.tabId] ?: continue
            }
        }
    }

    fun showVoucherSection() {
        showOfferTab(true, "")
    }

    fun restoreTabSelection() {
        binding.viewPager.currentItem = selectedTab.toIntOrNull() ?: 0
    }

    fun showTimingTab(date: String, isSelectedDate: Boolean, isUserSelectedDate: Boolean, datePickerSelectedPosition: Int, selectedDateIndex: Int) {
        selectedTab2 = datePickerSelectedPosition
        checkIn = date
        tabsAdapter?.notifyDataSetChanged()
    }

    fun onFilterChanged(type: String?, value: String?) {
        pageUrl = value ?: ""
        tabsAdapter?.notifyDataSetChanged()
    }

    fun setEditListForsecondTab(editList: Boolean) {
        editListForSecondTab = editList
    }

    fun setScrollFlag(flag: Boolean) {
        scrollFlag = flag
        binding.viewPager.isUserInputEnabled = !flag
    }

    fun startAutoScroll() {
        autoRefresh = true
    }

    fun startRefreshTimer() {
        lastTimestamp = System.currentTimeMillis()
    }

    /** How much of the view shows on screen, 0 to 100. */
    fun computeVisiblePercent(view: View): Int {
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect) || view.height == 0) return 0
        return rect.height() * 100 / view.height
    }

    fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val density = resources.displayMetrics.density
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins((left * density).toInt(), (top * density).toInt(), (right * density).toInt(), (bottom * density).toInt())
        view.layoutParams = params
    }

    // Sheets and screens

    fun showFragment(fragment: DialogFragment) {
        fragment.show(supportFragmentManager, fragment.javaClass.simpleName)
    }

    private fun openScreen(fragment: Fragment, args: Bundle, type: String) {
        VectorApp.getInstance().openFragmentScreen(this, fragment, args, type, JSONObject())
    }

    /**
     * Opens the questions-and-answers screen with the loaded questions, the header text and, for a
     * search, the keyboard raised on its search box.
     */
    fun openQnaFragment(qnaModel: NewDetailsQNAModel?, docId: String, hdText: String, isSearch: Boolean, fromPage: String) {
        val args = Bundle().apply {
            putParcelable("qnadata", qnaModel)
            putString("docid", docId)
            putString("hdtext", hdText)
            putBoolean("isshowkeyboard", isSearch)
            putString("frompage", fromPage)
        }
        openScreen(DetailQnaFragment(), args, "detailqnafragment")
    }

    fun openBestDealFragment(fromMsg: Boolean, fromFooter: Boolean, ctaName: String) {
        val results = detailsPojo?.results ?: return
        val args = Bundle().apply {
            putString("bd_detail_show", detailsJson2.optString("bd_detailshow"))
            putBoolean("fromdetailfooter", fromFooter)
            putString("docid", docId2)
            putString("paidstatus", results.paidstatus)
            putString("category_name", jsondata.optString("category_name"))
            putString("comp_name", results.name)
            putString("comp_address", results.area)
            putString("nationalCatId", jsondata.optString("nationalCatId"))
            putString("BD_DETAIL_CITY", results.city)
            putBoolean("IS_FROM_DETAIL_PAGE", true)
            putString("data_city", results.data_city)
            putString("searchReferrer", shareUrl)
            putString("pagename", pageName)
            putString("position", if (fromFooter) "footer_4_$ctaName" else "card_$ctaName")
            putString("bd_api_object", bdApiObject.toString())
            putString("leadtype", if (fromMsg) "whatsapp" else "bd_submit")
            if (fromMsg) putBoolean("frommsg", true)
        }
        openScreen(BestDealFragment(), args, "bestdealfragment")
    }

    fun showCallPopUp() {
        CallPopDialogFragment().show(supportFragmentManager, "CallPopDialogFragment")
    }

    fun showOpenNowDialog() {
        OpenNowSheet().show(supportFragmentManager, "OpenNowSheet")
    }

    /** Names the service whose details were opened, once per listing. */
    fun showServicePopup(name: String?) {
        AlertDialog.Builder(this).setMessage(name ?: docName).setPositiveButton(android.R.string.ok, null).show()
    }

    /** Dials the listing's first number; source and label go to the click tracker. */
    fun initiateCall(source: String, label: String) {
        sendAnalyticsData(source, label)
        val number = detailsPojo?.results?.contactList?.firstOrNull()?.number ?: return
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    fun listingAttachment(type: String, number: String?, title: String?, source: String) {
        sendAnalyticsData(pageName + "_" + source, type)
        if (!number.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    /** Asks the Google Maps app for turn-by-turn navigation to the given point. */
    fun navigateTo(latitude: String?, longitude: String?) {
        try {
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$latitude,$longitude"))
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun openMaps() {
        val results = detailsPojo?.results ?: return
        val query = listOf(results.name, results.address, results.city).filter { !it.isNullOrEmpty() }.joinToString(", ")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun onSocialMediaClick(url: String?, name: String?) {
        if (url.isNullOrEmpty()) return
        trackTabClick("social_" + (name ?: ""))
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun copyToClipboard(context: Context, text: String?, message: String) {
        ClipboardHelper.copyToClipboard(context, text ?: "")
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun loadImageInto(view: ImageView, url: String?) {
        if (!url.isNullOrEmpty()) Glide.with(this).load(url).into(view)
    }

    fun loadIcon(view: ImageView, url: String?) {
        loadImageInto(view, url)
    }

    /**
     * Opens the image pager on the listing's photos at the given position; the groups reach the
     * pager through the app singleton, as the gallery tab does.
     */
    fun showImageAt(position: Int, pid: String?, images: ArrayList<ReviewPhoto>?, isVideo: Boolean) {
        val groups = LinkedHashMap<String, ArrayList<ReviewPhoto>>()
        groups[if (isVideo) "videos" else "photos"] = images ?: ArrayList()
        VectorApp.getInstance().resultsByCategory = groups
        val intent = Intent(this, ImageSlidingPager::class.java)
        intent.putExtra("selectedIndex", 0)
        intent.putExtra("selectedTab", if (isVideo) "videos" else "photos")
        intent.putExtra("name", docName)
        intent.putExtra("area", secondaryId)
        intent.putExtra("doc_id", docId2)
        intent.putExtra("position", position)
        intent.putExtra("fromMp", false)
        intent.putExtra("city", areaLabel)
        intent.putExtra("fromDetail", true)
        intent.putExtra("catlgType", cityName2)
        if (detailsJson2.length() > 0) intent.putExtra("newData", detailsJson2.toString())
        if (getResultMessages().size > 0) intent.putExtra("listMsgpop", getResultMessages())
        startActivity(intent)
    }

    fun showMenu(position: Int, thumb: String?, data: List<NewCateLog>) {
        selectedTab2 = position
        showImageAt(position, thumb, detailsPojo?.catalogueData, false)
    }

    fun startPhotoActivity(restId: String?, title: String, name: String, source: String, images: Any?, pid: String) {
        trackTabClick(source + "_photos")
        showImageAt(0, pid, detailsPojo?.catalogueData, false)
    }

    fun openUploadPhoto(source: String) {
        trackTabClick("uploadphoto$source")
        val intent = Intent(this, UploadImageActivity::class.java)
        intent.putExtra("docid", docId2)
        intent.putExtra("compName", docName)
        intent.putExtra("ll", pageName + source)
        startActivity(intent)
    }

    fun startDoctorDetailPage(details: NewDetailsPojo?) {
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("bundle", JSONObject().put("id", details?.docId ?: docId2).toString())
        intent.putExtra("fragmenttype", "landingtype")
        startActivity(intent)
    }

    fun handleAlsoListedIn(item: AlsoListedInBean) {
        trackTabClick("alsolistedin")
        val results = detailsPojo?.results
        HomepageUtils.openSearchResult(this, "spcall", "category_list", item.category, item.catid, item.nid, "", "",
            results?.city ?: "", results?.area ?: "", "-1", "als", JSONObject())
    }

    /**
     * An info tab of the listing: one that names a header tab opens it, an aggregator call tab
     * starts the call, any other tab with a web URL opens it.
     */
    fun onTabClicked(tabInfoData: TabInfoData, icon: View?, fromReview: Boolean) {
        val tabId = tabInfoData.tab_id ?: ""
        trackTabClick(if (fromReview) "review_" + tabInfoData.tagText else tabInfoData.tagText ?: tabId)
        when {
            headerTabIndexMap.containsKey(tabId) -> selectTab(tabId)
            tabInfoData.aggregatorCall == "1" -> initiateCall(pageName, tabInfoData.tagText ?: "call now")
            !tabInfoData.wpurl.isNullOrEmpty() -> onSocialMediaClick(tabInfoData.wpurl, tabInfoData.tagText)
        }
    }

    fun onEditListingClicked(tabData: Sectiontab?) {
        openEditListing("", tabData?.tabname ?: "", "", "json", "editlisting")
    }

    fun openEditListing(action: String, name: String, title: String, type: String, source: String) {
        trackTabClick("editlisting_$source")
        val results = detailsPojo?.results
        val intent = Intent(this, ReportErrorActivity::class.java)
        intent.putExtra("doc_id", docId2)
        intent.putExtra("comp_name", docName)
        intent.putExtra("paid_status", results?.paidstatus ?: "")
        intent.putExtra("city", areaLabel)
        intent.putExtra("area", secondaryId)
        intent.putExtra("ds", results?.ds ?: "")
        intent.putExtra("ll", pageName + "_" + source)
        intent.putExtra("search_id", companyId)
        intent.putExtra("searchreferal", shareUrl)
        startActivity(intent)
    }

    fun onReportIssueClicked() {
        openAddDataForm(getString(R.string.report_issue))
    }

    fun openAddDataForm(title: String) {
        openEditListing("report", docName, title, "json", "report")
    }

    fun startQuoteForm() {
        openBestDealFragment(false, false, "quote")
    }

    // Sections, rating, hotel prices

    /** Loads one overview section and stores its reply under the section's typeView. */
    fun fetchSectionData(apiCall: String, sectiontab: Sectiontab) {
        val request = DetailPageRequestB(apiCall, Response.Listener<JSONObject?> { response ->
            detailsPojo?.caraosaldatamap?.put(sectiontab.typeView, response)
            tabsAdapter?.notifyDataSetChanged()
        }, Response.ErrorListener {
            detailsPojo?.caraosaldatamap?.put(sectiontab.typeView, "Error")
        })
        VectorApp.getInstance().addToRequestQueue(request, "section_" + sectiontab.typeView)
    }

    /** Opens the rating screen with the chosen stars. */
    fun submitRating(code: Int, text: String, data: HashMap<String, String>) {
        val intent = Intent(this, RateBusiness::class.java)
        intent.putExtra("doc_id", docId2)
        intent.putExtra("business_name", docName)
        intent.putExtra("business_area", secondaryId)
        intent.putExtra("over_all_rating", scaleFactor)
        intent.putExtra("edit_option", areaName.isNotEmpty())
        intent.putExtra(RateBusiness.RATING_TYPE_EXTRA, 0)
        startActivityForResult(intent, RATING_REQUEST)
    }

    fun setStayDates(checkInDate: String, checkOutDate: String) {
        checkIn = checkInDate
        checkOut = checkOutDate
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val label = SimpleDateFormat("dd MMM", Locale.ENGLISH)
        val day = SimpleDateFormat("EEEE", Locale.ENGLISH)
        try {
            val inDate = format.parse(checkInDate)!!
            var outDate = format.parse(checkOutDate)!!
            if (!outDate.after(inDate)) {
                val c = Calendar.getInstance()
                c.time = inDate
                c.add(Calendar.DAY_OF_MONTH, 1)
                outDate = c.time
                checkOut = format.format(outDate)
            }
            checkinLabel = label.format(inDate)
            checkoutLabel = label.format(outDate)
            checkInDay = day.format(inDate)
            checkOutDay = day.format(outDate)
        } catch (e: Exception) {
        }
    }

    fun setCheckinCheckout(checkInDate: String, checkOutDate: String, adults: Int) {
        setStayDates(checkInDate, checkOutDate)
        selectedTab4 = adults
        fetchHotelPrice()
    }

    /** Lets the user pick the stay; the dates come back to onActivityResult. */
    fun openCalendar(checkInDate: String, checkOutDate: String) {
        val intent = Intent(this, CalenderActivity::class.java)
        intent.putExtra("IntentActivity", "DetailsRecyclerAdapter")
        intent.putExtra("checkin", checkInDate)
        intent.putExtra("checkout", checkOutDate)
        startActivityForResult(intent, CALENDAR_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CALENDAR_REQUEST && resultCode == RESULT_OK && data != null) {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val inDate = data.getSerializableExtra("checkIndate") as Date? ?: return
            val outDate = data.getSerializableExtra("checkOutdate") as Date? ?: inDate
            setStayDates(format.format(inDate), format.format(outDate))
            fetchHotelPrice()
        } else if (requestCode == RATING_REQUEST && resultCode == RESULT_OK) {
            areaName = scaleFactor.toString()
        }
    }

    /** Requests hotel prices for the stay dates and guests; the reply comes as "get_hotel_price". */
    fun fetchHotelPrice() {
        val params = LinkedHashMap<String, String>()
        params["docid"] = docId2
        params["checkin"] = checkIn
        params["checkout"] = checkOut
        params["wap"] = "1"
        params["source"] = "1"
        params["group_price"] = "1"
        params["adult"] = "" + selectedTab4
        params["city"] = detailsPojo?.results?.city ?: PrefUtil.getStringDefault(this, "jd_running_city", "")
        ResultPageApi.getInstance().fetchResponseLogged(HomepageUtils.createApiService(), params, this, "get_hotel_price", -1)
    }

    // DetailDataSource: the stay dates and the hotel price reply

    override fun getRating(): String? = checkInDay

    override fun getWebsite(): String? = checkOutDay

    override fun getAddress(): String = checkIn

    override fun getPhone(): String = checkOut

    override fun getDocIdValue(): String? = checkinLabel

    override fun getCityName(): String? = checkoutLabel

    override fun getResponseJson(): JSONObject? = hotelPriceMain

    /** Stores the guest count and asks for prices again. */
    override fun getCategoryCount(size: Int): Int {
        selectedTab4 = size
        fetchHotelPrice()
        return selectedTab4
    }

    /** Takes a check-in and check-out date chosen in a sheet. */
    override fun storeDetail(key: String, value: String) {
        setStayDates(key, value)
    }

    override fun onBackPressed() {
        if (binding.fragmentContainer.visibility == View.VISIBLE) {
            binding.fragmentContainer.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }



    /**
     * The request classes differ only in name. Headers come from HomepageUtils.getHeaderDataNew()
     * on every getHeaders call instead of being stored in a field.
     */
    class DetailPageRequestB(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailAnimationEndListener(private val serviceLayout: android.widget.LinearLayout, private val activity: DetailActivity) :
        android.animation.Animator.AnimatorListener {
        override fun onAnimationStart(animator: android.animation.Animator) {}

        override fun onAnimationEnd(animator: android.animation.Animator) {
          
            // Unless StateFlag.isEnabled() returns true, every child of serviceLayout is set to
            // alpha 0. For example, a layout with three children ends with all three fully
            // transparent.
            if (!StateFlag.isEnabled()) {
                for (i in 0 until serviceLayout.childCount) {
                    serviceLayout.getChildAt(i).alpha = 0f
                }
            }
            // Passing null clears any listener still attached to the view's shared property
            // animator, so an earlier listener is not called again when this fade ends.
            activity.binding.overlayView.animate().alpha(0f)
                .setDuration(300)
                .setListener(null)
            activity.binding.overlayView.visibility = android.view.View.GONE
           
            // The loading view is hidden on every animation end, whatever the flag returned.
            activity.binding.loadingView.visibility = android.view.View.GONE
        }

        override fun onAnimationCancel(animator: android.animation.Animator) {}
        override fun onAnimationRepeat(animator: android.animation.Animator) {}
    }

    class DetailPageRequestE(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailPageRequestF(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailPageRequestG(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    /**
     * Both callbacks return false, so Glide still does its default handling of the target. This
     * listener only sets superImage to GONE on a failed load and to VISIBLE once a bitmap is
     * ready.
     */
    class DetailImageListener(private val superImage: AppCompatImageView) :
        RequestListener<String, Bitmap> {

        override fun onException(e: java.lang.Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            superImage.visibility = android.view.View.GONE
            
            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            superImage.visibility = android.view.View.VISIBLE
            
            return false
        }
    }

    class DetailPageRequestI(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailSlideAnimationListener(private val details: JSONObject?, private val activity: DetailActivity) : android.view.animation.Animation.AnimationListener {

        override fun onAnimationStart(animation: android.view.animation.Animation?) {}

        override fun onAnimationEnd(animation: android.view.animation.Animation?) {
            // The 200 ms delay is posted to the main looper, so the activity methods run on the UI
            // thread after the slide ends. The activity and details stay referenced until then.
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                applyDelayedDetails(details, activity)
            }, 200)
        }

        override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}

        private fun applyDelayedDetails(details: JSONObject?, activity: DetailActivity) {
            // Null details skip both calls. Otherwise handleDetails always runs first and
            // refreshDetails second.
            details?.let {
                activity.handleDetails(it)
                activity.refreshDetails()
            }
        }
    }

    /**
     * The URL is read from url.element once, at construction. Later assignments to the same Ref do
     * not change this request's URL.
     */
    class DetailPageRequestL(url: Ref.ObjectRef<String>, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url.element, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class DetailPageRequestM(url: String?, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    companion object {
        private const val RATING_REQUEST = 996
        private const val CALENDAR_REQUEST = 678

        /** Keeps the app bar below the status bar. */
        @JvmStatic
        fun applyWindowInsets(activity: DetailActivity, view: View, insets: WindowInsetsCompat) {
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        }
    }
}
