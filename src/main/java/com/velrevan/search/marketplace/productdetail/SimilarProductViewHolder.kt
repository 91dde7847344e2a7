/*
 * Shows a similar-products comparison section on a product detail screen: a header, a fixed column
 * of spec names, and a horizontal list of product cards, each with price, rating, image and spec
 * values. The holder observes the similar-product LiveData from the host MPProductDetailActivity's
 * view model. Each non-null emission is stored in similarData and runs bindContent, which installs
 * the inner adapter and fills the spec column; a null emission hides the whole section. A scroll
 * listener on the inner list puts products whose cards pass a visibility check into two maps and
 * sends them through LeadsTracker: once on the first scroll callback, and again whenever scrolling
 * settles. Tapping any card except the first logs an analytics event, sends a click tracker and
 * opens that product's detail page.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ListingItemBindingBase
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.model.DataSimilarProd
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.SimilarProdDataModel
import com.velrevan.search.marketplace.utils.SpringEdgeEffectFactory
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * The activity must be an MPProductDetailActivity: init casts it without a check, so any other
 * Activity makes construction throw ClassCastException.
 */
class SimilarProductViewHolder(
    itemView: View,
    private val activity: Activity,
    section: Section,
    mpProductDetailModel: MpProductDetailModel
) :
    RecyclerView.ViewHolder(itemView) {

    private val parentLayout: ConstraintLayout = itemView.findViewById(R.id.parentLayout)
    private val sectionHeader: TextView = itemView.findViewById(R.id.sectionHeader)
    private val fixedHeaderLayout: View = itemView.findViewById(R.id.fixedHeaderLayout)
    private val sectionRecyclerView: RecyclerView = itemView.findViewById(R.id.sectionRecyclerView)
    /**
     * Null until the first non-null emission arrives. The adapter and the scroll listener read it
     * through getSimilarData and dereference it with !! inside try blocks, so a missing value ends
     * the current call instead of crashing.
     */
    private var similarData: SimilarProdDataModel? = null
    /**
     * Set to true by the first onScrolled that sees non-empty data, and never reset in this class.
     * The onScrolled send therefore runs at most once per holder, while the idle-state send is not
     * gated by this flag.
     */
    private var impressionSent = false
    /**
     * Keyed by product pid, with each value holding that product's eventData parsed as JSON.
     * Putting a pid again replaces its value but keeps its original insertion position. Nothing
     * here clears it, so every send receives all products recorded so far.
     */
    private val impressionMap: LinkedHashMap<String, JSONObject> = LinkedHashMap()
    /**
     * Reused by every getVisiblePercent call, which overwrites it through getLocalVisibleRect;
     * isWidthBelow and hasVisibleWidth read the result of the latest call.
     */
    private var visibleRect: Rect = Rect()


    /**
     * The activity is the lifecycle owner, so LiveData delivers updates only while it is started
     * and drops the observer when it is destroyed. If a value is already set, it arrives as soon
     * as the observer becomes active.
     */
    init {
        (activity as MPProductDetailActivity).getProductDetailViewModel().getSimilarProductData()
            .observe(activity as MPProductDetailActivity) { data ->
                onSimilarDataChanged(data)
            }
        // The listener is attached once, before any data exists; its callbacks wrap their bodies
        // in try blocks because similarData may still be null.
        setupScrollTracking()
    }

    /**
     * A null emission hides the section without clearing the previously stored similarData.
     */
    private fun onSimilarDataChanged(data: SimilarProdDataModel?) {
        if (data != null) {
            similarData = data
            bindContent()
        } else {
            parentLayout.visibility = View.GONE
        }
    }

    private fun setupScrollTracking() {

        // Captured by both listener callbacks and kept as long as the listener lives. It is keyed
        // by pid, so a product seen on several scrolls keeps a single entry.
        val viewedProducts = LinkedHashMap<String, DataSimilarProd>()
        sectionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Runs each time a drag or fling comes to rest, and passes the whole accumulated
                // viewedProducts and impressionMap regardless of impressionSent. A null
                // similarData throws at the !! below and is swallowed by the empty catch.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val tracker = LeadsTracker.getInstance()
                        tracker.setPincode((activity as MPProductDetailActivity).getPincode())
                        // The last label joins DeepLinkRouter.detailPageTag and the section's
                        // hdtext with an underscore; for example, a tag "pdp" and hdtext "Compare"
                        // give "pdp_Compare". The click tracker uses the same label.
                        tracker.sendSimilarProductImpressions(
                            viewedProducts,
                            "",
                            "",
                            (activity as MPProductDetailActivity).getCity(),
                            (activity as MPProductDetailActivity).getArea(),
                            "impression",
                            DeepLinkRouter.detailPageTag + "_" + getSimilarData()!!.results.hdtext,
                            getImpressionMap()
                        )
                    } catch (e: Exception) {
                    }
                }
            }
            // Walks every visible adapter position from first to last. For example, with positions
            // 2 to 4 visible, it measures the cards at 2, 3 and 4 and records data indices 2, 3
            // and 4.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                AppLogger.logVerbose("Tomas here impress ")
                try {
                    // The list's layout manager must be a LinearLayoutManager. A null or different
                    // manager throws here, and the outer catch ends this callback with a log
                    // entry.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    var firstVisiblePosition =
                        layoutManager!!.findFirstVisibleItemPosition()
                    val lastVisiblePosition =
                        (recyclerView.layoutManager as LinearLayoutManager?)!!
                            .findLastVisibleItemPosition()
                    AppLogger.logVerbose("Tomas here impress $firstVisiblePosition")
                    // When nothing is visible, both positions are NO_POSITION (-1). The loop then
                    // runs once with i = -1, records nothing and breaks.
                    if (firstVisiblePosition <= lastVisiblePosition) {
                        while (true) {
                            // each visible position records its own item
                            val i = firstVisiblePosition
                            if (i >= 0) {
                                if (getSimilarData()!!.results.data.size > 0) {

                                    val view = (recyclerView.layoutManager as LinearLayoutManager?)!!
                                        .findViewByPosition(firstVisiblePosition)!!
                                    // The card measured is the one at firstVisiblePosition, and it
                                    // counts only when more than 40 percent of its width shows. If
                                    // findViewByPosition returns null, the !! throws and aborts
                                    // the rest of this pass.
                                    if (100 - getVisiblePercent(view) > 40
                                    ) {
                                        AppLogger.logVerbose(
                                            "Tomas here impress00 " + view + " " + getSimilarData()!!.results.data[i] + " " + i
                                        )
                                        val dataSize = getSimilarData()!!.results.data.size
                                        if (dataSize > 0) {
                                            // Only impressionstatus "4" or "0" is recorded. Before
                                            // its eventData goes into impressionMap, the product
                                            // is stamped with the activity's search id, search
                                            // referral and its data index. eventData that does not
                                            // parse as a JSON object throws JSONException, which
                                            // ends the pass in the outer catch.
                                            if (getSimilarData()!!.results.data[i].impressionstatus == "4" || getSimilarData()!!.results.data[i].impressionstatus == "0") {
                                                viewedProducts.put(
                                                    getSimilarData()!!.results.data[i].pid,
                                                    getSimilarData()!!.results.data[i]
                                                )
                                                getSimilarData()!!.results.data[i].searchid =
                                                    (activity as MPProductDetailActivity).getSearchId()
                                                getSimilarData()!!.results.data[i].searchrefferal =
                                                    (activity as MPProductDetailActivity).getSearchReferral()
                                                // Stores the data index i, which equals
                                                // the adapter position being examined.
                                                getSimilarData()!!.results.data[i].listpos = i
                                                getImpressionMap().put(
                                                    getSimilarData()!!.results.data[i].pid,
                                                    JSONObject(getSimilarData()!!.results.data[i].eventData)
                                                )
                                            }
                                            AppLogger.logVerbose(
                                                "Tomas here impress1 " + viewedProducts
                                                    .toString()
                                            )
                                        }
                                    }
                                }
                            }
                            if (firstVisiblePosition == lastVisiblePosition) break
                            firstVisiblePosition++
                        }
                    }
                    // The flag is set before sending, so a send that throws is not retried here;
                    // later sends happen only through the idle-state path. RecyclerView also calls
                    // onScrolled with zero deltas after a layout, so this send can fire before the
                    // user scrolls at all.
                    val dataSize = getSimilarData()!!.results.data.size
                    if (dataSize > 0) {
                        if (!isImpressionSent()) {
                            run {
                                setImpressionSent(true)
                                try {
                                    val tracker = LeadsTracker.getInstance()
                                    tracker.setPincode((activity as MPProductDetailActivity).getPincode())
                                    tracker.sendSimilarProductImpressions(
                                        viewedProducts,
                                        "",
                                        "",
                                        (activity as MPProductDetailActivity).getCity(),
                                        (activity as MPProductDetailActivity).getArea(),
                                        "impression",
                                        DeepLinkRouter.detailPageTag + "_" + getSimilarData()!!.results.hdtext,
                                        getImpressionMap()
                                    )
                                } catch (e: java.lang.Exception) {

                                    AppLogger.logPair("Exception ->", e.toString())
                                }
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {

                    AppLogger.logPair("Tomas Exception ->", e.toString())

                }
            }
        })
    }

    fun getActivity(): Activity {
        return activity
    }
    /**
     * Returns null until the first non-null emission. The inner adapter and onItemClick use it so
     * that they always see the latest stored data.
     */
    fun getSimilarData(): SimilarProdDataModel? {
        return similarData
    }

    /**
     * Only delegates; trackProductTap performs the navigation.
     */
    private fun openProduct(activity: Activity, prod: DataSimilarProd) {
        trackProductTap(activity, prod)
    }

    /**
     * Takes city, area, pincode, address id, coordinates and address data from the host, plus the
     * tapped product's pid. When the host has extra JSON, it uses the query variant and passes
     * that JSON's string form; otherwise it uses the plain call. Any other Activity type does
     * nothing, and a failure while launching is swallowed without a log.
     */
    private fun trackProductTap(activity: Activity, prod: DataSimilarProd) {
        try {
            if (activity is MPProductDetailActivity) {
                val cityName = activity.getCity()
                val areaName = activity.getArea()

                val pincodeStr = activity.getPincode()
                val pCode = prod.pid
                val addressId = activity.getAddressId()

                if (activity.getExtraJson() != null) {
                    DeepLinkRouter.getInstance()
                        .startProductDetailWithQuery(
                            activity, pCode, pincodeStr, cityName, areaName, addressId,
                            activity.getLatitude(),
                            activity.getLongitude(),
                            DeepLinkRouter.detailPageTag,
                            activity.getAddressData(), activity.getExtraJson()!!.toString()
                        )
                } else {
                    DeepLinkRouter.getInstance().startProductDetail(
                        activity, pCode, pincodeStr, cityName, areaName, addressId,
                        activity.getLatitude(),
                        activity.getLongitude(),
                        DeepLinkRouter.detailPageTag,
                        activity.getAddressData()
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Creates a new adapter on every bindContent call, replacing the previous one. No data is
     * passed in, because the adapter reads similarData live through the outer holder.
     */
    private fun setupAdapter() {
        val adapter = SimilarProductAdapter()
        sectionRecyclerView.adapter = adapter
        sectionRecyclerView.edgeEffectFactory = SpringEdgeEffectFactory()
    }

    /**
     * Fills the fixed header column with one row per spec name from results.speclist. It clears
     * llSpec first, so binding again does not duplicate rows.
     */
    private fun bindSpecs() {
        val specList= similarData!!.results.speclist

        val llSpec = fixedHeaderLayout.findViewById<LinearLayout>(R.id.llSpec)
        val tvRatingValue = fixedHeaderLayout.findViewById<TextView>(R.id.tvRatingValue)
        val tvThisItemTag = fixedHeaderLayout.findViewById<TextView>(R.id.tvThisItemTag)

        llSpec.removeAllViews()

        var index = 0
        for (spec in specList) {
            val viewRecss: View = View.inflate(activity,R.layout.specs_item,null)
            val tvPropName = viewRecss.findViewById<TextView>(R.id.tvPropName)
            tvPropName.text = spec

            // A null result from getFont makes this cast throw; the exception reaches
            // bindContent's catch, which hides the section.
            val typeface: Typeface = ResourcesCompat.getFont(activity, R.font.open_sans_regular) as Typeface
            tvPropName.setTypeface(typeface)

            // Header rows alternate by index: index 0 is white, 1 is tinted, 2 is white, and so
            // on.
            if (index  % 2 != 0) viewRecss.findViewById<ConstraintLayout>(R.id.parentLayout).
            setBackgroundColor(ContextCompat.getColor(activity, R.color.mp_recent_search_promotion_bg))
            else viewRecss.findViewById<ConstraintLayout>(R.id.parentLayout).
            setBackgroundColor(ContextCompat.getColor(activity, R.color.white))

            llSpec.addView(viewRecss) // Adding to the parent layout
            index++
        }

        // INVISIBLE hides these views but leaves them taking layout space in the header.
        tvRatingValue.visibility = View.INVISIBLE
        tvThisItemTag.visibility = View.INVISIBLE
    }


    private fun isWidthBelow(deviceWidth: Int) =
        visibleRect.width() in 1 until deviceWidth

    /**
     * True whenever the last measured local visible rect has a positive width.
     */
    private fun hasVisibleWidth() = visibleRect.width() > 0

    /**
     * The header text is replaced only when hdtext is non-empty; otherwise the layout's own text
     * stays. A null results or data field, or any exception while binding, hides the section. An
     * empty data list leaves the section as it is, with no adapter set up.
     */
    fun bindContent() {
        try {
            if (similarData?.results != null) {
                if (similarData!!.results.hdtext != null) {
                    val hdText = similarData!!.results.hdtext
                    if (hdText?.isNotEmpty() == true) {
                        sectionHeader.text = similarData!!.results.hdtext
                    }
                }

                if (similarData!!.results.data != null) {
                    if (similarData!!.results.data.isNotEmpty()) {
                        setupAdapter()

                        bindSpecs()
                    }
                } else parentLayout.visibility = View.GONE
            } else parentLayout.visibility = View.GONE
        } catch (ex: Exception) {
            parentLayout.visibility = View.GONE
        }
    }

    /**
     * An inner class, so every call reads the outer holder's current similarData instead of
     * holding its own copy. getItemCount returns 0 when the data, results or list is null.
     */
    inner class SimilarProductAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            if (getSimilarData() != null) {
                if (getSimilarData()!!.results != null) {
                    if (getSimilarData()!!.results.data != null) {
                        return getSimilarData()!!.results.data.size
                    } else return 0
                } else return 0
            }
            else return 0
        }

        /**
         * Binding exceptions are swallowed, which leaves the card with whatever the recycled
         * holder last showed.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                if (holder is ItemViewHolder) {
                    // Both branches set the tag's visibility because holders are recycled: a
                    // holder first bound at position 0 and later reused elsewhere must hide the
                    // tag again.
                    if (position != 0) {
                        holder.getBinding().firstItemTag.visibility = View.INVISIBLE
                    } else {
                        holder.getBinding().firstItemTag.visibility = View.VISIBLE
                    }

                    val currentData = getSimilarData()!!.results.data[position]

                    holder.getBinding().tvProductName.text = currentData.cname

                    // The rating is shown only when it is non-blank after trimming.
                    holder.getBinding().tvRating.visibility = View.GONE
                    if (currentData.rating != null) {
                        if (currentData.rating.trim().isNotEmpty()) {
                            holder.getBinding().tvRating.text = currentData.rating
                            holder.getBinding().tvRating.visibility = View.VISIBLE
                        }
                    }
                    // An empty dprice shows dpmrp as the price and leaves tvMrp empty.
                    // Otherwise dprice is the price and a non-empty dpmrp is struck through in
                    // tvMrp; for example, dprice "799" with dpmrp "999" shows 799 and a struck-out
                    // 999. A null dprice takes the else branch and sets null text, which shows as
                    // empty.
                    holder.getBinding().tvMrp.text = ""
                    if (currentData.dprice != null && currentData.dprice.isEmpty()) {
                        holder.getBinding().tvPrice.text = currentData.dpmrp
                    } else {
                        holder.getBinding().tvPrice.text = currentData.dprice

                        if (currentData.dpmrp != null) {
                            if (currentData.dpmrp.isNotEmpty()) {
                                val spannableString = SpannableString(currentData.dpmrp)
                                // The strikethrough spans the whole MRP string, from 0 to its
                                // length.
                                spannableString.setSpan(
                                    StrikethroughSpan(),
                                    0,
                                    currentData.dpmrp.length,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                holder.getBinding().tvMrp.text = spannableString
                            }
                        }
                    }

                    holder.getBinding().tvRatingCount.text = ""
                    if (currentData.numofrating != null) {
                        if (currentData.numofrating.isNotEmpty()) {
                            // For example, "120" becomes "120" followed by a space and the ratings
                            // string resource.
                            holder.getBinding().tvRatingCount.text =
                                currentData.numofrating + " " + getActivity().getString(R.string.ratings)
                        }
                    }

                    if (currentData.paimage != null) {
                        // imagePath and paimage are joined with no separator added, and the result
                        // then goes through HomepageUtils.buildImageUrl.
                        val imageUrl: String = getSimilarData()!!.results.imagePath+currentData.paimage

                        val url: String = HomepageUtils.buildImageUrl(getActivity(),imageUrl,"")

                        val requestBuilder: DrawableRequestBuilder<String> =
                            Glide.with(VectorApp.getInstance()).load(url)

                        requestBuilder.placeholder(R.drawable.my_orders_image_bg)
                        requestBuilder.dontAnimate()
                        requestBuilder.centerCrop()
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                        requestBuilder.listener(ImageLoadListener())
                        requestBuilder.into(holder.getBinding().ivProduct)
                    }

                    // Adds one value row per spec name, in the same speclist order that bindSpecs
                    // uses for the header column. The container is cleared first because recycled
                    // holders keep the rows from their previous item.
                    val specList = getSimilarData()!!.results.speclist
                    holder.getBinding().llSpecList.removeAllViews()

                    if (specList != null) {
                        for (i in specList.indices) {
                            val specName =specList[i]
                            var propValue = getActivity().getString(R.string.na)
                            // A spec name missing from the product's spec map shows the na string;
                            // a null spec map takes the else branch, so every row shows na.
                            if (currentData.spec != null) {
                                if (currentData.spec.containsKey(specName)) propValue =
                                    currentData.spec.getValue(specName)

                                val tagView: View = View.inflate(getActivity(),R.layout.specs_item,null)
                                val tvPropName = tagView.findViewById<TextView>(R.id.tvPropName)
                                tvPropName.text = propValue

                                // Odd rows get a white background; even rows keep the specs_item
                                // layout's own background.
                                if (i % 2 != 0) tagView.findViewById<ConstraintLayout>(R.id.parentLayout).
                                setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))

                                holder.getBinding().llSpecList.addView(tagView)
                            } else {
                                val tagView: View = View.inflate(getActivity(),R.layout.specs_item,null)
                                val tvPropName = tagView.findViewById<TextView>(R.id.tvPropName)
                                tvPropName.text = getActivity().getString(R.string.na)

                                if (i % 2 != 0) tagView.findViewById<ConstraintLayout>(R.id.parentLayout).
                                setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white))

                                holder.getBinding().llSpecList.addView(tagView)
                            }
                        }
                    }

                    // The listener captures the position and item from this bind.
                    holder.itemView.setOnClickListener { view ->
                        onItemClick(
                            position,
                            this@SimilarProductViewHolder,
                            currentData,
                            view
                        )
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * A tap on position 0 is ignored. For other positions, analytics, click tracking and
         * navigation run as separate steps, each with its own error handling, so navigation still
         * happens when either tracking step throws.
         */
        private fun onItemClick(
            position: Int,
            similarProductViewHolder: SimilarProductViewHolder,
            currentData: DataSimilarProd,
            view: View
        ) {
            if (position != 0) {
                try {
                    val params: LinkedHashMap<String, String> = LinkedHashMap()
                    params["click"] = "select_item"
                    VectorApp.getInstance().logAnalyticsEvent(
                        similarProductViewHolder.getActivity(), params, "select_item"
                    )
                } catch (e: Exception) {
                }
                try {
                    // Builds a tracking model from the clicked product's eventData and the host's
                    // search id, search referral and referral code, with both tracking statuses
                    // set to "0".
                    val mResultPageListModel: MarketPlaceResultPageListModel? = MarketPlaceResultPageListModel()
                    mResultPageListModel!!.setEventData(
                        similarProductViewHolder.getSimilarData()!!.results.data[position].eventData
                    )
                    mResultPageListModel!!.setSearchid((similarProductViewHolder.getActivity() as MPProductDetailActivity).getSearchId())
                    mResultPageListModel!!.setSearchrefferal((similarProductViewHolder.getActivity() as MPProductDetailActivity).getSearchReferral())
                    mResultPageListModel!!.setSearchrefferalpage((similarProductViewHolder.getActivity() as MPProductDetailActivity).getReferralCode())

                    mResultPageListModel!!.setImpressionjdtracstatus("0")
                    mResultPageListModel!!.setClickjdtracstatus("0")

                    val tracker = LeadsTracker.getInstance()

                    tracker.setPincode((similarProductViewHolder.getActivity() as MPProductDetailActivity).getPincode())
                    // Uses the same detailPageTag_hdtext label as the impression sends, and passes
                    // the clicked product's eventData again as a JSON object.
                    tracker.sendClickTracker(
                        mResultPageListModel,
                        "",
                        0,
                        "plisting",
                        DeepLinkRouter.detailPageTag + "_" + similarProductViewHolder.getSimilarData()!!.results.hdtext,
                        (similarProductViewHolder.getActivity() as MPProductDetailActivity).getCity(),
                        (similarProductViewHolder.getActivity() as MPProductDetailActivity).getArea(),
                        JSONObject(similarProductViewHolder.getSimilarData()!!.results.data[position].eventData)
                    )
                } catch (ex: java.lang.Exception) {
                }

                similarProductViewHolder.openProduct(similarProductViewHolder.getActivity(), currentData)
            }
        }

        /**
         * There is only one view type. The inflated binding must be a ListingItemBindingBase, or
         * the cast below throws ClassCastException.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_similar_prod_compare,
                parent,
                false
            )
            val recyclerViewHolder: ListingItemBindingBase = binding as ListingItemBindingBase
            return ItemViewHolder(recyclerViewHolder)
        }

        /**
         * Holds the typed binding so onBindViewHolder can reach the card's views; onBindViewHolder
         * binds only holders of this type.
         */
        inner class ItemViewHolder(itemBinding: ListingItemBindingBase) :
            RecyclerView.ViewHolder(itemBinding.root) {
            private val _binding: ListingItemBindingBase = itemBinding
            fun getBinding(): ListingItemBindingBase {
                return _binding
            }
        }

        /**
         * Both callbacks return false, so Glide goes on with its default handling of the loaded
         * image or the failure.
         */
        inner class ImageLoadListener :
            RequestListener<String, GlideDrawable> {


            override fun onException(
                e: Exception,
                model: String?,
                target: Target<GlideDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: GlideDrawable?,
                model: String?,
                target: Target<GlideDrawable>,
                isFromMemoryCache: Boolean,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }
    }

    fun isImpressionSent(): Boolean {
        return impressionSent
    }

    fun setImpressionSent(impressionSent: Boolean) {
        this.impressionSent = impressionSent
    }

    /**
     * Returns the live map, not a copy; the scroll listener writes impressions directly into it.
     */
    fun getImpressionMap(): LinkedHashMap<String, JSONObject> {

        return impressionMap
    }

    /**
     * @param view The view that needs to be checked.
     * @return The percentage of the view's width that is not visible on screen (100 when no visible
     * width is reported), or 0 for a null view.
     */
    fun getVisiblePercent(view: View?): Int {
        // For example, a card 300 pixels wide with a local visible rect 120 pixels wide gives (300
        // - 120) * 100 / 300 = 60. Integer division truncates, so a width of 7 with 5 visible
        // gives 200 / 7 = 28. An empty visible rect has width 0 and returns 100.
        if (view != null) {
            view.getLocalVisibleRect(visibleRect)
            val deviceWidth = view.width
            return when {
                hasVisibleWidth() -> {
                    (deviceWidth - visibleRect.width()) * 100 / deviceWidth
                }
                isWidthBelow(deviceWidth) -> {
                    visibleRect.width() * 100 / deviceWidth
                }
                else -> 100
            }
        }
        // A null view returns 0; the scroll listener never passes a null view.
        return 0
    }
}
