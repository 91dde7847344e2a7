/*
 * The Home tab of a marketplace store's catalogue (CataloguePagerAdapter, marketplace flow). It
 * shows the home data the pager hands over ("catalogue_home_data") through CatalogueAdapter:
 * each results.data entry becomes a row by its ctid, and a ctid 20 entry's product list becomes
 * one product card (ProductViewHolder2) per product, whose images sit under the entry's imgpath.
 * Product cards open the detail screen with this tab's location (CITY, AREA, PINCODE, ADDRESSID,
 * LAT, LON, ADDRESS) and add to the cart through CartManager; a banner tap goes to the host's tab
 * of that category.
 */
package com.velrevan.search.b2b

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.TabListData
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.CartCallback
import com.velrevan.search.marketplace.CartManager
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.ondemandservice.SavedAddress
import org.json.JSONObject

class MarketPlaceHomeFragment : Fragment(), CartCallback {

    var city: String = ""
    var area: String = ""
    var pincode: String = ""
    var addressId: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var docId: String = ""

    /** Set by the pincode confirmation dialog: the next add goes ahead ("proceed"). */
    var addToCartFlag = false

    private var imageBasePath = ""
    private var addressData: SavedAddress? = null
    private var queryJson: JSONObject? = null
    private var catalogueType = ""
    private var pagerAdapter: CataloguePagerAdapter? = null
    private var callback: CatalogueCallback? = null
    private var pageData: CatalogueFragment2? = null
    private var progressBar: ProgressBar? = null
    private val rows = ArrayList<TabListData>()
    private val products = ArrayList<MarketPlaceResultPageListModel>()
    private val eventDataMap = HashMap<String, JSONObject>()

    fun onAdapterAttached(adapter: CataloguePagerAdapter) {
        pagerAdapter = adapter
    }

    fun setCatalogueListener(callback: CatalogueCallback) {
        this.callback = callback
    }

    fun setCatalogueFragment(pageData: CatalogueFragment2) {
        this.pageData = pageData
    }

    /** The base path of the product images of the home data. */
    fun getImagePath(): String {
        return imageBasePath
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            city = args.getString("CITY", "") ?: ""
            area = args.getString("AREA", "") ?: ""
            pincode = args.getString("PINCODE", "") ?: ""
            addressId = args.getString("ADDRESSID", "") ?: ""
            latitude = args.getString("LAT", "") ?: ""
            longitude = args.getString("LON", "") ?: ""
            docId = pageData?.docId ?: ""
            catalogueType = args.getString("catlgType", "") ?: ""
            try {
                if (HomepageUtils.isNonEmpty(args.getString("ADDRESS"))) {
                    addressData = VectorApp.getInstance().formParams.fromJson(args.getString("ADDRESS"), SavedAddress::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                queryJson = JSONObject(args.getString("queryjson", "{}"))
            } catch (e: Exception) {
                queryJson = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.market_place_home_fragment, container, false)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
        progressBar = rootView.findViewById(R.id.progress_bar)
        val layoutManager = GridLayoutManager(activity, 2)
        recyclerView.layoutManager = layoutManager
        parseHomeData(arguments?.getString("catalogue_home_data"))
        recyclerView.adapter = CatalogueAdapter(requireActivity(), rows, callback, this, layoutManager, null,
            products, catalogueType, "", "", queryJson)
        hideProgress()
        return rootView
    }

    /**
     * One row per results.data entry that carries data; a ctid 20 entry gives one product row per
     * product of its results.data, and its imgpath is the image base path.
     */
    private fun parseHomeData(homeData: String?) {
        rows.clear()
        products.clear()
        try {
            val entries = JSONObject(homeData ?: return).optJSONObject("results")?.optJSONArray("data") ?: return
            for (i in 0 until entries.length()) {
                val entry = entries.optJSONObject(i) ?: continue
                val data = entry.optJSONObject("data") ?: continue
                val ctid = entry.optString("ctid").toIntOrNull() ?: continue
                if (ctid == 20) {
                    val results = data.optJSONObject("results") ?: continue
                    if (HomepageUtils.isNonEmpty(results.optString("imgpath"))) {
                        imageBasePath = results.optString("imgpath")
                    }
                    val list = results.optJSONArray("data") ?: continue
                    for (j in 0 until list.length()) {
                        val obj = list.optJSONObject(j) ?: continue
                        val product = VectorApp.getInstance().formParams.fromJson(obj.toString(), MarketPlaceResultPageListModel::class.java)
                        obj.optJSONObject("event_data")?.let { eventDataMap[product.pid] = it }
                        products.add(product)
                        val row = TabListData()
                        row.setCid(entry.optString("cid"))
                        row.setCtid(ctid)
                        row.setCdpos(entry.optString("cdpos"))
                        row.setMarketPlaceResultPageListModel(product)
                        rows.add(row)
                    }
                } else {
                    val row = TabListData()
                    row.setCid(entry.optString("cid"))
                    row.setCtid(ctid)
                    row.setCdpos(entry.optString("cdpos"))
                    if (entry.has("slide")) {
                        row.setSlide(entry.optBoolean("slide", false))
                    }
                    row.setJsonData(data)
                    rows.add(row)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackClick(label: String) {
        try {
            AnalyticsTracker.getInstance().trackEvent("b2bcatalogue", label)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A banner of category pid was tapped: the host goes to that category's tab. */
    fun sendTabClick(pid: String?) {
        callback?.updateTab(pid, 0)
    }

    /** Adds one of this product card's product to the cart. */
    fun addToCartFromPreFill(itemData: MarketPlaceResultPageListModel, pos: Int) {
        val cartManager = CartManager.getInstance()
        cartManager.setPageListModel(itemData)
        cartManager.addToCart(activity, null, false, addToCartFlag, city, area, pincode, addressId, "1", this,
            addressData, eventDataMap[itemData.pid] ?: JSONObject(), latitude, longitude, DeepLinkRouter.detailPageTag, pos)
        addToCartFlag = false
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onCartAdded() {
    }

    override fun onCartRefresh() {
    }

    override fun onCartCountUpdated(pos: Int) {
    }

    override fun showPopupMessage(message: String?) {
        HomepageUtils.showCustomToast(activity, message)
    }

    override fun onAddOnSuccess(result: JSONObject?, message: String?) {
        showPopupMessage(message)
    }
}
