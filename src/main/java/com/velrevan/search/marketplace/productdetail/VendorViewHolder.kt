/*
 * Fills the vendor section of a marketplace product detail screen. It shows a shimmer placeholder
 * until the hosting activity's view model delivers vendor data, then binds the first seller's
 * name, rating, price, attribute icons and action buttons, and lists the remaining sellers in a
 * nested RecyclerView. Three LiveData observers drive it: vendor data leads to refreshVendorViews,
 * which calls setupSellers and then bindVendor, while the proceed and progress signals both lead
 * to submitCart. Each button carries a companion tag, and the delayed click handlers branch on
 * that tag to add to cart, start buy-now, or open a best-deal link. submitCart and addToCart build
 * a string map and pass it to the view model's addToCart.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.address2.AddressListFragment
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.MpVendor
import com.velrevan.search.marketplace.productdetail.model.PriceData
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.ui.PriceBreakupDialog
import com.velrevan.search.marketplace.utils.AddOnBottomSheetUtils
import com.velrevan.search.marketplace.utils.CartAnimations
import com.velrevan.search.marketplace.viewholder.ProductListViewHolder
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResultPageModel
import com.velrevan.search.util.NetworkUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The observers are registered in init against the activity's lifecycle, not the holder's. Each
 * construction of this holder therefore adds another set of observers, and they stay active for as
 * long as the activity does. Most paths cast activity to MPProductDetailActivity, so that is the
 * host they expect.
 */
class VendorViewHolder(
    itemView: View,
    private val activity: Activity,
    section: Section,
    val productDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Becomes true only when proceedData emits true, and is cleared by a new vendor payload or a
     * progress signal. addToCart turns a true value into "proceed"="1".
     */
    private var proceed = false
    /**
     * Only the progress observer sets this, and the add-to-cart click paths clear it. Until then,
     * every later submitCart from this holder sends the buy-now payload and "type"="buy_now".
     */
    private var buyNow = false
    /**
     * Null until the first non-null vendorData emission. Most methods dereference it with !!, so
     * they must run only after refreshVendorViews has been reached with a payload.
     */
    private var vendor: MpVendor? = null
    /**
     * Runs from init until a payload arrives whose isVendorApidone is true; refreshVendorViews
     * then stops and hides it.
     */
    private val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.vendorShimmerLayout)
    private val vendorParentLayout: View = itemView.findViewById(R.id.vendorParentLayout)
    /**
     * Its visibility is set in refreshVendorViews before setupSellers runs, and setupSellers reads
     * it to decide whether the card can be hidden.
     */
    private val moreSellersText: TextView =
        itemView.findViewById(R.id.tvMoreSellers)
    private val vendorCardView: View = itemView.findViewById(R.id.vendorCardView)
    private val vendorHeaderLayout: View = itemView.findViewById(R.id.layoutVendorHeader)
    private val dividerView: View = itemView.findViewById(R.id.divider2)
    /**
     * Primary action button. Its tag (BUY_NOW_TAG, ADD_TO_CART_TAG or BEST_DEAL_TAG) is what
     * onButtonClicked dispatches on.
     */
    private val addToCartOrangeText: TextView =
        itemView.findViewById(R.id.tvAddToCartOrange)
    /**
     * Overlay handed to CartAnimations together with the primary button. bindVendor keeps its text
     * equal to the primary button's label.
     */
    private val addToCartOrangeAnimText: TextView =
        itemView.findViewById(R.id.addToCartOrangeAnimHI)
    /**
     * Secondary button. Its tag is what onBuyNowClicked dispatches on; it is hidden when only one
     * action applies.
     */
    private val addToCartText: TextView = itemView.findViewById(R.id.tvAddToCartBtn)
    private val addToCartAnimText: TextView =
        itemView.findViewById(R.id.addToCartAnimHI)
    private val deliveryText: TextView = itemView.findViewById(R.id.tvDeliveryHI)
    private val ratingText: TextView = itemView.findViewById(R.id.tvRatingValueHI)
    /**
     * The "Top" views form an alternate header row. It is used only for vendorType 2 when the
     * product has no dmrp.
     */
    private val ratingTopText: TextView = itemView.findViewById(R.id.tvRatingValueHITop)
    private val vendorNameText: TextView = itemView.findViewById(R.id.tvVendorNameHI)
    private val vendorAreaText: TextView = itemView.findViewById(R.id.tvVendorArea)
    private val vendorNameTopText: TextView = itemView.findViewById(R.id.tvVendorNameHITop)
    private val detailsTopLayout: RelativeLayout = itemView.findViewById(R.id.rlDetailsHITop)
    private val extraOfferText: TextView = itemView.findViewById(R.id.tvExtraOffer)
    private val offerText: TextView = itemView.findViewById(R.id.tvOfferHI)
    private val mrpText: TextView = itemView.findViewById(R.id.tvMrp)
    /**
     * Container that loadAttributeIcons clears and refills with one small ImageView per attribute
     * URL.
     */
    private val groupLayout: LinearLayout = itemView.findViewById(R.id.ivGroupHI)
    private val detailsLayout: RelativeLayout = itemView.findViewById(R.id.rlDetailsHI)
    /**
     * bindVendor hides this for vendorType 2 vendors without attributes. Its visibility then
     * decides which delivery-fee view gets used.
     */
    private val detailsMainLayout: RelativeLayout = itemView.findViewById(R.id.rlDetailsMain)

    private val priceText: TextView = itemView.findViewById(R.id.tvPriceHI)
    private val strikePriceText: TextView = itemView.findViewById(R.id.tvStrikePriceHI)
    private val priceLayout: RelativeLayout = itemView.findViewById(R.id.layoutPrice)

    private val addToCartLayout: RelativeLayout = itemView.findViewById(R.id.addToCartOrangeLayout)
    /**
     * Both dummy texts receive the same label as the orange button whenever that label is set.
     */
    private val dummyTwoText: TextView = itemView.findViewById(R.id.dummy2)
    private val dummyText: TextView = itemView.findViewById(R.id.dummy)
    /**
     * Shows every seller except the first, through VendorSellerAdapter.
     */
    private val sellersRecycler: RecyclerView = itemView.findViewById(R.id.rvVendors)
    /**
     * Tap target that opens the price breakup dialog. It is shown only when the headline vendor
     * has priceBreakups.
     */
    private val infoLayout: LinearLayout = itemView.findViewById(R.id.ivInfo)
    private val deliveryFeeText: TextView = itemView.findViewById(R.id.tvDeliveryFee)
    /**
     * Used instead of deliveryFeeText when the main details block is hidden and the top details
     * row is showing.
     */
    private val deliveryFeeTopText: TextView = itemView.findViewById(R.id.tvDeliveryFeeTop)

    /**
     * The shimmer starts at once because the vendor payload arrives asynchronously through the
     * observer below.
     */
    init {
        shimmerLayout.startShimmer()
        shimmerLayout.visibility = View.VISIBLE
        (activity as MPProductDetailActivity).productDetailViewModel.vendorData.observe(activity) { vendor ->
            if (vendor != null) {
                // Cached here because every later bind, click and cart call reads the vendor from
                // this field.
                this.vendor = vendor
                // A new payload clears proceed. A cart call made after new data then carries
                // "proceed"="1" only if proceedData fires again.
                proceed = false
                refreshVendorViews()
            }
        }

        (activity as MPProductDetailActivity).productDetailViewModel.proceedData.observe(activity) { proceedData ->
            if (proceedData == true) {
                // The flag has to be set before submitCart, because submitCart reads the proceed
                // field when it builds the request. buyNow keeps whatever value it already has.
                proceed = true
                submitCart()
            }
        }
        (activity as MPProductDetailActivity).productDetailViewModel.progressData.observe(activity) { progressData ->
            DebugLog.logInfo("progressbar", progressData.toString())
            // A true progress signal switches this holder into buy-now mode and clears proceed.
            // The request is then built from populateBuyNow and tagged "type"="buy_now".
            if (progressData == true) {
                buyNow = true
                proceed = false
                (activity as MPProductDetailActivity).productDetailViewModel.progressState.value =
                    true
                submitCart()
            }
        }
    }

    /**
     * Index 0 of resultPageList is the headline vendor that bindVendor shows, so only the rest go
     * to the list. With three entries the list shows two. With one entry the copy becomes empty,
     * the recycler is hidden, and the card is hidden too unless the more-sellers heading is
     * visible. With an empty resultPageList the adapter gets zero items and recycler visibility is
     * left untouched, but refreshVendorViews calls this only for non-empty lists.
     */
    private fun setupSellers() {
        val seeMoreSellerList = ArrayList<ResultPageModel>()
        // The entries are copied into a new ArrayList, so removeAt below leaves
        // vendor.resultPageList intact for bindVendor and submitCart, which read index 0.
        seeMoreSellerList.addAll(vendor!!.resultPageList)
        if (seeMoreSellerList.isNotEmpty()) {
            seeMoreSellerList.removeAt(0)
            if (seeMoreSellerList.isEmpty()) {
                sellersRecycler.visibility = View.GONE
                // Depends on refreshVendorViews having already set the heading's visibility for
                // this payload.
                if (moreSellersText.visibility == View.GONE) {
                    vendorCardView.visibility = View.GONE
                } else vendorCardView.visibility = View.VISIBLE
                return
            }
            sellersRecycler.visibility = View.VISIBLE
        }
        val vendorSellerAdapter = VendorSellerAdapter(seeMoreSellerList)
        sellersRecycler.adapter = vendorSellerAdapter
        // Nested scrolling is off so the inner list scrolls with the outer detail screen instead
        // of capturing the gesture itself.
        sellersRecycler.isNestedScrollingEnabled = false
    }

    /**
     * The values are stored in View.tag and compared with == against the Any? tag. A boxed Int
     * with the same value therefore matches.
     */
    companion object ButtonTagsHolder {
        val BUY_NOW_TAG = 0
        val ADD_TO_CART_TAG = 1
        val BEST_DEAL_TAG = 2
        val PRICE_BREAKUP_TAG = 3
    }

    /**
     * An empty string hides the view. A hidden view keeps its previous text, which becomes visible
     * again only when a later call passes non-empty text.
     */
    private fun setTextOrHide(txt: String, textView: TextView) {
        if (txt.isNotEmpty()) {
            textView.text = txt
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Binds resultPageList[0] into the header, price and button views. Inside the if block the
     * local vendor (a ResultPageModel) shadows the MpVendor field, so every later reference to
     * vendor in this block means the headline seller. Views not touched by a given branch keep the
     * state left by an earlier bind.
     */
    private fun bindVendor() {
        if (vendor!!.resultPageList.isNotEmpty()) {
            vendorHeaderLayout.visibility = View.VISIBLE
            val vendor = vendor!!.resultPageList[0]
            setTextOrHide(vendor.deliveryTime, deliveryText)
            // The ratings "", "0.0" and "0" all hide the rating; a value such as "4.2" is shown.
            if (vendor.compRating.isEmpty() || vendor.compRating == "0.0" || vendor.compRating == "0") {
                ratingText.visibility = View.GONE
            } else setTextOrHide(vendor.compRating, ratingText)
            setTextOrHide(vendor.name, vendorNameText)
            setTextOrHide(vendor.area, vendorAreaText)
            setTextOrHide(vendor.discountPrice, extraOfferText)
            if (vendor.offerInfo != null) {
                // When offerInfo is null, offerText keeps whatever visibility it had before.
                setTextOrHide(vendor.offerInfo.text, offerText)
            }


            // For vendorType 2 the MRP comes from the product, not the seller. With prefix "From"
            // and dmrp "500" the text is "From 500". A null or whitespace-only prefix gives just
            // "500".
            if (vendor.vendorType == 2) {
                if (productDetailModel.productDetail.dmrp != null && productDetailModel.productDetail.dmrp.length > 0) {
                    if (productDetailModel.productDetail.prefix != null) {
                        if (productDetailModel.productDetail.prefix.trim().isNotEmpty()) {
                            setTextOrHide(productDetailModel.productDetail.prefix + " " + productDetailModel.productDetail.dmrp,mrpText)
                        } else setTextOrHide(productDetailModel.productDetail.dmrp, mrpText)
                    } else setTextOrHide(productDetailModel.productDetail.dmrp, mrpText)

                    if (productDetailModel.productDetail.dtext != null) {
                        if (productDetailModel.productDetail.dtext.trim().isNotEmpty()) {
                            // A non-blank dtext replaces the delivery time set a few lines above.
                            setTextOrHide(productDetailModel.productDetail.dtext, deliveryText)
                        }
                    }
                    // setMargins takes raw pixels, so this is a 2px top margin. Reassigning
                    // layoutParams makes the change take effect.
                    val params = deliveryText.layoutParams as RelativeLayout.LayoutParams
                    params.setMargins(0, 2, 0, 0)
                    deliveryText.layoutParams = params
                } else {
                    vendorNameText.visibility = View.GONE
                    ratingText.visibility = View.GONE
                    detailsTopLayout.visibility = View.VISIBLE
                    setTextOrHide(vendor.name, vendorNameTopText)
                    if (vendor.compRating.isEmpty() || vendor.compRating == "0.0" || vendor.compRating == "0") {
                        ratingTopText.visibility = View.GONE
                    } else setTextOrHide(vendor.compRating, ratingTopText)

                    mrpText.visibility = View.GONE
                    val params = detailsLayout.layoutParams as RelativeLayout.LayoutParams
                    params.setMargins(0, 0, 0, 0)
                    detailsLayout.layoutParams = params
                }
            } else {
                // Vendor types other than 2 never show the MRP line.
                mrpText.visibility = View.GONE
            }
            groupLayout.visibility = View.VISIBLE


            // The icons are rebuilt from scratch on every bind, because loadAttributeIcons removes
            // the existing children first.
            loadAttributeIcons(groupLayout, vendor.marketplaceattrdata)
            detailsLayout.visibility = View.VISIBLE
            // This must run before the delivery-fee block at the end, which reads
            // detailsMainLayout's visibility to choose its target view.
            if (vendor.vendorType == 2 && vendor.marketplaceattrdata.isEmpty()) {
                detailsLayout.visibility = View.GONE
                groupLayout.visibility = View.GONE
                detailsMainLayout.visibility = View.GONE

            }

            // Without priceData the whole price row is hidden. bindPrice handles the individual
            // cases.
            if (vendor.priceData != null) {
                bindPrice(vendor.priceData)
            } else {
                priceText.visibility = View.GONE
                strikePriceText.visibility = View.GONE
                priceLayout.visibility = View.GONE
            }
            // vendorType 2 always gets BEST_DEAL_TAG. The orange button is used when availability
            // is 1, the plain button otherwise. The label is gbpdata.actionText if it is
            // non-blank, else the best-deal string resource.
            if (vendor.vendorType == 2) {
                if (vendor.availability == "1") {
                    addToCartLayout.visibility = View.VISIBLE
                    addToCartOrangeText.visibility = View.VISIBLE
                    addToCartText.visibility = View.GONE
                    addToCartAnimText.visibility = View.GONE
                    dummyTwoText.visibility = View.GONE
                    // The tag is what onButtonClicked dispatches on later, so the label and the
                    // tag have to agree.
                    addToCartOrangeText.tag = BEST_DEAL_TAG
                } else {
                    addToCartOrangeText.visibility = View.GONE
                    addToCartOrangeAnimText.visibility = View.GONE
                    addToCartText.visibility = View.VISIBLE
                    addToCartText.tag = BEST_DEAL_TAG
                }
                if (vendor.gbpdata != null && vendor.gbpdata.actionText != null) {
                    if (vendor.gbpdata.actionText.trim().isNotEmpty()) {
                        addToCartOrangeText.text = vendor.gbpdata.actionText
                        addToCartOrangeAnimText.text = vendor.gbpdata.actionText
                        dummyText.text = vendor.gbpdata.actionText
                        addToCartText.text = vendor.gbpdata.actionText
                        addToCartAnimText.text = vendor.gbpdata.actionText
                    } else {
                        addToCartOrangeText.text = activity.getString(R.string.txt_get_best_deal)
                        addToCartOrangeAnimText.text = activity.getString(R.string.txt_get_best_deal)
                        dummyText.text = activity.getString(R.string.txt_get_best_deal)
                        addToCartText.text = activity.getString(R.string.txt_get_best_deal)
                        addToCartAnimText.text = activity.getString(R.string.txt_get_best_deal)
                    }
                } else {
                    addToCartOrangeText.text = activity.getString(R.string.txt_get_best_deal)
                    addToCartOrangeAnimText.text = activity.getString(R.string.txt_get_best_deal)
                    dummyText.text = activity.getString(R.string.txt_get_best_deal)
                    addToCartText.text = activity.getString(R.string.txt_get_best_deal)
                    addToCartAnimText.text = activity.getString(R.string.txt_get_best_deal)
                }
            } else if (vendor.vendorType == 1 || vendor.vendorType == 0) {
                if (vendor.availability == "1") {
                    addToCartOrangeText.text = activity.getString(R.string.txt_buy_now)
                    addToCartOrangeAnimText.text = activity.getString(R.string.txt_buy_now)
                    dummyText.text = activity.getString(R.string.txt_buy_now)
                    addToCartLayout.visibility = View.VISIBLE
                    addToCartOrangeText.visibility = View.VISIBLE
                    addToCartOrangeText.tag = BUY_NOW_TAG
                    addToCartText.text = activity.getString(R.string.txt_add_to_cart)
                    addToCartText.visibility = View.VISIBLE
                    addToCartText.tag = ADD_TO_CART_TAG
                    addToCartAnimText.text = activity.getString(R.string.txt_add_to_cart)
                } else {
                    addToCartLayout.visibility = View.VISIBLE
                    addToCartOrangeText.visibility = View.VISIBLE
                    addToCartOrangeText.text = activity.getString(R.string.txt_add_to_cart)
                    addToCartOrangeAnimText.text = activity.getString(R.string.txt_add_to_cart)
                    dummyText.text = activity.getString(R.string.txt_add_to_cart)
                    addToCartOrangeText.tag = ADD_TO_CART_TAG
                    addToCartText.visibility = View.GONE
                }
            }
            // The two branches differ only in which handler they attach. The headline seller
            // captured here is the one opened on tap.
            if (activity is MPProductDetailActivity) {
                vendorNameText.setOnClickListener {
                    onVendorNameClicked(vendor)
                }
            } else {
                vendorNameText.setOnClickListener {
                    onVendorNameFallbackClicked(vendor)
                }
            }
            // The top-row name opens the same listing as the regular name view through
            // onRatingClicked.
            if (activity is MPProductDetailActivity) {
                vendorNameTopText.setOnClickListener {
                    onRatingClicked(vendor)
                }
            } else {
                vendorNameTopText.setOnClickListener {
                    onRatingFallbackClicked(vendor)
                }
            }

            // The listener captures this headline seller, so the dialog always shows its breakups.
            if (vendor.priceBreakups.size > 0) {
                infoLayout.visibility = View.VISIBLE
                infoLayout.setOnClickListener {
                    onPriceBreakupClicked(vendor)
                }
            } else {
                infoLayout.visibility = View.GONE
            }

            // The fee goes to deliveryFeeText when the main details block is visible, else to the
            // top variant if the top row is visible; otherwise neither view is touched. A null
            // deliveryFee leaves both views as they were. Only colors starting with "#", for
            // example "#1A7F37", are passed to Color.parseColor.
            if (vendor.deliveryFee != null) {
                if (vendor.deliveryFee.text.isNotEmpty()) {
                    val fromPage = detailsMainLayout.visibility == View.VISIBLE
                    if (fromPage) {
                        deliveryFeeText.visibility = View.VISIBLE
                        deliveryFeeTopText.visibility = View.GONE

                        deliveryFeeText.text = vendor.deliveryFee.text
                        if (vendor.deliveryFee.color != null) {
                            if (vendor.deliveryFee.color.isNotEmpty() && vendor.deliveryFee.color.startsWith(
                                    "#"
                                )
                            ) {
                                deliveryFeeText.setTextColor(Color.parseColor(vendor.deliveryFee.color))
                            }
                        }
                    } else if (detailsTopLayout.visibility == View.VISIBLE) {
                        deliveryFeeText.visibility = View.GONE
                        deliveryFeeTopText.visibility = View.VISIBLE

                        deliveryFeeTopText.text = vendor.deliveryFee.text
                        if (vendor.deliveryFee.color != null) {
                            if (vendor.deliveryFee.color.isNotEmpty() && vendor.deliveryFee.color.startsWith(
                                    "#"
                                )
                            ) {
                                deliveryFeeTopText.setTextColor(Color.parseColor(vendor.deliveryFee.color))
                            }
                        }
                    }
                } else {
                    deliveryFeeText.visibility = View.GONE
                    deliveryFeeTopText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * pmrp and pprice are parsed as numbers for comparison, while dpmrp and dpprice are the
     * strings displayed. pmrp "500" with pprice "500" shows dpmrp plain. pmrp "500" with pprice ""
     * or "0" shows dpmrp. pmrp "500" with pprice "450" shows dpprice and a struck-through dpmrp.
     * pmrp "400" with pprice "450" shows only dpprice. An empty or zero pmrp hides everything.
     */
    private fun bindPrice(data: PriceData) {
        // The values are compared as doubles, so "500" and "500.00" count as equal.
        if (data.pmrp.isNotEmpty() && data.pprice.isNotEmpty() && data.pmrp.toDouble() == data.pprice.toDouble()) {
            priceText.text = data.dpmrp
            priceText.visibility = View.VISIBLE
            strikePriceText.visibility = View.GONE
            priceLayout.visibility = View.GONE
        } else if (data.pmrp.isNotEmpty() && data.pmrp.toDouble() > 0.0) {
            // An empty or zero selling price means there is no discount to show, so the MRP
            // display text stands alone as the price.
            if (data.pprice != null && (data.pprice.isEmpty() || data.pprice.toDouble() == 0.0)) {
                priceText.text = data.dpmrp
                priceText.visibility = View.VISIBLE
                strikePriceText.visibility = View.GONE
                priceLayout.visibility = View.GONE
                return
            }
            try {
                priceText.text = data.dpprice
                priceText.visibility = View.VISIBLE
                // The strike-through appears only for a real discount: a positive selling price
                // strictly below the MRP.
                if (data.pprice.toDouble() > 0.0 && data.pmrp.toDouble() > data.pprice.toDouble()) {
                    strikePriceText.visibility = View.VISIBLE
                    val spannableString = SpannableString(data.dpmrp)
                    // The span covers the whole display string, so every character, including any
                    // currency symbol, is struck through.
                    spannableString.setSpan(
                        StrikethroughSpan(), 0, data.dpmrp.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    strikePriceText.text = spannableString
                    priceLayout.visibility = View.VISIBLE
                } else {
                    strikePriceText.visibility = View.GONE
                    priceLayout.visibility = View.GONE
                }
            } catch (ex: Exception) {
                priceLayout.visibility = View.GONE
                strikePriceText.visibility = View.GONE
            }
        } else {
            priceText.visibility = View.GONE
            strikePriceText.visibility = View.GONE
            priceLayout.visibility = View.GONE
        }
    }

    private fun loadAttributeIcons(layout: LinearLayout, attributes: List<String>) {
        layout.removeAllViews()
        for (item in attributes) {
            if (item.isNotEmpty()) {
                var itemCheck = item
                if (item.startsWith("http://")) {
                    itemCheck = item.replace("http://", "https://")
                }
                val view = ImageView(activity)
                val sizeInDp = 14f
                // Density is read from the application's resources rather than the activity's.
                val scale: Float = VectorApp.getInstance().resources.displayMetrics.density
                val mLParams = LinearLayout.LayoutParams(
                    (sizeInDp * scale).toInt(),
                    (sizeInDp * scale).toInt()
                )
                mLParams.setMargins((6 * scale).toInt(), 0, 7, 0)
                view.layoutParams = mLParams
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    view,
                    itemCheck,
                    0,
                    0,
                    ImageLoader.SCALE_CENTER_CROP,
                    0,
                    Priority.NORMAL
                )
                layout.addView(view)
            }
        }
    }

    /**
     * relatedSearchId must hold a JSON object string, because JSONObject's constructor throws on
     * anything else. The catalogue is then opened with the host's city, area, pincode, product,
     * address, coordinates and query JSON.
     */
    private fun openListing(v: ResultPageModel) {
        if (activity is MPProductDetailActivity) {
            (activity as MPProductDetailActivity).trackLeadsCall(
                v, "listing", JSONObject(
                    v.relatedSearchId
                )
            )
        }
        val currentActivity = (activity as MPProductDetailActivity)
        DeepLinkRouter.getInstance().openCatalogueFromItem(
            v,
            activity,
            currentActivity.city,
            currentActivity.area,
            currentActivity.pincode,
            currentActivity.productId,
            currentActivity.addressData,
            currentActivity.latitude, currentActivity.longitude, DeepLinkRouter.searchResultPageTag,
            currentActivity.extraJson.toString()
        )
    }

    /**
     * The dialog is shown through whichever of the two known host types is present. With any other
     * host nothing is shown.
     */
    private fun showPriceBreakup(v: ResultPageModel) {
        val priceBreakups = v.priceBreakups
        val dialog = PriceBreakupDialog(priceBreakups)
        if (activity is MPProductDetailActivity)
            dialog.show((activity as MPProductDetailActivity).supportFragmentManager, "pricebreakup")
        else if (activity is MainActivity) {
            dialog.show((activity as MainActivity).supportFragmentManager, "pricebreakup")
        }
    }

    /**
     * Requires vendor to be set with a non-empty resultPageList, because index 0 supplies the
     * source tag and the item payload. Offline, only a toast is shown and addToCartState is not
     * changed. Any exception, including a null latitude or longitude hit inside addToCart, lands
     * in the catch and sets addToCartState back to false.
     */
    fun submitCart() {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(activity as MPProductDetailActivity)) {
                var pincode = (activity as MPProductDetailActivity).pincode
                // Null pincode and city become "", so the !! at the addToCart call cannot fail on
                // them.
                if (pincode == null) pincode = ""

                var city = (activity as MPProductDetailActivity).city
                if (city == null) city = ""

                var address = (activity as MPProductDetailActivity).addressData
                // A default SavedAddress is used when the host has none, so addToCart always
                // receives an object.
                if (address == null) address = SavedAddress()

                (activity as MPProductDetailActivity).setSourceTag(vendor!!.resultPageList[0].actionInfo.value)
                (activity as MPProductDetailActivity).productDetailViewModel.addToCartState.value =
                    true
                addToCart(vendor!!.resultPageList[0], pincode!!, city!!, address, proceed, buyNow)
            } else {
                HomepageUtils.showToastSafely(
                    activity as MPProductDetailActivity,
                    activity.resources.getString(R.string.mrp_check_internet_connectivity)
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            DebugLog.logInfo("exception", Unit.toString())
            (activity as MPProductDetailActivity).productDetailViewModel.addToCartState.value =
                false
        }
    }

    /**
     * Builds the cart request as a LinkedHashMap, so keys keep the order they were put in. The
     * fixed fields go first, then every key from populateBuyNow or populateAddToCartData. A JSON
     * key with the same name as a fixed field replaces it; for example "quantity":"2" in the JSON
     * overrides the "1". Entries for type, proceed and address are written last and win over the
     * JSON.
     */
    private fun addToCart(
        v: ResultPageModel,
        pincode: String,
        city: String,
        address: SavedAddress?,
        proceed: Boolean,
        isBuyNow: Boolean
    ) {
        DebugLog.logInfo("add_to_cart_json", v.populateAddToCartData.toString())
        val map: LinkedHashMap<String, String> = LinkedHashMap()
        // ANDROID_ID from Settings.Secure identifies the device in the request.
        val deviceId = Settings.Secure.getString(
            VectorApp.getInstance().contentResolver,
            "android_id"
        )
        map["cart_action"] = "add"
        map["device_id"] = deviceId
        map["pincode"] = pincode
        // The !! throws if the host has no coordinates. submitCart's catch then resets
        // addToCartState.
        map["lat"] = (activity as MPProductDetailActivity).latitude!!
        map["long"] = (activity as MPProductDetailActivity).longitude!!
        map["quantity"] = "1"
        map["city"] = city
        map["address_id"] = (activity as MPProductDetailActivity).addressId
        if (isBuyNow) {
            // Keys come from the object's own keys(), so each lookup finds its key. Nested objects
            // or arrays are stored as their JSON text through toString().
            val keys: Iterator<*> = v.populateBuyNow.keys()
            while (keys.hasNext()) {
                val key = keys.next().toString()
                DebugLog.logInfo("Buy_now_key", key)
                try {
                    var value: String? = null
                    value = v.populateBuyNow[key].toString()
                    DebugLog.logInfo("Buy_now_value", value)
                    map[key] = value
                } catch (e: JSONException) {
                    e.printStackTrace()
                    DebugLog.logInfo("vendor -> Buy Now", Unit.toString())
                }
            }
        } else {
            val keys: Iterator<*> = v.populateAddToCartData.keys()
            while (keys.hasNext()) {
                val key = keys.next().toString()
                DebugLog.logInfo("add_to_cart_key", key)
                try {
                    var value: String? = null
                    value = v.populateAddToCartData[key].toString()
                    DebugLog.logInfo("add_to_cart_value", value)
                    map[key] = value
                } catch (e: JSONException) {
                    e.printStackTrace()
                    DebugLog.logInfo("vendor -> add_to_cart", Unit.toString())
                }
            }
        }
        // Written after the JSON copy, so the buy-now flag cannot be overwritten by a payload key.
        if (isBuyNow) map["type"] = "buy_now"
        if (proceed) map["proceed"] = "1"
        try {
            // The address is included only when fullAddress is non-null. It is serialized with
            // Gson and passed through JSONObject to produce a JSON string field. A serialization
            // failure only drops this field; the request is still sent.
            if (address?.fullAddress != null) {
                val js = JSONObject(Gson().toJson(address))
                DebugLog.logInfo("vendor -> Add to cart -> address", js.toString())
                map["delivery_addrdetail"] = js.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.logInfo("vendor -> Add to cart -> address", Unit.toString())
        }
        (activity as MPProductDetailActivity).productDetailViewModel.addToCart(map)
    }

    /**
     * Does nothing until the vendor is non-null and isVendorApidone is true, so the shimmer keeps
     * running for payloads that are not marked done. The heading's visibility is set before
     * setupSellers, which reads it. All three click listeners are set again on every refresh, and
     * setOnClickListener replaces the previous one.
     */
    fun refreshVendorViews() {
        if (vendor != null && vendor!!.isVendorApidone) {
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE
            if (vendor != null) {
                vendorParentLayout.visibility = View.VISIBLE
                val moreSellersData = vendor!!.seeMoreData
                // A non-empty heading forces the card visible even when there are no extra sellers
                // to list.
                if (moreSellersData?.heading != null && moreSellersData.heading.isNotEmpty()) {
                    moreSellersText.text = moreSellersData.heading
                    moreSellersText.visibility = View.VISIBLE
                    vendorCardView.visibility = View.VISIBLE
                } else {
                    moreSellersText.visibility = View.GONE
                }
                // An empty seller list hides the whole section, including the header and the
                // divider.
                if (vendor!!.resultPageList.isNotEmpty()) {
                    vendorCardView.visibility = View.VISIBLE
                    setupSellers()
                    bindVendor()
                } else {
                    vendorCardView.visibility = View.GONE
                    vendorHeaderLayout.visibility = View.GONE
                    vendorParentLayout.visibility = View.GONE
                    dividerView.visibility = View.GONE
                }
                addToCartOrangeText.setOnClickListener(View.OnClickListener {
                    // The tracked event name is the button's current label, so it follows whatever
                    // bindVendor last set.
                    CartAnimations.playAddToCartAnimation(addToCartOrangeText, addToCartOrangeAnimText, activity)
                    if (activity is MPProductDetailActivity) {
                        (activity as MPProductDetailActivity).trackEvent(addToCartOrangeText.text.toString())
                    }
                    // let the button animation play before acting on the click
                    Handler(Looper.getMainLooper()).postDelayed({
                        onButtonClicked()
                    }, 220)
                })
                addToCartText.setOnClickListener(View.OnClickListener {
                    onBuyNowClicked()
                })
                moreSellersText.setOnClickListener(View.OnClickListener {
                    onMoreSellersClicked()
                })
            }
        }
    }

    /**
     * Dispatches on the orange button's tag. Add to cart tracks the lead, logs analytics and the
     * add-on event, then clears buyNow and progressData and calls submitCart with the current
     * proceed flag. Buy now opens the address list fragment or login and does not submit the cart
     * itself. Best deal opens the gbpdata action URL.
     */
    private fun onButtonClicked() {
        if (addToCartOrangeText.tag == ADD_TO_CART_TAG) {
            if (activity is MPProductDetailActivity) {
                if (vendor != null && vendor!!.resultPageList != null && vendor!!.resultPageList.isNotEmpty()) {
                    (activity as MPProductDetailActivity).trackLeadsCall(
                        vendor!!.resultPageList[0], "add_to_cart", JSONObject(
                            vendor!!.resultPageList[0].relatedSearchId
                        )
                    )
                }
            }
            // Analytics failures are swallowed, so they never stop the cart submission.
            try {
                val map: LinkedHashMap<String, String> = LinkedHashMap()
                map["click"] = "add_to_cart"
                VectorApp.getInstance().logAnalyticsEvent(activity, map, "add_to_cart")
            } catch (e: Exception) {
            }
            if (activity is MPProductDetailActivity) {
                // Unlike the lead tracking above, this call reads resultPageList[0] without first
                // checking that the list is non-empty.
                AddOnBottomSheetUtils.sendAddToCartEvent(
                    vendor!!.resultPageList[0].populateAddToCartData,
                    0,
                    activity,
                    "1",
                    (activity as MPProductDetailActivity).pincode,
                    DeepLinkRouter.MARKET_PLACE_DETAIL
                )
            }
            buyNow = false
            (activity as MPProductDetailActivity).productDetailViewModel.progressData.value = false
            submitCart()
        } else if (addToCartOrangeText.tag == BUY_NOW_TAG) {
            if (activity is MPProductDetailActivity) {
                if (vendor != null && vendor!!.resultPageList != null && vendor!!.resultPageList.isNotEmpty()) {
                    (activity as MPProductDetailActivity).trackLeadsCall(
                        vendor!!.resultPageList[0], "buy_now", JSONObject(
                            vendor!!.resultPageList[0].relatedSearchId
                        )
                    )
                }
            }

            // When logged in, the address fragment receives the user's location from the host and
            // the seller's from the headline entry, plus populateBuyNow as "addtocartjson".
            // progressState is raised before the screen opens.
            val isLoggedIn = HomepageUtils.isLoggedIn()
            if (isLoggedIn) {
                val fragment: Fragment = AddressListFragment()
                val args = Bundle()
                args.putBoolean("fromBuynow", true)
                args.putBoolean("fromCartpage", true)
                args.putString(
                    "CITY",
                    (activity as MPProductDetailActivity).city
                )
                args.putString(
                    "AREA",
                    (activity as MPProductDetailActivity).area
                )
                args.putString(
                    "PINCODE",
                    (activity as MPProductDetailActivity).pincode
                )
                args.putString("VENDOR_CITY", vendor!!.resultPageList[0].city)
                args.putString("VENDOR_AREA", vendor!!.resultPageList[0].area)
                args.putString("VENDOR_PINCODE", vendor!!.resultPageList[0].pincode)
                args.putString("VENDOR_LAT", vendor!!.resultPageList[0].latitude)
                args.putString("VENDOR_LON", vendor!!.resultPageList[0].longitude)
                args.putBoolean("fromJdmart", true)
                args.putBoolean("frommarketplace", true)
                args.putString(
                    "addtocartjson",
                    vendor!!.resultPageList[0].populateBuyNow.toString()
                )
                args.putString("from_page", DeepLinkRouter.MARKET_PLACE_DETAIL)
                fragment.arguments = args
                (activity as MPProductDetailActivity).productDetailViewModel.progressState.value =
                    true
                VectorApp.getInstance().openFragmentScreen(
                    activity,
                    fragment,
                    args,
                    "addressfragment",
                    JSONObject()
                )
            } else {
                // When not logged in, login starts for a result with this request code and a
                // "calledFrom" marker. progressState is raised first.
                val intent = Intent(activity, LoginActivity::class.java)
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("calledFrom", "mp_detail")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                (activity as MPProductDetailActivity).productDetailViewModel.progressState.value =
                    true
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
                activity.startActivityForResult(intent, 1208)
            }
        } else if (addToCartOrangeText.tag == BEST_DEAL_TAG) {
            if (activity is MPProductDetailActivity) {
                if (vendor != null && vendor!!.resultPageList != null && vendor!!.resultPageList.isNotEmpty()) {
                    (activity as MPProductDetailActivity).trackLeadsCall(
                        vendor!!.resultPageList[0], "best_deal", JSONObject(
                            vendor!!.resultPageList[0].relatedSearchId
                        )
                    )
                }
            }
            // Acts only when gbpdata has a non-blank actionUrl. A logged-in user gets the internal
            // webview; otherwise login starts with the URL passed as "redirectlink". Any exception
            // in this block is swallowed.
            try {
                if (vendor!!.resultPageList[0].gbpdata?.actionUrl != null && vendor!!.resultPageList[0].gbpdata.actionUrl.trim()
                        .isNotEmpty()
                ) {
                    val isLoggedIn = HomepageUtils.isLoggedIn()
                    if (isLoggedIn) {
                        HomepageUtils.launchInternalWebview(
                            activity,
                            vendor!!.resultPageList[0].gbpdata.actionUrl,
                            "Justdial"
                        )
                    } else {
                        val intent = Intent(activity, LoginActivity::class.java)
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("calledFrom", "mp_get_best_deal")
                            jsonObject.put(
                                "redirectlink",
                                vendor!!.resultPageList[0].gbpdata.actionUrl
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
                        activity.startActivityForResult(intent, 1209)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Click handler for the plain button. It mirrors onButtonClicked but reads addToCartText.tag
     * and waits the same 220ms after the animation. In the buy-now path the fragment args leave
     * out the vendor city, area, pincode and "addtocartjson". This path sends no trackEvent, and
     * its add-on event is guarded by the non-empty list check.
     */
    private fun onBuyNowClicked() {
        CartAnimations.playAddToCartAnimation(addToCartText,addToCartAnimText,activity)

        Handler(Looper.getMainLooper()).postDelayed({

            if (addToCartText.tag == ADD_TO_CART_TAG) {
                if (activity is MPProductDetailActivity) {
                    if (vendor != null && vendor!!.resultPageList != null && vendor!!.resultPageList.isNotEmpty()) {
                        (activity as MPProductDetailActivity).trackLeadsCall(
                            vendor!!.resultPageList[0], "add_to_cart", JSONObject(
                                vendor!!.resultPageList[0].relatedSearchId
                            )
                        )
                    }
                }
                // As in onButtonClicked, analytics errors are ignored so the cart call still goes
                // through.
                try {
                    val map: LinkedHashMap<String, String> = LinkedHashMap()
                    map["click"] = "add_to_cart"
                    VectorApp.getInstance().logAnalyticsEvent(activity, map, "add_to_cart")
                } catch (e: Exception) {
                }
                if (activity is MPProductDetailActivity) {
                    if (vendor != null && vendor!!.resultPageList != null && vendor!!.resultPageList.isNotEmpty()) {
                        AddOnBottomSheetUtils.sendAddToCartEvent(
                            vendor!!.resultPageList[0].populateAddToCartData,
                            0,
                            activity,
                            "1",
                            (activity as MPProductDetailActivity).pincode,
                            DeepLinkRouter.MARKET_PLACE_DETAIL
                        )
                    }
                }
                // Reads the proceed field as it stands when the delayed post runs, not when the
                // tap happened. buyNow and progressData are cleared because this is a plain add to
                // cart.
                buyNow = false
                (activity as MPProductDetailActivity).productDetailViewModel.progressData.value = false
                submitCart()
            } else {
                if (addToCartText.tag == BUY_NOW_TAG) {
                    if (activity is MPProductDetailActivity) {
                        if (vendor != null && vendor!!.resultPageList != null && vendor!!.resultPageList.isNotEmpty()) {
                            (activity as MPProductDetailActivity).trackLeadsCall(
                                vendor!!.resultPageList[0], "buy_now", JSONObject(
                                    vendor!!.resultPageList[0].relatedSearchId
                                )
                            )
                        }
                    }
                    // When logged in, the address fragment gets only the seller coordinates from
                    // the headline entry, together with the host's city, area and pincode.
                    val isLoggedIn = HomepageUtils.isLoggedIn()
                    if (isLoggedIn) {
                        val fragment: Fragment = AddressListFragment()
                        val args = Bundle()
                        args.putBoolean("fromCartpage", true)
                        args.putBoolean("fromBuynow", true)
                        args.putBoolean("frommarketplace", true)
                        args.putString(
                            "CITY",
                            (activity as MPProductDetailActivity).city
                        )
                        args.putString(
                            "AREA",
                            (activity as MPProductDetailActivity).area
                        )
                        args.putString(
                            "PINCODE",
                            (activity as MPProductDetailActivity).pincode
                        )
                        args.putString("VENDOR_LAT", vendor!!.resultPageList[0].latitude)
                        args.putString("VENDOR_LON", vendor!!.resultPageList[0].longitude)
                        args.putBoolean("fromJdmart", true)
                        args.putString("from_page", DeepLinkRouter.MARKET_PLACE_DETAIL)
                        fragment.arguments = args
                        (activity as MPProductDetailActivity).productDetailViewModel.progressState.value =
                            true
                        VectorApp.getInstance().openFragmentScreen(
                            activity,
                            fragment,
                            args,
                            "addressfragment",
                            JSONObject()
                        )
                    } else {
                        val intent = Intent(activity, LoginActivity::class.java)
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("calledFrom", "mp_detail")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        (activity as MPProductDetailActivity).productDetailViewModel.progressState.value =
                            true
                        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
                        activity.startActivityForResult(intent, 1208)
                    }
                } else if (addToCartText.tag == BEST_DEAL_TAG) {
                    if (activity is MPProductDetailActivity) {
                        if (vendor != null && vendor!!.resultPageList != null && vendor!!.resultPageList.isNotEmpty()) {
                            (activity as MPProductDetailActivity).trackLeadsCall(
                                vendor!!.resultPageList[0], "best_deal", JSONObject(
                                    vendor!!.resultPageList[0].relatedSearchId
                                )
                            )
                        }
                    }
                    // Same best-deal flow as the orange button: webview when logged in, otherwise
                    // login with the redirect link, with exceptions swallowed.
                    try {
                        if (vendor!!.resultPageList[0].gbpdata?.actionUrl != null && vendor!!.resultPageList[0].gbpdata.actionUrl.trim()
                                .isNotEmpty()
                        ) {
                            val isLoggedIn = HomepageUtils.isLoggedIn()
                            if (isLoggedIn) {
                                HomepageUtils.launchInternalWebview(
                                    activity,
                                    vendor!!.resultPageList[0].gbpdata.actionUrl,
                                    "Justdial"
                                )
                            } else {
                                val intent = Intent(activity, LoginActivity::class.java)
                                val jsonObject = JSONObject()
                                try {
                                    jsonObject.put("calledFrom", "mp_get_best_deal")
                                    jsonObject.put(
                                        "redirectlink",
                                        vendor!!.resultPageList[0].gbpdata.actionUrl
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
                                activity.startActivityForResult(intent, 1209)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

        }, 220)
    }

    /**
     * Starts MainActivity as a seller search, with slide-up and hold animations. When the host is
     * MPProductDetailActivity, its location, address, search ids and query JSON are copied into
     * the extras, with blank area fields. Any exception, including a failed cast or launch, is
     * swallowed, so the tap then does nothing.
     */
    private fun onMoreSellersClicked() {
        try {
            if (activity is MPProductDetailActivity) {
                (activity as MPProductDetailActivity).trackEvent("more_sellers")
            }

            val extras = Bundle()
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("search", true)
            intent.putExtra("marketplaceseller", true)
            intent.putExtra("handledintent", true)
            if (activity is MPProductDetailActivity) {
                intent.putExtra(
                    "CITY",
                    (activity as MPProductDetailActivity).city
                )
                intent.putExtra("AREA", "")
                intent.putExtra(
                    "PINCODE",
                    (activity as MPProductDetailActivity).pincode
                )
                intent.putExtra(
                    "city",
                    (activity as MPProductDetailActivity).city
                )
                intent.putExtra(
                    "ADDRESSID",
                    (activity as MPProductDetailActivity).addressId
                )
                intent.putExtra(
                    "LAT",
                    (activity as MPProductDetailActivity).latitude
                )
                intent.putExtra(
                    "LON",
                    (activity as MPProductDetailActivity).longitude
                )
                intent.putExtra(
                    "searchid",
                    (activity as MPProductDetailActivity).searchId
                )
                intent.putExtra(
                    "searchreferal",
                    (activity as MPProductDetailActivity).searchReferral
                )
                // The address is sent as Gson JSON only when the host has one. A serialization
                // failure just leaves the extra out.
                if ((activity as MPProductDetailActivity).addressData != null) {
                    try {
                        intent.putExtra(
                            "ADDRESS",
                            Gson().toJson((activity as MPProductDetailActivity).addressData)
                        )
                    } catch (e: java.lang.Exception) {
                    }
                }
                intent.putExtra("area", "")
                intent.putExtra("SPCALL", "spcall")
                intent.putExtra("STYPE", "category_list")
                intent.putExtra("N_CATID", "")
                intent.putExtra("national_catid", "")
                try {
                    intent.putExtra(
                        "queryjson",
                        (activity as MPProductDetailActivity).extraJson.toString()
                    )
                } catch (e: java.lang.Exception) {
                }
            }

            // The action URL is attached only when seeMoreData has a non-empty one, so the
            // receiving screen must cope without it.
            if (vendor!!.resultPageList != null && vendor!!.seeMoreData != null && HomepageUtils.isNonEmpty(
                    vendor!!.seeMoreData!!.actionUrl
                )
            ) intent.putExtra("action_data_url", vendor!!.seeMoreData!!.actionUrl)
            // Product name and full product-detail JSON let the seller list show this product
            // without fetching it again.
            intent.putExtra("productname", productDetailModel.productDetail.displayname)
            intent.putExtra(
                "marketplacevendordara",
                (activity as MPProductDetailActivity).productDetailJson.toString()
            )
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_up_dialog, R.anim.hold)

        } catch (e: Exception) {

        }
    }

    /**
     * Thin wrapper that openListing performs for the vendor name tap.
     */
    private fun onVendorNameClicked(v: ResultPageModel) {
        openListing(v)
    }

    /**
     * Used for taps on the top-row name; it opens the same listing as the regular name.
     */
    private fun onRatingClicked(v: ResultPageModel) {
        openListing(v)
    }

    private fun onPriceBreakupClicked(v: ResultPageModel) {
        showPriceBreakup(v)
    }

    /**
     * Opens the catalogue with blank location fields and an empty SavedAddress, passing the host's
     * product id and query JSON.
     */
    private fun onVendorNameFallbackClicked(v: ResultPageModel) {
        DeepLinkRouter.getInstance().openCatalogueFromItem(
            v,
            activity,
            "",
            "",
            "",
            (activity as MPProductDetailActivity).productId,
            SavedAddress(),
            "",
            "",
            "",
            (activity as MPProductDetailActivity).extraJson.toString()
        )
    }

    /**
     * Same as the vendor-name fallback, except that the query JSON is passed as an empty string.
     */
    private fun onRatingFallbackClicked(v: ResultPageModel) {
        DeepLinkRouter.getInstance().openCatalogueFromItem(
            v,
            activity,
            "",
            "",
            "",
            (activity as MPProductDetailActivity).productId,
            SavedAddress(),
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Inner class, so rows can reach the holder's activity and productDetailModel. Each row is a
     * ProductListViewHolder inflated from mp_vendor_row and bound with the whole list plus its
     * position.
     */
    inner class VendorSellerAdapter(listData: ArrayList<ResultPageModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Keeps the list it was given rather than copying it. setupSellers already passes its own
         * copy.
         */
        private val list = listData

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.mp_vendor_row, parent, false)
            return ProductListViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ProductListViewHolder) {
                holder.bind(
                    activity,
                    position,
                    list,
                    this@VendorViewHolder.productDetailModel.productDetail
                )
            }
        }
    }
}
