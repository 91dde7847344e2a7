/*
 * Shows a business's product catalogue inside a detail screen as rows of products grouped by
 * category, with a horizontal row of category chips, a grid/list switch, an in-place product
 * search and infinite scrolling. Every load goes through loadCatalogueData, which builds request
 * parameters from the current fields and sends them with a string tag. onResponseSuccess uses that
 * same tag to pick one of four handlers, which parse products with parseProduct and either rebuild
 * or extend categoryProducts for the adapter. Two scroll modes share pageNo and the isLoading
 * guard: paging through categories while isFilter is true, and paging within one picked category
 * otherwise.
 */
package com.velrevan.search.b2b

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.base.BaseClass
import com.velrevan.search.databinding.ResultsPageBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.ProductCategoryListener
import com.velrevan.search.detailpage.RecyclerViewPagerTouchHelper
import com.velrevan.search.detailpage.adapters.ProductCategoryAdapter
import com.velrevan.search.detailpage.adapters.ProductFilterAdapter
import com.velrevan.search.detailpage.adapters.SearchSuggestionAdapter
import com.velrevan.search.detailpage.detailsbean.LineFiveObject
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean
import com.velrevan.search.detailpage.model.ProductBdData
import com.velrevan.search.detailpage.model.ProductCategoryList
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.model.TxtButtonData
import com.velrevan.search.resultpage.ActionInfo
import com.velrevan.search.resultpage.CatalogueInfo
import com.velrevan.search.resultpage.CatalogueItem
import com.velrevan.search.resultpage.PageMeta
import com.velrevan.search.resultpage.PharmacyData
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.resultpage.ResultPageView
import com.velrevan.search.resultpage.SearchPageModel
import com.velrevan.search.resultpage.SearchParam
import com.velrevan.search.resultpage.advancebestdeal.DealForm
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Network replies arrive through ResponseListener, chip taps through ProductCategoryListener, and
 * most ResultPageView members are answered with fixed empty or null values, because the list is
 * driven by this fragment's own handlers.
 */
class CatalogueProductFragment : Fragment(), ResponseListener, ResultPageView, VideoPlayerCallback, ProductCategoryListener {


    /**
     * Passed to every ProductCategoryAdapter and to the search adapter. initViews reads this
     * lateinit field, so setCatalogueCallback must run before the view is created.
     */
    private lateinit var callback: CatalogueCallback
    /**
     * Assigned in onCreateView; every other method reaches its views through it, so none may run
     * before the view is inflated.
     */
    lateinit var mBinding: ResultsPageBinding
    /**
     * This adapter is replaced rather than updated on the first catalogue response, on the first
     * tab response and on every layout switch. A reference kept from before one of those points no
     * longer drives the list.
     */
    private lateinit var categoryAdapter: ProductCategoryAdapter
    private lateinit var productSearchAdapter: SearchSuggestionAdapter
    /**
     * Read only through needsRefresh(). Nothing in this class assigns it, so it stays false.
     */
    private var needsRefresh = false
    /**
     * Set by handleTabResponse while the picked category has more products on the server than are
     * loaded. onScroll asks for another tab page only while this is true and isFilter is false.
     */
    private var paginationPending = false
    /**
     * Sent as viewall=1 when true and 0 otherwise. Picking a chip sets it; cancelling a pick
     * clears it unless the cancel reloads specific chips.
     */
    private var tabSelected = false
    /**
     * False means the next response starts fresh: handleTabResponse builds a new adapter, clearing
     * categoryProducts on page 1, and addBdProduct may insert the bd_data row. It is set true once a
     * first page is shown, and cleared by resetPagination and setLayoutType.
     */
    private var categoriesLoaded = false

    /**
     * Copies of the last onScrolled measurements, passed on to onScroll. setLayoutType zeroes
     * them.
     */
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * The "cnt" value of the category block in a full catalogue response. Zero hides the chip row
     * and turns off the adapter's loader.
     */
    private var categoryCount = 0
    private lateinit var filterCategoryAdapter: ProductFilterAdapter
    /**
     * Categories whose ids are sent as catidfilters. In category paging it holds up to three
     * upcoming categories, and its order must match the product groups of the pagination response.
     * In tab mode it holds the picked chips.
     */
    private var selectedCategoryFilters = ArrayList<ProductCategoryList>()
    private lateinit var categoryLayoutManager: LinearLayoutManager
    private lateinit var filterLayoutManager: LinearLayoutManager

    /**
     * Parsed from results.bd_data only while categoriesLoaded is false. It is never reset here, so
     * it keeps its value across reloads until a later response replaces it.
     */
    private var bdData: ProductBdData? = null
    /**
     * One-based row position taken from bd_data.pos. A value below 1 means the row is not
     * inserted.
     */
    private var bdPosition = 0
    /**
     * Index into allCategories of the last category whose products were requested or shown; -1
     * means none yet. loadNextCategoryPage continues after it, and the footer stays on while
     * allCategories.size > pageIndex + 1.
     */
    private var pageIndex = -1
    /**
     * Fixed value returned by the categoryId property.
     */
    private val categoryIdValue = "0"
    private val cityIdValue = ""
    private val emptyValue = ""
    private var docId = ""
    /**
     * searchId, searchReferral and dataSource are read from arguments in initViews. They are
     * copied into every parsed product or passed to every adapter built here.
     */
    private var searchId = ""
    private var searchReferral = ""
    private var dataSource = ""
    /**
     * "1" shows the search icon. Each full catalogue response overwrites it from
     * results.showSearch.
     */
    private var showSearchFlag = "1"
    /**
     * Sent as both pageno and pg_no. Page 1 is also the only page on which showEmptyState acts and
     * the full-page shimmer starts.
     */
    private var pageNo = 1
    /**
     * Layout mode handed to each ProductCategoryAdapter: 1 at start, then 0 for grid and 1 for
     * list as set by the title toggle.
     */
    private var layoutType = 1
    /**
     * Keeps page requests from overlapping. onScroll sets it before asking for more, and the
     * response handlers clear it. It starts true, so scrolling before the first response requests
     * nothing.
     */
    private var isLoading = true
    /**
     * True selects category paging in onScroll; false selects paging within the picked category.
     * Picking a chip clears it, and resetCategoryFilter sets it back.
     */
    private var isFilter = true
    /**
     * Every category from the last full catalogue response, in server order, with index 0 marked
     * selected. Product group i of that response takes its display fields from entry i + 1.
     */
    private var allCategories = ArrayList<ProductCategoryList>()
    /**
     * Chip data shown in rvCategoryFilter. It starts as a copy of allCategories, then
     * onCategoryPicked reorders it and changes which chips are selected.
     */
    private var filterCategories = ArrayList<ProductCategoryList>()
    /**
     * Rows shown in listFirst: one entry per category group plus at most one bd_data entry. The
     * same list object is handed to each new ProductCategoryAdapter, so the handlers change it in
     * place.
     */
    private var categoryProducts = ArrayList<ProductCategoryList>()
    /**
     * Backing list of productSearchAdapter. Each search response clears and refills it.
     */
    private var searchResults = ArrayList<ResultPageData>()
    private var isListLayout = true
    /**
     * Label copied into each parsed product. Handlers update it from add_info.bdtext before
     * parsing products, so a response's products carry that response's label.
     */
    private var bdText = "Get Best Price"
    private var city = ""
    private var area = ""
    /**
     * Written to the analytics tracker on each layout switch.
     */
    private var layoutViewType = "gridview"
    /**
     * Argument key forwarded as a request parameter and as an extra to the search screen, in both
     * cases only when its value is non-empty.
     */
    private val catalogueTypeKey = "catlgType"

    override val categoryId: String
        get() = categoryIdValue

    /**
     * Must be called before the fragment's view is created, since initViews passes callback to the
     * search adapter.
     */
    fun setCatalogueCallback(catalogueFragmentInterface: CatalogueCallback) {
        this.callback = catalogueFragmentInterface
    }

    fun setDetailActivity(catalogueFragment: DetailActivity) {
    }

    override fun setSelectedTab(i: Int) {
    }


    /**
     * Runs simulateSearchTouch 100 ms later on the main thread. By then toggleSearchBar has
     * already made the search layout visible.
     */
    private fun simulateTouchDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({ simulateSearchTouch() }, 100)
    }

    // Sends a down/up touch pair to the search field so it behaves as if tapped
    private fun simulateSearchTouch() {
        // Both events use the current uptime, position 0,0 in the field's own coordinates and no
        // meta state, so the field receives a complete tap with no movement.
        mBinding.searchField.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0f, 0f, 0
            )
        )
        mBinding.searchField.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0f, 0f, 0
            )
        )
    }

    /**
     * Appends the groups returned for the categories in selectedCategoryFilters. Each inner array
     * of products.data becomes one ProductCategoryList. Group i copies count, image, id, name and
     * view-all text from selectedCategoryFilters[i] when that index exists. Example: filters [C4,
     * C5, C6] and two returned arrays give rows for C4 and C5, and C6 gets no row.
     */
    private fun handlePaginationResponse(json: JSONObject) {
        try {

            if (json.length() > 0) {

                val results = json.optJSONObject("results")
                if (results != null && results.length() > 0) {
                    val add_info = results.optJSONObject("add_info")
                    if (add_info != null && add_info.length() > 0) {
                        // Updated before the products loop, so parseProduct stamps this response's
                        // label on every product below.
                        bdText = add_info.optString("bdtext", "Get Best Price").toString()
                    }

                    val products = results.optJSONObject("products")
                    if (products != null && products.length() > 0) {
                        val data2 = products.optJSONArray("data")
                        if (data2 != null && data2.length() > 0) {
                            // Each element of data is itself an array of product objects. A
                            // missing or empty inner array still adds a row with an empty product
                            // list.
                            for (i in 0 until data2.length()) {
                                val mCategory = ProductCategoryList()
                                val mProducts = ArrayList<ResultPageData>()
                                val products2 = data2.optJSONArray(i)
                                if (products2 != null && products2.length() > 0) {
                                    for (j in 0 until products2.length()) {
                                        val product = products2.optJSONObject(j)
                                        mProducts.add(parseProduct(product))
                                    }
                                }
                                mCategory.setmMainList(mProducts)
                                if (selectedCategoryFilters.size != 0) {
                                    if (selectedCategoryFilters.size > i) {
                                        val mList = selectedCategoryFilters[i]
                                        mCategory.setDocCntText(mList.getDocCntText())
                                        mCategory.setDocCount(mList.getDocCount())
                                        mCategory.setImg(mList.getImg())
                                        mCategory.setPsvNodeId(mList.getPsvNodeId())
                                        mCategory.setPsvNodeName(mList.getPsvNodeName())
                                        mCategory.setViewAllText(mList.getViewAllText())
                                    }
                                }
                                categoryProducts.add(mCategory)
                            }
                        }
                        // Clearing isLoading lets onScroll request the next set. categoriesLoaded
                        // stays true, so tab and bd_data logic treat the list as already started.
                        isLoading = false
                        categoriesLoaded = true
                        categoryAdapter.setLoaderEnabled(true)

                        categoryAdapter.updateProducts(categoryProducts)
                        JdMartUtils.log("CatalogueProducts::category size::" + allCategories.size)
                        // Footer stays while categories remain after pageIndex. Example: with 8
                        // categories, pageIndex 6 gives 8 > 7 and keeps the footer; pageIndex 7
                        // removes it.
                        if (allCategories.size > pageIndex + 1) {
                            categoryAdapter.enableFooter(true)
                        } else {
                            categoryAdapter.enableFooter(false)
                        }
                        categoryAdapter.notifyDataSetChanged()
                    }
                } else {
                    // A response without results stops the footer, so no loading row is left at
                    // the end of the list.
                    categoryAdapter.enableFooter(false)
                    categoryAdapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            // Any exception is logged, and categoryProducts keeps whatever rows were added before
            // it.
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * Builds one ResultPageData with opt* reads, so a missing key gives an empty string, 0 or null
     * instead of failing. The work is split into outer try blocks: an exception in the first or
     * second discards everything parsed and returns a blank ResultPageData. Inner try blocks
     * around single fields swallow their own failures, and parsing continues with the next field.
     */
    private fun parseProduct(product: JSONObject): ResultPageData {
        val v = ResultPageData()
        try {
            v.setOrigImage(product.optString("orig_image", ""))
            v.setDocId(product.optString("docid"))
            v.setNcatId(product.optString("ncatid"))
            v.setName(product.optString("name"))
            v.setNameLn(product.optString("nameln"))
            v.setDistance(product.optString("distance"))
            // The same NewAddress value fills both the address and the new-address fields.
            v.setAddress(product.optString("NewAddress"))
            v.setNewAddress(product.optString("NewAddress"))
            v.setNewAddressLn(product.optString("NewAddressln"))
            v.setLat(product.optString("lat"))
            v.setLon(product.optString("lon"))
            v.setPaidStatus(product.optString("paidStatus"))
            v.setCompRating(product.optString("compRating"))
            v.setVerified(product.optString("verified"))
            v.setRateThis(product.optString("rateThis"))
            v.setPdg(product.optString("pdg"))
            v.setMapPointer(product.optString("mappointer"))

            // The label, search id and referral come from fragment fields rather than from the
            // product object, and initDefaults runs between these setters.
            v.setBdText(bdText)
            v.initDefaults()
            v.setSearchId(searchId)
            v.setSearchReferral(searchReferral)

            // opstring is stored as its JSON text, and only when the key holds an object.
            if (product.opt("opstring") != null && product.opt("opstring") is JSONObject && product.optJSONObject("opstring") != null) {
                v.setOpString(product.optJSONObject("opstring").toString())
            }
            v.setArea(product.optString("area"))
            v.setOpenNow(product.optInt("opennow"))
            v.setType(product.optString("type"))
            v.setVNumber(product.optString("VNumber"))
            v.setTotalReviews(product.optString("totalReviews"))
            v.setVideo(product.optString("video"))
            v.setCity(product.optString("city"))
            v.setThumbnail(product.optString("thumbnail"))
            v.setCallALocation(product.optString("callalocation"))
            v.setCanCall(product.optString("cancall"))
            try {
                // An object under linefive is converted with Gson into a LineFiveObject. Any other
                // value is stored as plain text, and a conversion failure leaves both fields
                // unset.
                if (product.opt("linefive") != null && product.opt("linefive") is JSONObject) {
                    val linefive = product.optJSONObject("linefive")
                    v.setLineFiveObject(Gson().fromJson(linefive.toString(), LineFiveObject::class.java))
                } else v.setLineFive(product.optString("linefive"))
            } catch (e: Exception) {
            }

            v.setLineFiveColor(product.optString("linefivecolor"))
            v.setNewAdd(product.optString("newadd"))
            v.setPhotoCount(product.optString("photocnt"))
            v.setNewAddColor(product.optString("newaddcolor"))
            v.setPSeparator(product.optString("p_separator"))
            v.setRfqLink(product.optString("rfqlink"))
            v.setPid(product.optString("pid"))
            v.setAskMobile(product.optString("ask_mobile"))
            v.setPdesc(product.optString("pdesc"))
            v.setPdescText(product.optString("pdesc_text"))
            v.setSpecs(product.optString("specs"))
            v.setSmsEmailLink(product.optString("smsemaillink"))
            try {
                v.setNoPrice(product.optString("noprice"))
            } catch (e: Exception) {
            }

            // Only the first element of a vid_node array is used, and only when its url is
            // non-blank after trimming. A vid_node given as a single object is handled further
            // down instead.
            if (product.optJSONArray("vid_node") != null && product.optJSONArray("vid_node").length() > 0) {
                try {
                    if (product.optJSONArray("vid_node") != null && product.optJSONArray("vid_node").length() != 0 && product.optJSONArray("vid_node").get(0) is JSONObject) {
                        val url = (product.optJSONArray("vid_node").get(0) as JSONObject).optString("url")
                        if (url.trim().length > 0) {
                            val mVideoItem = Gson().fromJson((product.optJSONArray("vid_node").get(0) as JSONObject).toString(), VideoItem::class.java)
                            if (mVideoItem != null) {
                                v.setVideoNode(mVideoItem)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            v.setDisBold(product.optString("disbold"))
            v.setVerticalName(product.optString("vertical_name"))
            v.setPeOffer(product.optString("pe_offer"))
        } catch (e: Exception) {
            // Any failure in the block above returns a blank item rather than a half-filled one.
            return ResultPageData()
        }
        try {
            // pharmacy_data is converted whole with Gson. A conversion failure leaves it unset
            // without affecting the rest of the item.
            if (product.optJSONObject("pharmacy_data") != null) {
                val mPharmacyData = Gson().fromJson(product.getJSONObject("pharmacy_data").toString(), PharmacyData::class.java)
                v.setPharmacyData(mPharmacyData)
            }
        } catch (e: Exception) {
        }
        try {
            // The vertical object is keyed by this product's vertical_name, read earlier. From
            // that entry, each actionurl element becomes a SearchParam with button_text as key,
            // button_url as value and any val strings as options. Example: vertical_name "shop"
            // reads vertical.shop.actionurl.
            if (product.has("vertical") && product.opt("vertical") is JSONObject && product.optJSONObject("vertical") != null && product.optJSONObject("vertical").optJSONObject(v.getVerticalName()) != null) {
                val array = product.optJSONObject("vertical").optJSONObject(v.getVerticalName()).optJSONArray("actionurl")
                val list = ArrayList<SearchParam>()
                for (i in 0 until array.length()) {
                    val `object` = array.optJSONObject(i)
                    val mSearchParam = SearchParam()
                    mSearchParam.setKey(`object`.optString("button_text", ""))
                    mSearchParam.setValue(`object`.optString("button_url", ""))
                    if (`object`.optJSONArray("val") != null && `object`.optJSONArray("val").length() > 0) {
                        val filter = ArrayList<String>()
                        for (j in 0 until `object`.optJSONArray("val").length()) {
                            filter.add(`object`.optJSONArray("val").optString(j))
                        }
                        mSearchParam.setOptions(filter)
                    }
                    list.add(mSearchParam)
                }
                v.setActionUrls(list)
            }
        } catch (e: Exception) {
        }
        try {
            // viewchange values are read as ints and dimages as strings, each kept in array order.
            if (product.optJSONArray("viewchange") != null) {
                val viewChanges = ArrayList<Int>()
                for (i in 0 until product.optJSONArray("viewchange").length()) {
                    viewChanges.add(product.optJSONArray("viewchange").optInt(i))
                }
                v.setViewChange(viewChanges)
            }
            if (product.optJSONArray("dimages") != null) {
                val mainImages = ArrayList<String>()
                for (i in 0 until product.optJSONArray("dimages").length()) {
                    mainImages.add(product.optJSONArray("dimages").optString(i))
                }
                v.setDImages(mainImages)
            }
            if (product.optJSONArray("vertical_data") != null) {
                try {
                    val `object` = product.optJSONArray("vertical_data")
                    // Each vertical_data element is converted with Gson, and the raw array is kept
                    // alongside the list. A failure on any element skips both setters.
                    if (`object`.toString().length != 0 && `object`.length() > 0) {
                        val verticaldata = ArrayList<VerticalDataBean>()
                        for (i in 0 until `object`.length()) {
                            val response: VerticalDataBean = Gson().fromJson(`object`.optJSONObject(i).toString(), VerticalDataBean::class.java)
                            verticaldata.add(response)
                        }
                        v.setVerticalData(verticaldata)
                        v.setVerticalDataArray(`object`)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            v.setTotJdReviews(product.optString("totJdReviews"))
            // catalogue becomes a CatalogueInfo. dn and thumbnails become string lists, each res
            // string is wrapped in a CatalogueItem, and tot defaults to 0. Each list is set only
            // when its key holds a non-empty array.
            if (product.opt("catalogue") != null && product.opt("catalogue") is JSONObject && product.optJSONObject("catalogue") != null) {
                val `object` = product.optJSONObject("catalogue")
                val mainList = CatalogueInfo()
                if (`object`.has("dn") && `object`.get("dn") is JSONArray && `object`.optJSONArray("dn") != null && `object`.optJSONArray(
                        "dn"
                    ).length() > 0
                ) {
                    val list = ArrayList<String>()
                    for (i in 0 until `object`.optJSONArray("dn").length()) {
                        list.add(`object`.optJSONArray("dn").optString(i))
                    }
                    mainList.setDn(list)
                }
                if (`object`.has("thumbnails") && `object`.get("thumbnails") is JSONArray && `object`.optJSONArray("thumbnails") != null && `object`.optJSONArray(
                        "thumbnails"
                    ).length() > 0
                ) {
                    val list_thumbnails = ArrayList<String>()
                    for (i in 0 until `object`.optJSONArray("thumbnails").length()) {
                        list_thumbnails.add(`object`.optJSONArray("thumbnails").optString(i))
                    }
                    mainList.setThumbnails(list_thumbnails)
                }
                if (`object`.has("res") && `object`.get("res") is JSONArray && `object`.optJSONArray("res") != null && `object`.optJSONArray("res").length() > 0) {
                    val res = ArrayList<CatalogueItem>()
                    for (i in 0 until `object`.optJSONArray("res").length()) {
                        val mData = CatalogueItem()
                        mData.setValue(`object`.optJSONArray("res").optString(i))
                        res.add(mData)
                    }
                    mainList.setResults(res)
                }
                mainList.setTotal(`object`.optInt("tot", 0))
                v.setCatalogue(mainList)
            }
            // attr_data maps node1 and node2 to category id and name, node1font and node2font to
            // label and hint, and node1color to a PageMeta whose img defaults to "0".
            if (product.opt("attr_data") != null && product.opt("attr_data") is JSONObject && product.optJSONObject("attr_data") != null) {
                val pageData = product.optJSONObject("attr_data")
                val mSearchModel = SearchPageModel()
                mSearchModel.setCategoryId(pageData.optString("node1", ""))
                mSearchModel.setCategoryName(pageData.optString("node2", ""))
                mSearchModel.setLabel(pageData.optString("node1font", ""))
                mSearchModel.setHint(pageData.optString("node2font", ""))
                if (pageData.optJSONObject("node1color") != null) {
                    val mPageMeta = PageMeta()
                    mPageMeta.setColour(pageData.optJSONObject("node1color").optString("colour", ""))
                    mPageMeta.setImg(pageData.optJSONObject("node1color").optString("img", "0"))
                    mSearchModel.setPageMeta(mPageMeta)
                }
                try {
                    val node3 = pageData.optJSONArray("node3")
                    if (node3 != null && node3.length() > 0) {
                        for (i in 0 until node3.length()) {
                            // node3 is read by position: 0 subtitle, 1 icon URL, 2 header text, 3
                            // footer. Elements after index 3 are ignored.
                            when (i) {
                                0 -> mSearchModel.setSubtitle(node3.optString(i))
                                1 -> mSearchModel.setIconUrl(node3.optString(i))
                                2 -> mSearchModel.setHeaderText(node3.optString(i))
                                3 -> mSearchModel.setFooter(node3.optString(i))
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                v.setAttrData(mSearchModel)
            }
            try {
                // When vid_node is an object it is converted whole. When it is an array,
                // optJSONObject gives null and the earlier array handling stands.
                if (product.optJSONObject("vid_node") != null) {
                    val mVideoJSON = product.optJSONObject("vid_node")
                    if (mVideoJSON != null) {
                        val mVideoItem = Gson().fromJson(mVideoJSON.toString(), VideoItem::class.java)
                        v.setVideoNode(mVideoItem)
                    }
                }
            } catch (e: Exception) {
            }
            v.setFavFlag(product.optInt("favflag"))
            v.setPriceRange(product.optString("pricerange"))
            v.setDiscountOffer(product.optString("discount_Offer"))
            v.setJadooPic(product.optString("Jadoopic"))
            v.setBdParams(product.optString("bd_params"))
            // The an object's one-letter keys t, m, l and v map to title, message, link and value,
            // each defaulting to empty text.
            if (product.opt("an") != null && product.opt("an") is JSONObject && product.optJSONObject("an") != null) {
                val mActionInfo = ActionInfo()
                val AN = product.optJSONObject("an")
                mActionInfo.setTitle(AN.optString("t", ""))
                mActionInfo.setMessage(AN.optString("m", ""))
                mActionInfo.setLink(AN.optString("l", ""))
                mActionInfo.setValue(AN.optString("v", ""))
                v.setAnData(mActionInfo)
            }
            try {
                // specs given as an array of objects becomes a typed list. Non-object entries are
                // skipped, and the list is set only if at least one entry converted. The earlier
                // optString("specs") has already stored the same value as text.
                if (product.optJSONArray("specs") != null && product.optJSONArray("specs").length() > 0) {
                    val array: JSONArray = product.optJSONArray("specs")
                    val mList: MutableList<ProductResultPageSpecsList> = ArrayList()
                    for (i in 0 until array.length()) {
                        val `object`: JSONObject? = array.optJSONObject(i)
                        if (`object` != null) {
                            val response = Gson().fromJson(`object`.toString(), ProductResultPageSpecsList::class.java)
                            mList.add(response)
                        }
                    }
                    if (mList.size > 0) {
                        v.setSpecsList(mList)
                    }
                }
            } catch (e: Exception) {
            }
            // Click and view counters start at "0" for every parsed product.
            v.setClickCount("0")
            v.setViewCount("0")
            v.setSearchReferral(searchReferral)
        } catch (e: Exception) {
            return ResultPageData()
        }
        try {
            v.setSearchId(searchId)
        } catch (e: Exception) {
        }

        // A failure in this last block also returns a blank item; otherwise the fully built item
        // is returned.
        try {
            if (product.optJSONObject("event_data") != null) {
                v.setEventData(product.optJSONObject("event_data").toString())
            }
            v.setShareUrl(product.optString("sharedt_url"))
            return v
        } catch (e: Exception) {
        }

        return ResultPageData()
    }

    /**
     * Replaces the search suggestions with every product from every group in products.data,
     * flattened into one list in server order. The list is cleared and the adapter notified before
     * parsing, so old results disappear even if parsing fails. If no products are found,
     * showEmptyState is called, and it acts only on page 1.
     */
    private fun handleSearchResponse(json: JSONObject) {
        try {
            searchResults.clear()
            productSearchAdapter.notifyDataSetChanged()

            // Navigate through JSON safely with step-by-step checks
            val results = if (json.length() > 0) json.optJSONObject("results") else null
            val products = if (results != null && results.length() > 0) results.optJSONObject("products") else null
            val data = if (products != null && products.length() > 0) products.optJSONArray("data") else null

            if (data != null && data.length() > 0) {
                for (i in 0 until data.length()) {
                    val data2 = data.optJSONArray(i)
                    if (data2 != null && data2.length() > 0) {
                        for (j in 0 until data2.length()) {
                            val product = data2.optJSONObject(j)
                            val mSearchData = parseProduct(product)
                            searchResults.add(mSearchData)
                        }
                    }
                }

                if (searchResults.size > 0) {
                    mBinding.listThird.visibility = View.VISIBLE
                    // Gives the adapter the query text that these results belong to. The list then
                    // scrolls back to its first item.
                    productSearchAdapter.updateSearchText(mBinding.searchField.text.toString())
                    mBinding.listThird.smoothScrollToPosition(0)
                } else {
                    showEmptyState()
                }
            } else {
                showEmptyState()
            }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }


    /**
     * Loads the picked category's products into a single row. On a first page (categoriesLoaded
     * false, pageNo 1) categoryProducts is cleared and a new row is built. On later pages products go into
     * the first row's existing list, so all tab pages gather in one group. The "cnt" of products
     * decides whether more pages follow.
     */
    private fun handleTabResponse(json: JSONObject) {
        try {
            var mList = ProductCategoryList()

            if (!categoriesLoaded && pageNo == 1) {
                categoryProducts.clear()
            } else {
                if (categoryProducts.size > 0) {
                    mList = categoryProducts[0]
                }
            }
            if (json.length() <= 0) return

            // Navigate through JSON safely with step-by-step checks
            val results = json.optJSONObject("results")
            if (results != null && results.length() > 0) {
                val addInfo = results.optJSONObject("add_info")
                if (addInfo != null && addInfo.length() > 0) {
                    bdText = addInfo.optString("bdtext", "Get Best Price")
                }
            }
            val products = if (results != null && results.length() > 0) results.optJSONObject("products") else null
            val data = if (products != null && products.length() > 0) products.optJSONArray("data") else null
            if (data != null && data.length() > 0) {
                // Products are added to the list mList already holds: the accumulated list of row
                // 0 on later pages, or the new row's list on a first page.
                val mProducts = mList.getmMainList()
                for (i in 0 until data.length()) {
                    val data2 = data.optJSONArray(i)
                    if (data2 != null && data2.length() > 0) {
                        for (j in 0 until data2.length()) {
                            val product = data2.optJSONObject(j)
                            val mSearchData = parseProduct(product)
                            mProducts.add(mSearchData)
                        }
                    }
                }
                mList.setmMainList(mProducts)
                // On later pages mList is already categoryProducts[0], so it is not added a second
                // time.
                if (categoryProducts.isEmpty()) {
                    categoryProducts.add(mList)
                }
                isLoading = false
                categoryAdapter.setLoaderEnabled(false)
                categoryAdapter.updateProducts(categoryProducts)
                // products cannot be null here, because data was read from it.
                val totalProducts = products!!.optInt("cnt")

                // First page, or first reply after a layout switch: the old adapter is detached,
                // and a new one is built over the single-row list with the current layoutType.
                if (!categoriesLoaded) {
                    categoriesLoaded = true
                    mBinding.listFirst.adapter = null
                    categoryAdapter = ProductCategoryAdapter(
                        requireActivity(), categoryProducts, this, layoutType,
                        callback, this, searchId,
                        dataSource, searchReferral, this
                    )
                    categoryAdapter.setLoaderEnabled(false)
                    mBinding.listFirst.adapter = categoryAdapter
                    mBinding.listFirst.visibility = View.VISIBLE
                    updateSearchIcon(mBinding.ivSearch)
                }

                // Example: 15 products loaded and cnt 40 sets paginationPending and shows the
                // footer. After three pages, 45 is not below 40, so paging stops.
                if (mProducts.size < totalProducts) {
                    JdMartUtils.log("catalogue data=> products is less ::" + mProducts.size)
                    paginationPending = true
                    categoryAdapter.enableFooter(true)
                    categoryAdapter.notifyDataSetChanged()
                } else {
                    paginationPending = false
                    categoryAdapter.enableFooter(false)
                    categoryAdapter.notifyDataSetChanged()
                }
            } else {
                // A response with no products ends tab paging and clears isLoading.
                paginationPending = false
                isLoading = false
                categoryAdapter.enableFooter(false)
                categoryAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * Returns paging to a first-page state. Callers adjust pageIndex, isFilter and
     * selectedCategoryFilters themselves.
     */
    private fun resetPagination() {
        categoriesLoaded = false
        isLoading = true
        pageNo = 1
        paginationPending = false
    }

    /**
     * Inserts the bd_data product as its own row, only while categoriesLoaded is false, so it
     * happens at most once per fresh load. pos is parsed with toInt: a non-numeric pos, or a
     * response without bd_data, throws inside the try and adds nothing. Example: pos "3" with 5
     * groups inserts at index 2, making it the third row; with only 2 groups it is appended.
     */
    private fun addBdProduct(
        json: JSONObject,
        categoryProducts: ArrayList<ProductCategoryList>
    ) {
        try {
            val results = json.optJSONObject("results")
            if (results != null && results.length() > 0) {
                if (!categoriesLoaded) {
                    val bd_data = results.optJSONObject("bd_data")
                    val pos = bd_data.optString("pos", "0")
                    bdPosition = pos.toInt()
                    val data = bd_data.optJSONArray("data")
                    if (data != null && data.length() > 0) {
                        bdData = VectorApp.getInstance().formParams.fromJson(data.get(0).toString(), ProductBdData::class.java)
                        JdMartUtils.log("bd_data=>$bdData")
                        JdMartUtils.log("bd_data=>$bdPosition")
                    }
                }

                // Add BD product to category list if conditions are met
                if (!categoriesLoaded && bdData != null && bdPosition >= 1) {
                    val bdProduct = ProductCategoryList()
                    bdProduct.setProductBdData(bdData)
                    if (categoryProducts.size >= bdPosition) {
                        categoryProducts.add(bdPosition - 1, bdProduct)
                        JdMartUtils.log("productBdData=>$bdPosition")
                    } else {
                        categoryProducts.add(bdProduct)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds everything from a full catalogue response: the category list and chip row, the
     * product groups, the bd_data row, a new adapter and the paging state. It does this only when
     * both category and products are non-empty; otherwise it only hides the progress shimmer.
     * pageIndex ends at the last category index used, and category paging continues from there.
     */
    private fun handleCatalogueResponse(json: JSONObject) {
        try {
            AppLogger2.logMessage("catalogue response=>$json")

            // Navigate through JSON safely with step-by-step checks
            if (json.length() > 0) {
                val results = json.optJSONObject("results")
                if (results != null && results.length() > 0) {
                    val addInfo = results.optJSONObject("add_info")
                    if (addInfo != null && addInfo.length() > 0) {
                        bdText = addInfo.optString("bdtext", "Get Best Price")
                    }
                    val category = results.optJSONObject("category")
                    val products = results.optJSONObject("products")

                    if (category != null && category.length() > 0 && products != null && products.length() > 0) {
                        // categoryCount later decides whether the chip row and the adapter's
                        // loader are shown.
                        categoryCount = category.optInt("cnt", 0)
                        // All three lists are emptied before refilling, so a repeated full load
                        // replaces the old rows instead of adding to them.
                        categoryProducts.clear()
                        allCategories.clear()
                        filterCategories.clear()

                        val categoryData = category.optJSONArray("data")

                        if (categoryData != null && categoryData.length() > 0) {
                            for (i in 0 until categoryData.length()) {
                                val `object` = categoryData.optJSONObject(i)
                                // Each category object is converted with the Gson instance held by
                                // the application object.
                                val mList = VectorApp.getInstance().formParams.fromJson(`object`.toString(), ProductCategoryList::class.java)
                                allCategories.add(mList)
                                JdMartUtils.log("category data=>$categoryData")
                            }

                            if (allCategories.size > 0) {
                                // The first category is marked selected. The chip row gets a copy
                                // of the list, so reordering chips leaves allCategories untouched.
                                allCategories[0].setSelected(true)
                                mBinding.rvCategoryFilter.visibility = View.VISIBLE
                                filterCategories.addAll(allCategories)
                                filterCategoryAdapter = ProductFilterAdapter(requireActivity(), filterCategories, this)
                                mBinding.rvCategoryFilter.adapter = filterCategoryAdapter
                                filterCategoryAdapter.notifyDataSetChanged()
                            }
                        }

                        val productsData = products.optJSONArray("data")
                        if (productsData != null && productsData.length() > 0) {
                            for (i in 0 until productsData.length()) {
                                val mCategory = ProductCategoryList()
                                val mProducts = ArrayList<ResultPageData>()
                                val products_2 = productsData.optJSONArray(i)

                                if (products_2 != null && products_2.length() > 0) {
                                    for (j in 0 until products_2.length()) {
                                        val product = products_2.optJSONObject(j)
                                        val res = parseProduct(product)
                                        mProducts.add(res)
                                    }
                                }

                                // Process category data if available
                                mCategory.setmMainList(mProducts)
                                // Example: 6 categories and 3 groups give groups the metadata of
                                // categories 1, 2 and 3, with pageIndex ending at 3. The footer
                                // stays on, since 6 > 4. When there are as many groups as
                                // categories, the last group gets no metadata.
                                if (allCategories.size != 0 && allCategories.size > i + 1) {
                                    val `object` = allCategories[i + 1]
                                    pageIndex = i + 1
                                    mCategory.setDocCntText(`object`.getDocCntText())
                                    mCategory.setDocCount(`object`.getDocCount())
                                    mCategory.setImg(`object`.getImg())
                                    mCategory.setPsvNodeId(`object`.getPsvNodeId())
                                    mCategory.setPsvNodeName(`object`.getPsvNodeName())
                                    mCategory.setViewAllText(`object`.getViewAllText())
                                }
                                categoryProducts.add(mCategory)
                            }
                        }

                        // This must run before categoriesLoaded is set true below, since
                        // addBdProduct does nothing once it is set.
                        addBdProduct(json, categoryProducts)

                        categoryAdapter = ProductCategoryAdapter(
                            requireActivity(), categoryProducts, this, layoutType,
                            callback, this, searchId,
                            dataSource, searchReferral, this
                        )
                        mBinding.listFirst.adapter = categoryAdapter
                        mBinding.listFirst.visibility = View.VISIBLE
                        updateSearchIcon(mBinding.ivSearch)

                        isLoading = false
                        categoriesLoaded = true

                        // No categories means the chip row is hidden and the adapter shows no
                        // loader.
                        if (categoryCount == 0) {
                            mBinding.rvCategoryFilter.visibility = View.GONE
                            categoryAdapter.setLoaderEnabled(false)
                        } else {
                            mBinding.rvCategoryFilter.visibility = View.VISIBLE
                            categoryAdapter.setLoaderEnabled(true)
                        }

                        // Passes the city and area read from the arguments in initViews.
                        categoryAdapter.setLocation(city, area)

                        if (allCategories.size > pageIndex + 1) {
                            categoryAdapter.enableFooter(true)
                            categoryAdapter.notifyDataSetChanged()
                        } else {
                            categoryAdapter.enableFooter(false)
                            categoryAdapter.notifyDataSetChanged()
                        }
                        hideProgressBar()
                    } else {
                        hideProgressBar()
                    }
                } else {
                    hideProgressBar()
                }
            }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }

    }

    /**
     * Picks up to three consecutive categories after pageIndex and requests their products. The
     * test i == pageIndex + 1 keeps matching because pageIndex grows inside the loop. Example:
     * pageIndex 1 with 6 categories selects indices 2, 3 and 4 and leaves pageIndex at 4. With
     * pageIndex 5 nothing is selected, no request is made, and isLoading stays as onScroll set it.
     */
    fun loadNextCategoryPage() {
        try {
            selectedCategoryFilters.clear()

            if (pageIndex <= allCategories.size) {
                for (i in 0 until allCategories.size) {
                    if (selectedCategoryFilters.size < 3 && i == pageIndex + 1) {
                        JdMartUtils.log("catalogue data=>i inside::$i")
                        pageIndex += 1
                        val item = allCategories[i]
                        selectedCategoryFilters.add(item)
                    }
                }
            }

            if (selectedCategoryFilters.isNotEmpty()) {
                loadCatalogueData("CATALOGUE_PRODUCT_PAGINATION")
            }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * Acts only on page 1, so a failed later page keeps the rows already shown. It shows the empty
     * layout and overlay and hides both lists, the search icon and the title toggle.
     */
    private fun showEmptyState() {
        if (pageNo == 1) {
            mBinding.emptyLayout.visibility = View.VISIBLE
            mBinding.titleText.visibility = View.GONE
            if (mBinding.rvCategoryFilter.visibility === View.VISIBLE) mBinding.rvCategoryFilter.visibility =
                View.VISIBLE
            mBinding.overlayView.visibility = View.VISIBLE
            mBinding.listFirst.visibility = View.GONE
            mBinding.ivSearch.visibility = View.GONE
            mBinding.listThird.visibility = View.GONE
        }
    }


    /**
     * Sends one catalogue request tagged apiTag, and onResponseSuccess uses that tag to choose the
     * handler. Without a network a toast is shown and onResponseFailure restores the paging flags
     * the caller already changed.
     */
    private fun loadCatalogueData(apiTag: String) {
        JdMartUtils.log("catalogue data=> :: call api::$apiTag")
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                mBinding.emptyLayout.visibility = View.GONE
                mBinding.overlayView.visibility = View.VISIBLE
                // Search requests leave the list, chip row and title as they are.
                if (apiTag != "CATALOGUE_PRODUCT_SEARCH") {
                    mBinding.titleText.visibility = View.VISIBLE
                    mBinding.rvCategoryFilter.visibility = View.VISIBLE
                    mBinding.listFirst.visibility = View.VISIBLE
                    updateSearchIcon(mBinding.ivSearch)

                    // The full-page shimmer starts only on page 1, and only if it is not already
                    // showing.
                    if (mBinding.shimmerThird.visibility !== View.VISIBLE && pageNo == 1) {
                        showSearchShimmer()
                    }
                }

                val params: MutableMap<String, String> = LinkedHashMap()
                params["docid"] = docId
                params["limit"] = "15"
                params["tab"] = "products"
                // viewall tells the server whether a single picked category is being viewed.
                if (tabSelected) {
                    params["viewall"] = "1"
                } else {
                    params["viewall"] = "0"
                }
                try {
                    // pid is sent only when it is non-blank after trimming spaces and control
                    // characters.
                    if (arguments != null && requireArguments().getString("pid") != null) {
                        val pid: String = requireArguments().getString("pid").toString()
                        if (pid.trim { it <= ' ' }.length > 0) {
                            params["pid"] = requireArguments().getString("pid").toString()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Non-empty search text takes precedence over any category filter. With text
                // present the request becomes a search, and catidfilters is not sent even for tab
                // or pagination tags.
                if (mBinding.searchField.getText().toString().length > 0) {
                    mBinding.listThird.visibility = View.GONE
                    showProductShimmer()
                    params["searchType"] = "b2bCatalogueSearch"
                    params["searchString"] = mBinding.searchField.getText().toString()
                } else {
                    params["searchType"] = "vcatalogue"
                    if (selectedCategoryFilters.isNotEmpty()) {
                        val mIds = ArrayList<String>()
                        for (i in selectedCategoryFilters.indices) {
                            mIds.add(selectedCategoryFilters[i].getPsvNodeId())
                        }

                        // Example: ids "12" and "34" give the list text "[12, 34]", which becomes
                        // "12,34".
                        val mPSVIds = mIds.toString()
                        params["catidfilters"] = mPSVIds.replace("[", "").replace("]", "").replace(", ", ",")
                    }
                }

                // The same page number is sent under both keys.
                params["pageno"] = pageNo.toString()
                params["pg_no"] = pageNo.toString()
                JdMartUtils.log("catalogue data=>$params")
                // requireArguments throws when no arguments were set, and the outer try then logs
                // it and sends nothing.
                if (requireArguments().getString(catalogueTypeKey) != null) {
                    val typeOfCatalogue = requireArguments().getString(catalogueTypeKey).toString()
                    if (typeOfCatalogue.length > 0) {
                        params[catalogueTypeKey] = requireArguments().getString(catalogueTypeKey).toString()
                    }
                }
                // This fragment is passed as the listener, so the reply comes back through
                // onResponseSuccess with apiTag.
                ResultPageApi.getInstance()
                    .requestCatalogue(HomepageUtils.createMarchApiAlt(), params, this, apiTag, -1)
            } else {
                HomepageUtils.showToastLowOffset(
                    VectorApp.getInstance(),
                    (VectorApp.getInstance().resources.getString(R.string.no_network_available))
                )
                onResponseFailure(apiTag)
            }

        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * shimmerSecond is shown by showProductShimmer and hidden here. onResponseSuccess hides it for
     * every reply.
     */
    private fun hideCategoryShimmer() {
        mBinding.shimmerSecond.visibility = View.GONE
        mBinding.shimmerSecond.stopShimmer()
    }

    /**
     * shimmerFirst is shown by showSearchShimmer and hidden here, for every reply.
     */
    private fun hideProductShimmer() {
        mBinding.shimmerFirst.visibility = View.GONE
        mBinding.shimmerFirst.stopShimmer()
    }


    private fun showSearchShimmer() {
        mBinding.shimmerFirst.visibility = View.VISIBLE
        mBinding.shimmerFirst.startShimmer()
    }

    private fun showProductShimmer() {
        mBinding.shimmerSecond.visibility = View.VISIBLE
        mBinding.shimmerSecond.startShimmer()
    }

    /**
     * Shows the given icon only when showSearchFlag is exactly "1".
     */
    private fun updateSearchIcon(iconSecond: ImageView) {
        if (showSearchFlag == "1") {
            iconSecond.visibility = View.VISIBLE
        } else {
            iconSecond.visibility = View.GONE
        }
    }

    /**
     * The last computed keyboard gap. An unchanged value returns early, so layout passes that
     * don't change the height do no work.
     */
    private var lastKeyboardHeight = 0
    /**
     * Host pager bottom margin in dp: 57 while the host footer is shown, 0 otherwise.
     */
    private var bottomMarginDp = 0
    /**
     * Created once and reused, so removeKeyboardListener can remove the same instance that was
     * added.
     */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun addKeyboardListener() {
        if (keyboardListener == null) {
            keyboardListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardVisibility() }
        }
        mBinding.errorLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener)
    }

    private fun removeKeyboardListener() {
        if (keyboardListener != null) {
            mBinding.errorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener)
        }
    }

    /**
     * Treats the gap between the root view height and the visible window frame as the keyboard
     * height. Example: a root of 2400 px and a visible frame of 1400 px give 1000. With navigation
     * bar heights of 130 and 130 the threshold is 360, so the keyboard counts as open and the host
     * footer is hidden. A host that is not a DetailActivity throws and is caught.
     */
    private fun checkKeyboardVisibility() {
        try {
            val rect = Rect()
            mBinding.errorLayout.getWindowVisibleDisplayFrame(rect)
            val screenHeight: Int = mBinding.errorLayout.getRootView().getHeight()
            val keypadHeight = screenHeight - (rect.bottom - rect.top)
            if (lastKeyboardHeight == keypadHeight) return
            lastKeyboardHeight = keypadHeight
            if (keypadHeight > HomepageUtils.getNavigationBarHeightFromMetrics(requireActivity()) + 100 + HomepageUtils.getNavigationBarHeight()) {
                (activity as DetailActivity?)!!.mBinding.footerLayout.setVisibility(View.GONE)
                bottomMarginDp = 0
            } else {
                val mInfo = (activity as DetailActivity?)!!.detailsPojo
                // When closed, the footer shows only if the host's footerinfo list is non-empty. A
                // null anywhere in that chain throws, and the method returns before the margin
                // step.
                if (mInfo?.results?.footerinfo?.size!! > 0) {
                    (activity as DetailActivity?)!!.mBinding.footerLayout.setVisibility(View.VISIBLE)
                    bottomMarginDp = 57
                } else {
                    (activity as DetailActivity?)!!.mBinding.footerLayout.setVisibility(View.GONE)
                    bottomMarginDp = 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // The chosen dp value is converted to pixels and written to the host pager's bottom
        // margin, and any failure is ignored.
        try {
            val bottomParams =
                (activity as DetailActivity?)!!.mBinding.detailpager.layoutParams as CoordinatorLayout.LayoutParams
            bottomParams.bottomMargin =
                HomepageUtils.dpToPx(bottomMarginDp, requireContext()).toInt()
        } catch (e: Exception) {
        }
    }

    /**
     * Switches between the catalogue view and the in-place search view.
     */
    private fun toggleSearchBar(isVisible: Boolean) {
        mBinding.searchLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        mBinding.emptyLayout.visibility = View.GONE
        if (isVisible) {
            addKeyboardListener()
            mBinding.listFirst.visibility = View.GONE
            mBinding.ivSearch.visibility = View.GONE
            mBinding.rvCategoryFilter.visibility = View.GONE
            mBinding.titleText.visibility = View.GONE
            mBinding.emptyLayout.visibility = View.GONE
            simulateTouchDelayed()
            // ADJUST_RESIZE while searching makes the window shrink for the keyboard, which is
            // what checkKeyboardVisibility measures. Closing search switches back to ADJUST_PAN.
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            mBinding.searchField.postDelayed({ focusSearchField() }, 100)
        } else {
            // Clearing the text fires the TextWatcher with empty text, which empties
            // searchResults.
            mBinding.searchField.setText("")
            mBinding.searchField.clearFocus()
            mBinding.listThird.visibility = View.GONE
            mBinding.emptyLayout.visibility = View.GONE
            mBinding.listFirst.visibility = View.VISIBLE
            updateSearchIcon(mBinding.ivSearch)
            mBinding.titleText.visibility = View.VISIBLE
            mBinding.rvCategoryFilter.visibility = View.VISIBLE
            hideCategoryShimmer()
            HomepageUtils.hideKeyboardDelayed(requireActivity())
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            mBinding.searchField.postDelayed({ removeKeyboardListenerDelayed() }, 100)
        }
    }

    /**
     * Focuses the field and collapses the host's app bar, so the search field and results have
     * more room.
     */
    private fun focusSearchField() {
        mBinding.searchField.requestFocus()
        (activity as DetailActivity?)!!.mBinding.appBarLayout.setExpanded(false)
    }

    private fun removeKeyboardListenerDelayed() {
        removeKeyboardListener()
    }

    /**
     * Returns to the full catalogue from the start: no categories consumed, category paging mode,
     * first page.
     */
    private fun resetCategoryFilter() {
        pageIndex = -1
        isFilter = true
        resetPagination()
        selectedCategoryFilters.clear()
        loadCatalogueData("CATALOGUE_PRODUCT")
    }

    /**
     * Returns true only when search was open and this call closed it. It checks the search
     * layout's visibility.
     */
    fun closeSearchIfOpen(): Boolean {
        if (mBinding.searchLayout.visibility === View.VISIBLE) {
            toggleSearchBar(false)
            return true
        }
        return false
    }

    /**
     * Reads arguments, wires the lists and listeners, and sends the first catalogue request.
     * Everything runs inside one try, so a failure at any step is logged and the listeners after
     * it are never attached.
     */
    fun initViews() {
        try {
            if (arguments != null) {
                docId = requireArguments().getString("docid").toString()
                if (requireArguments().containsKey("search_id")) {
                    searchId = requireArguments().getString("search_id").toString()
                }
                JdMartUtils.log("searchid=>$searchId")
                if (requireArguments().containsKey("search_referral")) {
                    searchReferral = requireArguments().getString("search_referral").toString()
                }
                if (requireArguments().containsKey("ds")) {
                    dataSource = requireArguments().getString("ds").toString()
                }
                if (requireArguments().containsKey("CITY")) {
                    city = requireArguments().getString("CITY").toString()
                }
                if (requireArguments().containsKey("AREA")) {
                    area = requireArguments().getString("AREA").toString()
                }
            }

            categoryLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            mBinding.listFirst.layoutManager = categoryLayoutManager

            filterLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            mBinding.rvCategoryFilter.layoutManager = filterLayoutManager

            // Attach horizontal scroll synchronization handler if in DetailActivity
            if (activity is DetailActivity) {
                RecyclerViewPagerTouchHelper.attachPagerTouchHandler(
                    mBinding.rvCategoryFilter,
                    (activity as DetailActivity).mBinding.detailpager
                )
            }
            // The title toggles the layout: from list it passes 0 and "Grid", from grid it passes
            // 1 and "List".
            mBinding.titleText.setOnClickListener { v ->
                JdMartUtils.log("CatalogueProductNew::selectedType:: $isListLayout")
                if (isListLayout) {
                    isListLayout = false
                    setLayoutType(0, "Grid")
                    if (activity is DetailActivity) {
                        (activity as DetailActivity).sendAnalyticsData(
                            (activity as DetailActivity).getPageName() + "_products", "list"
                        )
                    }
                } else {
                    isListLayout = true
                    setLayoutType(1, "List")
                    if (activity is DetailActivity) {
                        (activity as DetailActivity).sendAnalyticsData(
                            (activity as DetailActivity).getPageName() + "_products", "gridview"
                        )
                    }
                }
            }
            // shimmerThird stays visible until handleCatalogueResponse hides it.
            showProgressBar()
            addScrollListener()

            loadCatalogueData("CATALOGUE_PRODUCT")

            // Opens a separate search screen and passes the company name and event data from the
            // host's detailsPojo, plus the ids, label and location kept here. pid and the
            // catalogue type are added only when non-empty.
            mBinding.ivSearch.setOnClickListener { v ->
                val catalogProductSearch = Intent(
                    requireActivity(),
                    CatalogueProductSearchActivity::class.java
                )
                val detailsPojo = (activity as DetailActivity).detailsPojo
                catalogProductSearch.putExtra("compname", detailsPojo!!.getResults().getName())
                catalogProductSearch.putExtra("docId", docId)
                catalogProductSearch.putExtra("mSearchId", searchId)
                catalogProductSearch.putExtra("mSearchReferral", searchReferral)
                catalogProductSearch.putExtra("bdText", bdText)
                catalogProductSearch.putExtra("mCity", city)
                catalogProductSearch.putExtra("mArea", area)
                val detailsPojoEvent = (activity as DetailActivity).detailsPojo
                catalogProductSearch.putExtra(
                    "eventData",
                    detailsPojoEvent!!.getResults().getEvent_data()
                )
                if (arguments != null) {
                    if (requireArguments().getString("pid") != null) {
                        if (requireArguments().getString("pid")!!.trim { it <= ' ' }.length > 0) {
                            catalogProductSearch.putExtra(
                                "pid",
                                requireArguments().getString("pid")
                            )
                        }
                    }
                }
                if (requireArguments().getString(catalogueTypeKey) != null) {
                    val typeOfCatalogue = requireArguments().getString(catalogueTypeKey).toString()
                    if (typeOfCatalogue.isNotEmpty()) {
                        catalogProductSearch.putExtra(
                            catalogueTypeKey,
                            requireArguments().getString(catalogueTypeKey)
                        )
                    }
                }
                startActivity(catalogProductSearch)
                requireActivity().overridePendingTransition(R.anim.bottom_to_middle, R.anim.slide_to_mid)
                (activity as DetailActivity?)!!.trackTabClick("searchinstore")
            }

            mBinding.footerText.setOnClickListener { v -> toggleSearchBar(false) }

            mBinding.iconFirst.setOnClickListener { v: View? ->
                mBinding.searchField.setText("")
            }

            // The keyboard's search action also sends a search when text is present. Returning
            // true consumes every editor action.
            mBinding.searchField.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mBinding.searchField.getText().toString().length > 0) {
                    loadCatalogueData("CATALOGUE_PRODUCT_SEARCH")
                }
                true
            })

            mBinding.searchField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                // Each change that leaves text sends a search request, so typing "abc" sends
                // three. Clearing the text empties the results without a request and hides the
                // clear icon.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 0) {
                        loadCatalogueData("CATALOGUE_PRODUCT_SEARCH")
                        mBinding.iconFirst.visibility = View.VISIBLE
                    } else {
                        searchResults.clear()
                        productSearchAdapter.notifyDataSetChanged()
                        mBinding.iconFirst.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            // Built with the text present at this point; later queries reach it through
            // updateSearchText.
            productSearchAdapter = SearchSuggestionAdapter(
                requireActivity(), searchResults,
                mBinding.searchField.getText().toString(),
                callback
            )
            mBinding.listThird.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            mBinding.listThird.adapter = productSearchAdapter

            // The retry button hides the error views and reloads the catalogue.
            mBinding.toolbar.retryButton.setOnClickListener { v -> closeLayout() }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * Reloads the full catalogue with the current page number after hiding the header and error
     * container.
     */
    private fun closeLayout() {
        mBinding.headerLayout.visibility = View.GONE
        mBinding.toolbar.errorContainer.visibility = View.GONE
        loadCatalogueData("CATALOGUE_PRODUCT")
    }

    /**
     * Treats the list as scrolled to its end when first + visible ≥ total. Example: first 10,
     * visible 5 and total 15 give 15 ≥ 15, which triggers a load. Category mode also needs
     * existing rows; tab mode needs paginationPending. Both modes need isLoading clear and raise
     * pageNo before requesting.
     */
    fun onScroll(
        recyclerView: RecyclerView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        try {
            JdMartUtils.log("catalogue data=> :: in onscroll::")

            // Nothing loads until an adapter is attached to listFirst.
            if (mBinding.listFirst.getAdapter() != null && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                JdMartUtils.log("catalogue data=> :: inside if::")
                if (isFilter) {
                    if (!isLoading && categoryProducts.size > 0) {
                        isLoading = true
                        pageNo += 1
                        loadNextCategoryPage()
                    }
                } else if (paginationPending && !isLoading) {
                    isLoading = true
                    pageNo += 1
                    loadCatalogueData("CATALOGUE_PRODUCT_TAB")
                }
            }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * Always false here, since the field keeps its initial value within this class.
     */
    override fun needsRefresh(): Boolean {
        return needsRefresh
    }

    /**
     * Rebuilds the adapter over the same rows with the new layoutType and updates the title text
     * and icon. It also clears categoriesLoaded, so the next tab response attaches a fresh adapter.
     */
    fun setLayoutType(layoutType: Int, layoutTypeName: String) {
        categoriesLoaded = false
        firstVisibleItem = 0
        visibleItemCount = 0
        totalItemCount = 0

        mBinding.titleText.text = layoutTypeName
        this.layoutType = layoutType
        JdMartUtils.log("CatalogueProductNew:: layouttype::$layoutTypeName")

        // Any name other than "list", ignoring case, is recorded as "gridview".
        layoutViewType = if (!layoutTypeName.equals("list", ignoreCase = true)) "gridview" else "list"
        AnalyticsTracker.getInstance().putString(DeepLinkRouter.b2bCatalogueProducts, layoutViewType)

        if (layoutTypeName == "Grid") {
            mBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable
                    .product__grid_symbol, 0
            )
        } else {
            mBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable
                    .product__list_symbol, 0
            )
        }
        // Existing child views are removed before the new adapter is attached.
        mBinding.listFirst.removeAllViews()
        categoryAdapter = ProductCategoryAdapter(
            requireActivity(), categoryProducts, this, layoutType,
            callback, this, searchId,
            dataSource, searchReferral, this
        )
        // The loader is enabled only in category paging mode with a non-zero categoryCount.
        if (isFilter) {
            if (categoryCount == 0) {
                categoryAdapter.setLoaderEnabled(false)
            } else {
                categoryAdapter.setLoaderEnabled(true)
            }
        } else {
            categoryAdapter.setLoaderEnabled(false)
        }
        mBinding.listFirst.adapter = categoryAdapter
    }

    /**
     * Each scroll event recomputes the counters from the layout manager and passes them to
     * onScroll. visibleItemCount is the number of attached child views. The title toggle shows
     * only while the list is idle.
     */
    private fun addScrollListener() {
        mBinding.listFirst.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = recyclerView.childCount
                totalItemCount = categoryLayoutManager.getItemCount()
                firstVisibleItem = categoryLayoutManager.findFirstVisibleItemPosition()
                categoryLayoutManager.findLastVisibleItemPosition()
                onScroll(
                    recyclerView, firstVisibleItem,
                    visibleItemCount, totalItemCount
                )
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mBinding.titleText.visibility = View.VISIBLE
                } else {
                    mBinding.titleText.visibility = View.GONE
                }
            }
        })
    }

    override fun onPageChanged(position: Int) {
    }


    /**
     * Switches to single-category mode for the tapped chip. A chip with an empty id is ignored.
     * The matching chip is selected, all others are cleared, and it moves to index 1, leaving
     * entry 0 in place. Example: [All, A, B, C] with C picked becomes [All, C, A, B]. An empty
     * chip list throws and is caught.
     */
    override fun onCategoryPicked(mCategory: ProductCategoryList) {
        try {
            if (mCategory.getPsvNodeId().length <= 0) return

            isFilter = false
            tabSelected = true
            resetPagination()
            selectedCategoryFilters.clear()
            var pos = 0
            for (i in 0 until filterCategories.size) {
                if (filterCategories[i].getPsvNodeId().length > 0) {
                    if (filterCategories[i].getPsvNodeId() == mCategory.getPsvNodeId()) {
                        selectedCategoryFilters.add(filterCategories[i])
                        filterCategories[i].setSelected(true)
                        pos = i
                    } else {
                        filterCategories[i].setSelected(false)
                    }
                } else {
                    filterCategories[i].setSelected(false)
                }
            }
            // If no chip matched, pos stays 0, and this test on entry 0 decides whether anything
            // moves.
            if (filterCategories[pos].getPsvNodeId().length > 0) {
                val moveFirst = filterCategories.removeAt(pos)
                filterCategories.add(1, moveFirst)
            }
            filterCategoryAdapter.notifyDataSetChanged()
            if (selectedCategoryFilters.isNotEmpty()) {
                loadCatalogueData("CATALOGUE_PRODUCT_TAB")
            }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }
    /**
     * Scrolls the chips back to the start, then chooses between two reloads. If a chip with an
     * empty id is selected, the full catalogue is reloaded through resetCategoryFilter. Otherwise
     * the products of every still-selected chip are reloaded in tab mode from page 1.
     */
    override fun onPickCancelled() {
        try {
            mBinding.rvCategoryFilter.smoothScrollToPosition(0)
            tabSelected = false
            var isSelectedCategoryAvlbl = true
            for (category in filterCategories) {
                if (category.getPsvNodeId().length == 0 && category.isSelected()) {
                    isSelectedCategoryAvlbl = false
                }
            }
            if (isSelectedCategoryAvlbl) {
                resetPagination()
                tabSelected = true
                isFilter = false
                selectedCategoryFilters.clear()
                for (categoryList in filterCategories) {
                    if (categoryList.isSelected()) {
                        selectedCategoryFilters.add(categoryList)
                    }
                }
                for (i in selectedCategoryFilters.indices) {
                    JdMartUtils.log("Catalogue data=>" + selectedCategoryFilters[i].getPsvNodeId())
                    JdMartUtils.log("Catalogue data=>" + selectedCategoryFilters[i].getPsvNodeName())
                }
                if (selectedCategoryFilters.isNotEmpty()) {
                    loadCatalogueData("CATALOGUE_PRODUCT_TAB")
                }
            } else {
                resetCategoryFilter()
            }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }
    /**
     * Starts the full-page shimmer used before the first catalogue response.
     */
    fun showProgressBar() {
        mBinding.shimmerThird.startShimmer()
        mBinding.shimmerThird.visibility = View.VISIBLE
    }

    /**
     * Stops and hides the full-page shimmer; handleCatalogueResponse calls it on every path.
     */
    fun hideProgressBar() {
        mBinding.shimmerThird.stopShimmer()
        mBinding.shimmerThird.visibility = View.GONE
    }

    /**
     * Inflates results_page and calls initViews before returning the root, so the first request is
     * sent during view creation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.results_page,
            container,
            false
        ) as ResultsPageBinding
        initViews()
        return mBinding.getRoot()
    }

    /**
     * The ResultPageView members from here down return constant empty strings, null or 0, or do
     * nothing.
     */
    override fun getCityId(): String {
        return cityIdValue
    }

    override fun getSearchKeyword(): String {
        return emptyValue
    }

    override fun getPhone(): String? {
        return null
    }

    override fun openItemDetail(item: ResultPageData?, activity: Activity?) {
    }

    override fun startActivityWithExtras(intent: Intent?, bundle: Bundle?) {
    }

    override fun updateFavourite(isChecked: Boolean?, docId: String?) {
    }

    override fun getUserId(): String {
        return emptyValue
    }

    override fun setSearchQuery(query: String?) {
    }

    override fun resetResults() {
    }

    override fun getDealId(): String? {
        return null
    }

    override fun getPageNumber(): Int {
        return 0
    }

    override fun onItemClicked(position: Int) {
    }

    override fun getSessionId(): String? {
        return null
    }

    override fun onLoadMore() {
    }

    override fun getSearchText(): String? {
        return null
    }

    override fun getSubCategory(): String? {
        return null
    }

    override fun getSponsoredItems(): ArrayList<ThemeColors>? {
        return null
    }

    override fun getButtons(): ArrayList<TxtButtonData>? {
        return null
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getHint(): String? {
        return null
    }

    override fun getSource(): String? {
        return null
    }

    override fun getTags(): MutableList<String>? {
        return null
    }

    override fun retry() {
    }

    override fun refreshList() {
    }

    override fun getLocationName(): String? {
        return null
    }

    override fun getAreaName(): String? {
        return null
    }

    override fun getCountryCode(): String? {
        return null
    }

    override fun getQuery2(): String {
        return ""
    }

    override fun getTrackingData(): JSONObject? {
        return null
    }

    override fun getDealForm(): DealForm? {
        return null
    }

    override fun onItemSelected(item: ResultPageData?) {
    }

    override fun getBaseActivity(): BaseClass<*>? {
        return null
    }

    override fun onCallClicked(item: ResultPageData?) {
    }

    override fun getReferrer(): String? {
        return null
    }

    override fun getCategoryName(): String? {
        return null
    }

    override fun getTabName(): String? {
        return null
    }

    /**
     * Both shimmers are hidden for every reply before the tag is matched. Unknown tags and null
     * JSON do nothing further.
     */
    override fun onResponseSuccess(json: JSONObject?, requestCode: String?, statusCode: Int) {
        JdMartUtils.log("catalogue data=>::onResponseSuccess::=>$json")
        try {
            hideProductShimmer()
            hideCategoryShimmer()
            when (requestCode) {
                "CATALOGUE_PRODUCT_SEARCH" -> {
                    if (json != null) {
                        handleSearchResponse(json)
                    }
                }

                "CATALOGUE_PRODUCT_PAGINATION" -> {
                    if (json != null) {
                        handlePaginationResponse(json)
                    }
                }

                "CATALOGUE_PRODUCT_TAB" -> {
                    if (json != null) {
                        handleTabResponse(json)
                    }
                }

                "CATALOGUE_PRODUCT" -> {
                    if (json != null) {
                        try {
                            JdMartUtils.log("json response=>$json")

                            // Navigate through JSON safely with step-by-step checks
                            if (json.length() > 0) {
                                val results = json.optJSONObject("results")
                                if (results != null && results.length() > 0) {
                                    val category = results.optJSONObject("category")
                                    val products = results.optJSONObject("products")
                                    // Each of these checks failing leads to showEmptyState, which
                                    // acts only on page 1.
                                    if (category != null && category.length() > 0 && products != null && products.length() > 0) {
                                        handleCatalogueResponse(json)
                                    }else {
                                        showEmptyState()
                                    }

                                    // showSearch is read whenever results is non-empty, even when
                                    // the empty state was shown, and defaults to "1".
                                    showSearchFlag = results.optString("showSearch", "1")
                                    updateSearchIcon(mBinding.ivSearch)
                                }else{
                                    showEmptyState()
                                }
                            }else{
                                showEmptyState()
                            }
                        } catch (e: Exception) {
                            JdMartUtils.log("Exception=>${e.message}")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            JdMartUtils.log("CatalogueProduct:: Exception::$e")
        }
    }

    /**
     * A failed request hides the shimmers. For page requests it clears isLoading and undoes the
     * page step taken before the request.
     */
    override fun onResponseFailure(requestCode: String?) {
        JdMartUtils.log("response failure=>$requestCode")
        hideProductShimmer()
        hideCategoryShimmer()
        if (requestCode == "CATALOGUE_PRODUCT_PAGINATION" || requestCode == "CATALOGUE_PRODUCT_TAB") {
            if (pageNo > 1) pageNo -= 1
            if (requestCode == "CATALOGUE_PRODUCT_PAGINATION") pageIndex -= selectedCategoryFilters.size
            isLoading = false
        }
    }
}
