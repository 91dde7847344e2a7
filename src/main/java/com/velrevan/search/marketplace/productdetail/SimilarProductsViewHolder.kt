/*
 * Shows a horizontal row of similar products on the product detail screen, tracks which of them
 * the user has seen, and opens the detail page of a tapped product. The holder observes the
 * similarProducts LiveData of the hosting MPProductDetailActivity, and each delivered model is
 * passed to bindResults. That stores it, sets the header text, and creates or refreshes the inner
 * SimilarProductsAdapter. A scroll listener reads the same stored model to record visible items
 * into impressionMap and a local map, then hands both to SearchTracker. The inner adapter sizes
 * each card, fills in prices and the image, and sends a click event before routing to the chosen
 * product.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.SimilarProdDataModel
import com.velrevan.search.marketplace.utils.SpringEdgeEffectFactory
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.marketplace.productdetail.model.DataSimilarProd
import com.visa.R

import org.json.JSONObject

import kotlin.math.roundToInt

/**
 * Expects activity to be an MPProductDetailActivity; init and every tracking or click path cast to
 * it, so any other Activity throws ClassCastException during construction.
 */
class SimilarProductsViewHolder(
    itemView: View,
    private val activity: Activity,
    section: Section,
    mpProductDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {

    private val viewAllImage: ImageView = itemView.findViewById(R.id.viewallimage)
    private val topLayout: RelativeLayout = itemView.findViewById(R.id.topLay)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.category_Recycler_view)
    private val categoryName: TextView = itemView.findViewById(R.id.category_name)
    /**
     * Created once, on the first non-empty model, by setupAdapter; it stays null while no data has
     * arrived.
     */
    private var adapter: SimilarProductsAdapter? = null
    /**
     * Keyed by product pid and in insertion order; each value is a JSONObject parsed from that
     * item's eventData, and a repeated pid replaces its earlier entry.
     */
    private var impressionMap = linkedMapOf<String, JSONObject>()
    /**
     * Set on the first onScrolled call that sees non-empty data, so that automatic send happens
     * once; setImpressionSent can reset it from outside.
     */
    private var impressionSent = false
    /**
     * One Rect reused by every getVisiblePercent call instead of a new one per measured view.
     */
    private val visibleRect = Rect()
    /**
     * Written only by bindResults; the scroll listener and the init block read it, and until the
     * first delivery the listener's `!!` reads throw and are caught.
     */
    private var similarProdDataModel: SimilarProdDataModel? = null

    /**
     * The observer is tied to the activity's lifecycle rather than to this holder, so it stays
     * registered as long as the activity, and each new holder adds one more observer.
     */
    init {
        val viewAllLayout: RelativeLayout = itemView.findViewById(R.id.viewalllay)
        (activity as MPProductDetailActivity).productDetailViewModel.similarProducts
            .observe(activity) {
                bindResults(it)
            }
        // Every branch of this chain sets viewAllImage to GONE, so the image is hidden whatever
        // the model holds.
        if (similarProdDataModel != null) {
            if (similarProdDataModel!!.results != null) {
                if (similarProdDataModel!!.results.viewall != null) {
                    if (similarProdDataModel!!.results.viewall!!.getLink().length > 0) {
                        viewAllImage.visibility = View.GONE
                    } else {
                        viewAllImage.visibility = View.GONE
                    }
                } else {
                    viewAllImage.visibility = View.GONE
                }
            } else {
                viewAllImage.visibility = View.GONE
            }
        } else {
            viewAllImage.visibility = View.GONE
        }
        // Registered once per holder; the listener reads similarProdDataModel when scrolling
        // happens, not when it is attached.
        setupImpressionTracking()
    }


    /**
     * Any exception is swallowed, so a model with null results or null data leaves the header text
     * and topLayout as they were.
     */
    private fun bindResults(similarProdDataModel: SimilarProdDataModel) {
        try {
            this.similarProdDataModel = similarProdDataModel
            categoryName.text = similarProdDataModel.results.hdtext

            // The `!!` turns a null data list into an exception that the catch below absorbs; an
            // empty list hides the whole section through topLayout.
            if (this.similarProdDataModel?.results?.data?.size!! > 0) {
                topLayout.visibility = View.VISIBLE
                setupAdapter(this.similarProdDataModel)
            } else {
                topLayout.visibility = View.GONE
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Two paths send impressions: the first onScrolled call that sees data, and every later return
     * to the idle scroll state. Both pass the same two maps, which keep growing as items are
     * recorded.
     */
    private fun setupImpressionTracking() {
        // Keyed by pid and holding the item objects themselves; nothing here clears it, so each
        // send carries every item recorded since this holder was built.
        var localMap = LinkedHashMap<String, DataSimilarProd>()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Firing only on SCROLL_STATE_IDLE sends once per settled scroll instead of once
                // per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val tracker = LeadsTracker.getInstance()
                        tracker.setPincode((activity as MPProductDetailActivity).pincode)
                        tracker.sendSimilarProductImpressions(
                            localMap,
                            "",
                            "",
                            (activity as MPProductDetailActivity).city,
                            (activity as MPProductDetailActivity).area,
                            "impression",
                            DeepLinkRouter.detailPageTag + "_" + similarProdDataModel!!.results.hdtext
                            ,
                            impressionMap
                        )

                    } catch (e: Exception) {
                        DebugLog.logPair("Exception ->", e.toString())
                    }
                }
            }

            // Runs on every scroll frame, and RecyclerView also calls it after a layout pass, so
            // recording and the one-time first send can happen before the user scrolls at all.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                DebugLog.logVerbose("Alex here impress ")
                try {
                    // Both positions come from the LinearLayoutManager; if no item is visible the
                    // first is NO_POSITION (-1), so the loop body skips it.
                    var first_Visible_Pos =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
                    var last_Visible_Pos =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
                    DebugLog.logVerbose("Alex here impress " + first_Visible_Pos)
                    while (first_Visible_Pos <= last_Visible_Pos) {
                        // The loop counter runs one above the adapter position, so subtracting one
                        // gives both the adapter position and its data index.
                        if (first_Visible_Pos - 1 >= 0) {
                            if (similarProdDataModel!!.results.data.size > 0) {
                                val view = (recyclerView.layoutManager as LinearLayoutManager)
                                    .findViewByPosition(first_Visible_Pos - 1)!!
                                val percentVisible = getVisiblePercent(view)
                                // An item counts only when getVisiblePercent returns more than 40
                                // for its view; 40 itself does not count.
                                if (percentVisible > 40) {
                                    DebugLog.logVerbose(
                                        ("Alex here impress00 ") + view + " " + similarProdDataModel!!.results.data.get(
                                            first_Visible_Pos - 1
                                        ) + " " + (first_Visible_Pos - 1)
                                    )
                                    if (similarProdDataModel!!.results.data
                                            ?.size!! > 0
                                    ) {
                                        // Only items whose impressionstatus is "4" or "0" are
                                        // recorded; items with any other status are left out of
                                        // both maps.
                                        if (similarProdDataModel!!.results
                                                .data.get(first_Visible_Pos - 1)
                                                .impressionstatus.equals("4")
                                            || similarProdDataModel!!.results
                                                .data.get(first_Visible_Pos - 1)
                                                .impressionstatus.equals("0")
                                        ) {
                                            localMap.put(
                                                similarProdDataModel!!.results.data
                                                    .get(first_Visible_Pos - 1).pid,
                                                similarProdDataModel!!.results.data
                                                    .get(first_Visible_Pos - 1)
                                            )
                                            // Before it is sent, the recorded item is stamped with
                                            // the activity's current search id, referral and its
                                            // data index, so the tracker gets those values from
                                            // the item itself.
                                            similarProdDataModel!!.results.data
                                                .get(first_Visible_Pos - 1).searchid =
                                                (activity as MPProductDetailActivity).searchId
                                            similarProdDataModel!!.results.data
                                                .get(first_Visible_Pos - 1).searchrefferal =
                                                (activity as MPProductDetailActivity).searchReferral
                                            similarProdDataModel!!.results.data
                                                .get(first_Visible_Pos - 1).listpos =
                                                first_Visible_Pos - 1
                                            // eventData must be valid JSON text; if parsing
                                            // throws, the outer catch stops the loop and the first
                                            // send below is skipped for this call.
                                            impressionMap.put(
                                                similarProdDataModel!!.results.data
                                                    .get(first_Visible_Pos - 1).pid,
                                                JSONObject(
                                                    similarProdDataModel!!.results.data
                                                        .get(first_Visible_Pos - 1).eventData
                                                )
                                            )
                                        }

                                        DebugLog.logVerbose(
                                            "Alex here impress1 " + localMap.toString()
                                        )
                                    }
                                }
                            }
                        }
                        first_Visible_Pos++
                    }
                    // Runs after the loop, so the first send already includes every item recorded
                    // in this pass; impressionSent is set before the send, so a failing send is
                    // not retried here.
                    if (similarProdDataModel!!.results.data
                            ?.size!! > 0 && !impressionSent
                    ) {
                        impressionSent = true
                        try {
                            val tracker = LeadsTracker.getInstance()
                            tracker.setPincode((activity as MPProductDetailActivity).pincode)
                            tracker.sendSimilarProductImpressions(
                                localMap,
                                "",
                                "",
                                (activity as MPProductDetailActivity).city,
                                (activity as MPProductDetailActivity).area,
                                "impression",
                                DeepLinkRouter.detailPageTag + "_" + similarProdDataModel!!.results.hdtext
                                ,
                                impressionMap
                            )

                        } catch (e: Exception) {
                            DebugLog.logPair("Exception ->", e.toString())
                        }
                    }
                } catch (e: Exception) {
                    DebugLog.logPair("Alex Exception ->", e.toString())
                }
            }
        })
    }

    /**
     * Only the first call creates the adapter, and it keeps the model object it was built with;
     * later calls just call notifyDataSetChanged, so a newly delivered model object is not shown
     * by the list until a new adapter is built.
     */
    private fun setupAdapter(similarProdDataModel: SimilarProdDataModel?) {
        if (adapter == null) {
            // A null model leaves adapter null, so the next call takes this branch again.
            adapter = similarProdDataModel?.let { SimilarProductsAdapter(activity, it) }
            recyclerView.adapter = adapter
            recyclerView.edgeEffectFactory = SpringEdgeEffectFactory()
        } else {
            // Redraws from the adapter's own model, which is the object passed on the first call.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * True when the last measured visible rect has a positive width.
     */
    private fun hasWidth(): Boolean {
        return visibleRect.width() > 0
    }

    /**
     * True when the visible width is at least 1 and below the given width.
     */
    private fun isWidthInRange(width: Int): Boolean {
        return visibleRect.width() in 1 until width
    }

    /**
     * Lets code outside this holder see whether the automatic first impression send has happened.
     */
    fun isImpressionSent(): Boolean {
        return impressionSent
    }

    /**
     * Passing false allows the next onScrolled call with data to send impressions again.
     */
    fun setImpressionSent(sent: Boolean) {
        impressionSent = sent
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller are seen by later sends.
     */
    fun getImpressionMap(): LinkedHashMap<String, JSONObject> {
        return impressionMap
    }

    /**
     * An inner class, so it can read the outer holder's activity for tracking and routing on
     * click.
     */
    inner class SimilarProductsAdapter(
        private val activity: Activity,
        private val model: SimilarProdDataModel
    ) : RecyclerView.Adapter<SimilarProductsAdapter.ProductViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.similar_listing_adapter_item,
                parent,
                false
            )
            return ProductViewHolder(view)
        }

        /**
         * Throws when results or data is null, because of the `!!`.
         */
        override fun getItemCount(): Int = model.results?.data?.size!!

        /**
         * Runs for each recycled card, so every visibility set here must cover all branches, or a
         * reused view keeps values from a previous item.
         */
        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val data = model.results.data.get(position)

            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The card width is the screen width minus 30% of it, rounded, then halved; on a 1080
            // px wide screen that gives (1080 - 324) / 2 = 378 px.
            val dpWidth =
                (displayMetrics.widthPixels - (displayMetrics.widthPixels * 0.3).roundToInt()) / 2

            holder.itemView.layoutParams.width = dpWidth
            holder.itemView.requestLayout()

            // Bind data
            holder.nameText.text = data.pname
            // Only a non-empty dpmrp gets a strikethrough span; otherwise mrpText keeps whatever
            // it showed before.
            if (data.dpmrp != null && !TextUtils.isEmpty(data.dpmrp)) {
                val discountMrp = SpannableString(data.dpmrp)

                discountMrp.setSpan(
                    StrikethroughSpan(),
                    0, data.dpmrp.length - 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                holder.mrpText.setText(discountMrp)
            }
            try {
                // pmrp must parse as a number; text that is not a number throws into the outer
                // catch, which hides price, MRP and discount.
                if (data.pmrp.toDouble() > 0) {
                    // A dprice that is blank after trimming shows dpmrp as the price and hides the
                    // struck MRP.
                    if (data.dprice != null && data.dprice
                            .trim().toString().length == 0
                    ) {
                        holder.priceText.text = data.dpmrp
                        holder.priceText.visibility = View.VISIBLE
                        holder.mrpText.visibility = View.GONE
                        holder.discountText.visibility = View.INVISIBLE
                    } else {
                        // Here dprice may be null or empty, in which case dpmrp is shown as the
                        // price instead.
                        try {
                            var p = data.dprice
                            if (p == null || p == "") p = data.dpmrp
                            holder.priceText.text = p
                            holder.priceText.visibility = View.VISIBLE
                            // The struck MRP and discount appear only when pprice is positive and
                            // below pmrp; for example pmrp 999 and pprice 799 shows both, while
                            // 799 and 799 leaves mrpText invisible.
                            if (data.pprice.toDouble() > 0 && data.pmrp
                                    .toDouble() > data.pprice.toDouble()
                            ) {

                                holder.mrpText.visibility = View.VISIBLE
                                holder.mrpText.text = data.dpmrp
                                holder.mrpText.paintFlags = holder.mrpText.paintFlags or
                                        Paint.STRIKE_THRU_TEXT_FLAG // Adds strikethrough
                                holder.discountText.visibility = View.VISIBLE
                                holder.discountText.text =
                                    data.ddiscount //show discount percentage

                            } else {
                                holder.mrpText.visibility = View.INVISIBLE
                                holder.discountText.visibility = View.INVISIBLE
                            }
                        } catch (e: Exception) {
                            holder.mrpText.visibility = View.INVISIBLE
                            holder.discountText.visibility = View.INVISIBLE
                        }
                    }
                } else {

                    // A pmrp of zero or less hides all price views; INVISIBLE on MRP and discount
                    // keeps their space in the layout, while GONE on the price frees it.
                    holder.priceText.visibility = View.GONE
                    holder.mrpText.visibility = View.INVISIBLE
                    holder.discountText.visibility = View.INVISIBLE

                }

            } catch (e: Exception) {
                holder.priceText.visibility = View.GONE
                holder.mrpText.visibility = View.INVISIBLE
                holder.discountText.visibility = View.INVISIBLE

            }
            // The full image URL is the results' image path with the item's main image name added
            // to the end.
            val imageUrl = model.results.imagePath + data.paimageMain

            ImageLoader.getInstance().loadImageWithDefaultListener(
                holder.productImage,
                imageUrl,
                0,
                0,
                ImageLoader.SCALE_CENTER_CROP,
                R.drawable.placeholder_new,
                Priority.NORMAL
            )

            // Handle click
            holder.parentLayout.setOnClickListener {
                // Analytics failures are swallowed here so they never stop the click tracking and
                // routing that follow.
                try {
                    val params = LinkedHashMap<String, String>()
                    params["click"] = "select_item"
                    VectorApp.getInstance().logAnalyticsEvent(
                        activity,
                        params,
                        "select_item"
                    )
                } catch (e: Exception) {
                }

                try {
                    // position is the one captured when this item was bound, so it indexes the
                    // same data list the card was filled from.
                    val productId = model.results.data.get(position).pid
                    val pincode = (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).pincode
                    val city = (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).city
                    val area = (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).area
                    val addressId = (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).addressId
                    // Click tracking has its own try, so a failure there, such as eventData that
                    // is not valid JSON, still lets the product page open.
                    try {
                        val hmap = MarketPlaceResultPageListModel()
                        hmap.eventData = model.results.data.get(position).eventData
                        hmap.searchid =
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).searchId
                        hmap.searchrefferal =
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).searchReferral
                        hmap.searchrefferalpage =
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).referralCode
                        hmap.setImpressionjdtracstatus("0")
                        hmap.setClickjdtracstatus("0")
                        val tracker = LeadsTracker.getInstance()
                        tracker.setPincode((this@SimilarProductsViewHolder.activity as MPProductDetailActivity).pincode)
                        tracker.sendClickTracker(
                            hmap,
                            "",
                            0,
                            "plisting",
                            DeepLinkRouter.detailPageTag + "_" + model.results.hdtext,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).city,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).area,
                            JSONObject(model.results.data.get(position).eventData)
                        )

                    } catch (ex: Exception) {
                    }
                    // When the activity holds extraJson, it is passed on as a string to the next
                    // detail page; otherwise the call without extras is used.
                    if ((this@SimilarProductsViewHolder.activity as MPProductDetailActivity).extraJson != null) {
                        DeepLinkRouter.getInstance().openProductDetailWithExtras(
                            this.activity,
                            productId,
                            pincode,
                            city,
                            area,
                            addressId,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).latitude,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).longitude,
                            DeepLinkRouter.detailPageTag,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).addressData,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).extraJson!!.toString()
                        )
                    } else {
                        DeepLinkRouter.getInstance().startProductDetail(
                            this.activity,
                            productId,
                            pincode,
                            city,
                            area,
                            addressId,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).latitude,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).longitude,
                            DeepLinkRouter.detailPageTag,
                            (this@SimilarProductsViewHolder.activity as MPProductDetailActivity).addressData
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Looks up its views once at creation, so onBindViewHolder only sets their values.
         */
        inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val productImage: ImageView = itemView.findViewById(R.id.image)
            val nameText: TextView = itemView.findViewById(R.id.productname)
            val priceText: TextView = itemView.findViewById(R.id.productprice)
            val mrpText: TextView = itemView.findViewById(R.id.productMrp)
            val discountText: TextView = itemView.findViewById(R.id.productDiscount)

            // Parent layout of the item; receives the item click
            val parentLayout: LinearLayout = itemView.findViewById(R.id.parentLayout)
        }
    }

    /**
     * Measures the part of v that is visible in its own coordinates into visibleRect and turns
     * that into a percentage of v's width using integer division; a null view gives 0.
     */
    fun getVisiblePercent(v: View?): Int {
        if (v != null) {
            // Fills the shared visibleRect, which both hasWidth and isWidthInRange read
            // afterwards, so these calls must stay in this order.
            v.getLocalVisibleRect(visibleRect)
            val viewWidth = v.width
            // When the visible rect has no width, isWidthInRange below cannot hold either, so that
            // path returns 0.
            if (hasWidth()) {
                val visibleWidth = visibleRect.width()
                return visibleWidth * 100 / viewWidth
            }
            return if (isWidthInRange(viewWidth)) {
                visibleRect.width() * 100 / viewWidth
            } else {
                0
            }
        }
        return 0
    }
}
