/*
 * Feeds a RecyclerView of marketplace results, picking a row kind for each entry of dataList and,
 * when a GridLayoutManager is given, how many columns that row spans. Entries flagged as header,
 * more-result or non-serviceable, or carrying a snippet card of type banner, productcarousel,
 * filter or filtercarousel, get their own layouts and always fill a whole row; plain product
 * entries take one cell in grid mode or the whole row otherwise. loadPendingCarousels marks each
 * snippet that has an action url and sends a tagged request; the reply is written back into the
 * same entry, and notifyDataSetChanged redraws the list. An optional last row, switched on by
 * enableFooter, shows a loading shimmer or a retry prompt depending on the flag set through
 * isConnected.
 */
package com.velrevan.search.marketplace.adapters

import android.graphics.Color
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.GPSFinder
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.justdialcarousel.CarouselSection
import com.velrevan.search.marketplace.MarketPlaceResultPage
import com.velrevan.search.marketplace.model.CaraouselFilterModel
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.model.ResultPageBannerModel
import com.velrevan.search.marketplace.viewholder.BannerViewHolder2
import com.velrevan.search.marketplace.viewholder.MarketPlaceSnippetViewHolder
import com.velrevan.search.marketplace.viewholder.ProductListViewHolder2
import com.velrevan.search.marketplace.viewholder.ProductViewHolder4
import com.velrevan.search.marketplace.viewholder.SnippetViewHolder
import com.velrevan.search.marketplace.viewholder.SnippetViewHolder2
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.AuthFailureError
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

/**
 * The adapter holds the caller's dataList and reads it on every count, type, span and bind call,
 * so the list and the adapter must be changed together. marketPlaceResultPage is needed by every
 * non-footer bind and by the retry and pincode clicks. gridLayoutManager may be null only if span
 * sizes are never asked for.
 */
class MarketPlaceResultAdapter2(
        private val activity: Activity,
        private var dataList: ArrayList<MarketPlaceResultPageListModel>,
        private var marketPlaceResultPage: MarketPlaceResultPage?,
        private var gridLayoutManager: GridLayoutManager?,
        private val isGridLayout: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When true, the footer shows the shimmer; when false, it shows the error row with a working
     * retry tap.
     */
    private var loading = true
    private var showRating = false
    /**
     * When true, getItemCount adds one row past the end of dataList, and that row is always the
     * footer.
     */
    private var footerEnabled = false
    /**
     * View type codes are all negative and must stay distinct, because onCreateViewHolder tells
     * the layouts apart only by these values.
     */
    private val viewTypeHeader = -9
    private val viewTypeFooter = -2
    private val viewTypeDefault = -1
    private val viewTypeBanner = -3
    private val viewTypeProductCarousel = -4
    private val viewTypeFilter = -5
    private val viewTypeFilterCarousel = -7
    private val viewTypeMoreResult = -8
    private val viewTypeNonServiceable = -13
    /**
     * Compared by exact string with cards.cardType of an entry's snippet to choose the banner,
     * carousel and filter rows.
     */
    private val bannerType = "banner"
    private val productCarouselType = "productcarousel"
    private val filterType = "filter"
    private val filterCarouselType = "filtercarousel"

    init {
        if (gridLayoutManager != null) {
            // Replaces the manager's span lookup so that every row's width comes from
            // getSpanSizeForPosition; with no manager, no lookup is set.
            this.gridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return getSpanSizeForPosition(position)
                }
            }
        }
    }

    /**
     * Passes its arguments on unchanged and only overrides getHeaders, so every carousel request
     * carries the map built by HomepageUtils.getHeaderDataNew().
     */
    class JsonHeaderRequest(method: Int, url: String, JSON: JSONObject?, reListener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(method, url, JSON, reListener, errorListener) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            val params: MutableMap<String, String>
            params = HomepageUtils.getHeaderDataNew()
            return params

        }


    }

    fun setShowRating(flag: Boolean) {
        this.showRating = flag
    }

    /**
     * Sends a request with method code 0 and no body to the snippet card's actionUrl; on success
     * the reply goes to handleDetailResponse together with this same entry, so the data lands in
     * the row that asked for it.
     */
    fun requestCarousel(dataObect: MarketPlaceResultPageListModel) {
        val postRequest: JsonObjectRequest

        val retryPolicy = DefaultRetryPolicy(40000,
                1,
                1.0f)
        val url = dataObect.getmAddWordSnippnet().cards.actionUrl
        postRequest = JsonHeaderRequest(0, url,
                null,
                Response.Listener { response -> handleDetailResponse(dataObect, response) },
                Response.ErrorListener { error ->
                    dataObect.getmAddWordSnippnet().index = CarouselSection.TYPE_DEFAULT
                    onErrorResponse(error)
                })

        postRequest.setRetryPolicy(retryPolicy)
        try {

            postRequest.setShouldCache(false)
            VectorApp.getInstance().publishEvent("best_deal")
            VectorApp.getInstance().getRequestQueue().cache.clear()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The queue tag joins tagName, "carousel$", tagKey, "$", the snippet position and
        // "$marketplace"; the backslash only escapes the dollar sign in the Kotlin string. For
        // example tagName "mp", tagKey "k1" and position 3 give "mpcarousel$k1$3$marketplace".
        VectorApp.getInstance().addToTaggedQueue(postRequest, dataObect.getmAddWordSnippnet().cards.tagName + "carousel$" + dataObect.getmAddWordSnippnet().cards.tagKey + "$" + dataObect.getmAddWordSnippnet().position + "\$marketplace")

    }

    fun enableFooter(mIsDefault: Boolean) {
        footerEnabled = mIsDefault
    }

    /**
     * With the footer on, 10 entries give 11 rows, and position 10 is the footer.
     */
    override fun getItemCount(): Int {
        if (footerEnabled) {
            return dataList.size + 1
        } else {
            return dataList.size
        }

    }

    /**
     * The checks run in a fixed order and the first match wins; for example, an entry flagged both
     * as header and as non-serviceable is shown as a header. The footer test comes first so that
     * dataList is never indexed past its end.
     */
    override fun getItemViewType(position: Int): Int {
        if (footerEnabled && position >= dataList.size) {
            return viewTypeFooter
        } else if (dataList[position].isHeader != null && "1" == dataList[position].isHeader) {
            return viewTypeHeader
        } else if (dataList[position].moreresult != null && "1" == dataList[position].moreresult) {
            return viewTypeMoreResult
        } else if (dataList[position].nonServicableModel != null) {
            return viewTypeNonServiceable
        } else if (dataList[position].getmAddWordSnippnet() != null && bannerType == dataList[position].getmAddWordSnippnet().cards.cardType) {
            return viewTypeBanner
        } else if (dataList[position].getmAddWordSnippnet() != null && productCarouselType == dataList[position].getmAddWordSnippnet().cards.cardType) {
            return viewTypeProductCarousel
        } else if (dataList[position].getmAddWordSnippnet() != null && filterType == dataList[position].getmAddWordSnippnet().cards.cardType) {
            return viewTypeFilter
        }else if (dataList[position].getmAddWordSnippnet() != null && filterCarouselType == dataList[position].getmAddWordSnippnet().cards.cardType) {
            return viewTypeFilterCarousel
        }
        return viewTypeDefault
    }


    /**
     * Bound for more-result rows, as onCreateViewHolder shows, with the snippet name or "More
     * Result" as its text.
     */
    class HeaderViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val headerName: TextView

        init {
            headerName = itemView.findViewById<View>(R.id.headername) as TextView
        }
    }

    /**
     * Used for rows flagged as headers; it inflates empty_item and onBindViewHolder never writes
     * to it.
     */
    class EmptyViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    class NonServiceableViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val serviceableText: TextView
        internal val image: ImageView

        init {


            serviceableText = itemView.findViewById<View>(R.id.servicabletext) as TextView
            image = itemView.findViewById<View>(R.id.image) as ImageView
        }
    }

    /**
     * Only sets the flag; the footer shows the change only when its row is bound again.
     */
    fun isConnected(isConnected: Boolean) {
        this.loading = isConnected
    }

    /**
     * The footer switches between its loading view, with the shimmer, and its error view, which
     * holds the retry text.
     */
    class FooterViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var retryText: TextView = itemView.findViewById<View>(R.id.retry) as TextView
        internal var errorFooter: RelativeLayout = itemView.findViewById<View>(R.id.listviewfooter_error) as RelativeLayout
        internal var footer: RelativeLayout = itemView.findViewById<View>(R.id.listviewfooter) as RelativeLayout
        internal var shimmerContainer: ShimmerFrameLayout = itemView.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout
    }

    /**
     * Writes the same showRating field as setShowRating.
     */
    fun setRatingVisible(isRatingVisible: Boolean) {
        this.showRating = isRatingVisible
    }

    fun isShowRating(): Boolean {
        return showRating
    }

    /**
     * Uses the same order of checks as getItemViewType, and every special row returns the full
     * spanCount. Only default product rows in grid mode return 1: with spanCount 2, products sit
     * two to a line while a banner fills its own line. Every branch except the grid-mode product
     * reads gridLayoutManager with !!, so it must not be null.
     */
    fun getSpanSizeForPosition(position: Int): Int {
        if (footerEnabled && position >= dataList.size) {
            return gridLayoutManager!!.spanCount
        } else if (dataList[position].isHeader != null && "1" == dataList[position].isHeader) {
            return gridLayoutManager!!.spanCount
        } else if (dataList[position].moreresult != null && "1" == dataList[position].moreresult) {
            return gridLayoutManager!!.spanCount
        } else if (dataList[position].nonServicableModel != null) {
            return gridLayoutManager!!.spanCount
        } else if (dataList[position].getmAddWordSnippnet() != null && bannerType == dataList[position].getmAddWordSnippnet().cards.cardType) {
            return gridLayoutManager!!.spanCount
        } else if (dataList[position].getmAddWordSnippnet() != null && productCarouselType == dataList[position].getmAddWordSnippnet().cards.cardType) {
            return gridLayoutManager!!.spanCount
        }else if (dataList[position].getmAddWordSnippnet() != null && filterType == dataList[position].getmAddWordSnippnet().cards.cardType) {
            return gridLayoutManager!!.spanCount
        }else if (dataList[position].getmAddWordSnippnet() != null && filterCarouselType == dataList[position].getmAddWordSnippnet().cards.cardType) {
            return gridLayoutManager!!.spanCount
        } else if (isGridLayout) {
            return 1
        } else {
            return gridLayoutManager!!.spanCount
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Dispatch goes by holder class, not by view type; any exception in a bind is swallowed,
        // and the row keeps whatever its views last showed.
        try {
            if (holder is FooterViewHolder) {

                if (loading) {
                    holder.footer.visibility = View.VISIBLE
                    holder.errorFooter.visibility = View.GONE
                    // Clears the retry listener while loading, so tapping the footer then does
                    // nothing.
                    holder.retryText.setOnClickListener(null)

                    try {
                        if (holder.shimmerContainer != null) {
                            holder.shimmerContainer.startShimmer()
                        }
                    } catch (ex: Exception) {
                    }

                } else {
                    holder.footer.visibility = View.GONE
                    try {
                        if (holder.shimmerContainer != null) {
                            holder.shimmerContainer.stopShimmer()
                        }
                    } catch (ex: Exception) {
                    }
                    holder.errorFooter.visibility = View.VISIBLE


                    // Retry asks the page to load more; it is set again on each bind, so it always
                    // uses the current page field.
                    holder.retryText.setOnClickListener { view ->
                        onRetryClick(view)
                    }

                }
            } else if (holder is ProductListViewHolder2) {
                // Product holders also get showRating, so toggling it takes effect only after the
                // rows are bound again.
                holder.bindProduct(activity, dataList[position], position, showRating, marketPlaceResultPage!!)

            } else if (holder is ProductViewHolder4) {
                holder.bindProduct(activity, dataList[position], position, showRating, marketPlaceResultPage!!)

            } else if (holder is BannerViewHolder2) {
                holder.bindBanner(activity, dataList[position], position, marketPlaceResultPage!!)

            } else if (holder is MarketPlaceSnippetViewHolder) {
                holder.bindSnippet(activity, dataList[position], position, marketPlaceResultPage!!)

            } else if (holder is SnippetViewHolder) {
                holder.bindSnippet(activity, dataList[position], position, marketPlaceResultPage!!)

            } else if (holder is SnippetViewHolder2) {
                holder.bind(activity, dataList[position], position, marketPlaceResultPage!!)

            } else if (holder is HeaderViewHolder) {
                // The title comes from the snippet name when there is one; otherwise the fixed
                // text "More Result" is shown.
                if (dataList[position].getmAddWordSnippnet() != null && dataList[position].getmAddWordSnippnet().name != null) {
                    holder.headerName.text = dataList[position].getmAddWordSnippnet().name
                } else {
                    holder.headerName.text = "More Result"
                }
            } else if (holder is NonServiceableViewHolder) {

                try {


                    println("Market Place Response Body 87678678687  ")

                    try {
                        // The font colour is applied only when the string is not blank; if it
                        // cannot be parsed, the exception is caught and the text keeps its current
                        // colour.
                        if (dataList[position].nonServicableModel.fontColor != null && dataList[position].nonServicableModel.fontColor.trim().toString().length > 0) {
                            holder.serviceableText.setTextColor(Color.parseColor(dataList[position].nonServicableModel.fontColor))
                        }
                    } catch (ex: Exception) {
                    }


                    holder.serviceableText.text = dataList[position].nonServicableModel.text
                    ImageLoader.getInstance().loadImageWithDefaultListener(holder.image,
                            dataList[position].nonServicableModel.icon, 0, 0, ImageLoader.SCALE_NONE,
                            0, Priority.HIGH)


                    // Both listeners capture the position from bind time, and each click handler
                    // looks the entry up again by that index.
                    holder.serviceableText.setOnClickListener { view -> onNonServiceableTextClick(position, view) }
                    holder.image.setOnClickListener { view -> onNonServiceableImageClick(position, view) }
                } catch (ex: Exception) {
                    println("Market Place Response Body " + 87678678687 + " 79797987 " + ex.message)

                }

            }
        } catch (ex: Exception) {


        }

    }

    /**
     * Maps each view type code to a layout and holder. Note the swap: header rows get the empty
     * layout, while more-result rows get product_header2 with HeaderViewHolder. Special rows
     * inflate with the application instance, and product rows inflate with the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypeFooter) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.pagination_layout, parent, false)
            return FooterViewHolder(view)


        } else if (viewType == viewTypeBanner) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_banner, parent, false)
            return BannerViewHolder2(view)
        } else if (viewType == viewTypeProductCarousel) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.marketplace_snippet_item, parent, false)
            return MarketPlaceSnippetViewHolder(view)
        } else if (viewType == viewTypeFilter) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.snippet_item_layout, parent, false)
            return SnippetViewHolder(view)
        }else if (viewType == viewTypeFilterCarousel) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.snippet_item, parent, false)
            return SnippetViewHolder2(view)
        }else if (viewType == viewTypeHeader) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.empty_item, parent, false)
            return EmptyViewHolder(view)
        } else if (viewType == viewTypeMoreResult) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_header2, parent, false)
            return HeaderViewHolder(view)
        } else if (viewType == viewTypeNonServiceable) {
            val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.product_no_data_availabe_pincode, parent, false)
            return NonServiceableViewHolder(view)
        } else {
            // Grid mode uses ProductViewHolder4 and list mode uses ProductListViewHolder2, in step
            // with the span of 1 or spanCount given to these rows.
            if (isGridLayout) {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.marketplaceresultgridlist, parent, false)
                return ProductViewHolder4(v)
            } else {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.marketplaceproductlist, parent, false)
                return ProductListViewHolder2(v)
            }

        }


    }

    // Requests carousel data for snippets with an action url that have not been requested yet
    fun loadPendingCarousels() {
        try {

            for (i in 0 until dataList.size) {
                // A snippet is eligible only when its action url is not blank after trimming and
                // its index is still TYPE_DEFAULT or TYPE_UNKNOWN.
                if (dataList[i].getmAddWordSnippnet() != null && dataList[i].getmAddWordSnippnet().cards.actionUrl != null &&
                        dataList[i].getmAddWordSnippnet().cards.actionUrl.trim { it <= ' ' }.length > 0
                        && (dataList[i].getmAddWordSnippnet().index === CarouselSection.TYPE_DEFAULT
                                || dataList[i].getmAddWordSnippnet().index === CarouselSection.TYPE_UNKNOWN) && i <= dataList.size) {
                    // The index is set to TYPE_LIST before the request goes out, so later calls
                    // skip this entry and it is not requested twice while the reply is pending.
                    dataList[i].getmAddWordSnippnet().index = CarouselSection.TYPE_LIST
                    requestCarousel(dataList[i])
                }
            }

        } catch (ex: Exception) {

        }

    }

    private fun onErrorResponse(error: VolleyError) {

    }

    /**
     * Passes the reply on together with the entry that asked for it; that entry was captured when
     * the request was built.
     */
    private fun handleDetailResponse(dataObect: MarketPlaceResultPageListModel, obj: JSONObject) {

        applyJsonResponse(obj, dataObect)
    }


    /**
     * If the page is null, the !! throws inside the try, and the tap does nothing.
     */
    private fun onRetryClick(view: View) {

        try {
            val page = marketPlaceResultPage
            page!!.loadMore()

        } catch (e: Exception) {

        }
    }


    /**
     * Only when the entry's setpincode is "1" does the tap open the page's pincode selection,
     * passing false; any other value makes the tap do nothing.
     */
    private fun onNonServiceableTextClick(position: Int, view: View) {


        if ("1" == dataList[position].nonServicableModel.setpincode) {
            val page = marketPlaceResultPage

            page?.selectPincode(false)

        }

    }

    /**
     * Behaves the same as the text tap, so the icon and the message lead to the same pincode flow.
     */
    private fun onNonServiceableImageClick(position: Int, view: View) {


        if ("1" == dataList[position].nonServicableModel.setpincode) {
            val page = marketPlaceResultPage

            page?.selectPincode(false)

        }

    }


    private fun applyJsonResponse(json: JSONObject, `object`: MarketPlaceResultPageListModel) {
        try {


            // TYPE_GRID is set before any parsing, so the entry counts as answered even if the
            // body is unusable, and loadPendingCarousels will not ask for it again.
            `object`.getmAddWordSnippnet().index = CarouselSection.TYPE_GRID

            if (bannerType == `object`.getmAddWordSnippnet().cards.cardType) {
                // For banners, the "results" object becomes the banner model, and the top-level
                // "basepath" is stored on it, or "" when it is missing.
                val resultObject = json.optJSONObject("results")
                val mResultPageBannerModel = VectorApp.getInstance().formParams.fromJson(resultObject.toString(), ResultPageBannerModel::class.java)
                val basePath = json.optString("basepath", "")
                mResultPageBannerModel.basepath = basePath
                `object`.setmBannerModel(mResultPageBannerModel)
                notifyDataSetChanged()
            } else if (productCarouselType == `object`.getmAddWordSnippnet().cards.cardType) {

                var list: ArrayList<MarketPlaceResultPageListModel> = ArrayList()
                // The carousel list is replaced only when "results" is a non-empty array; an empty
                // or missing array leaves the old list and skips the redraw.
                if (json != null && json.optJSONArray("results") != null && json.optJSONArray("results").length() > 0) {


                    val jsonArray = json.getJSONArray("results")
                    var length = 0
                    try {
                        length = jsonArray.length()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // Each element is handled on its own: null elements are skipped, and a failing
                    // element is logged, so one bad product does not drop the rest.
                    for (i in 0 until length) {
                        try {
                            val jsonObj = jsonArray.optJSONObject(i)
                            if (jsonObj != null) {
                                list.add(VectorApp.getInstance().formParams.fromJson(jsonObj.toString(), MarketPlaceResultPageListModel::class.java))
                            }
                        } catch (ex: Exception) {
                            JdMartUtils.log(GPSFinder.TAG + " exception " + ex.message)
                        }

                    }

                    `object`.setMarketPlaceResultPageListModels(list)
                    notifyDataSetChanged()


                }

            } else if (filterType == `object`.getmAddWordSnippnet().cards.cardType || filterCarouselType == `object`.getmAddWordSnippnet().cards.cardType) {
                // Filter and filtercarousel cards share this path and read every key of
                // results.filterlist.
                if (json != null && json.optJSONObject("results") != null && json.optJSONObject("results").optJSONObject("filterlist") != null) {
                    val filterList = json.optJSONObject("results").optJSONObject("filterlist")
                    for (key in filterList.keys()) {
                        val filter = filterList.optJSONObject(key)
                        if (filter != null) {

                            try {
                                var mCarouselFilterModel: CaraouselFilterModel = VectorApp.getInstance().formParams.fromJson(filter.toString(), CaraouselFilterModel::class.java);
                                // A nested "simage" object is kept as its raw JSON text on the
                                // filter model.
                                if (filter.optJSONObject("simage") != null) {
                                    mCarouselFilterModel.simage = filter.optJSONObject("simage").toString()
                                }
                                // setmFilterData is called once for each key in filterlist, in the
                                // order the keys come out of the object.
                                `object`.setmFilterData(mCarouselFilterModel);
                            } catch (ex: Exception) {
                                JdMartUtils.log(GPSFinder.TAG + " exception " + ex.message)
                            }

                        }

                    }
                    // The whole list is redrawn once, after all filter keys are stored, and only
                    // when a filterlist was present.
                    notifyDataSetChanged()


                }
            }


        } catch (ex: Exception) {

        }

    }


}
