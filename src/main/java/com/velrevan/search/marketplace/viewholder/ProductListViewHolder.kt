/*
 * Binds one seller row of a product's vendor list inside MPProductDetailActivity and turns taps on
 * it into cart, detail, deal and price-breakup actions. bind fills the texts and switches between
 * the regular and best-deal layouts by item type. It also renders the price and attribute icons
 * and stores the item type as the action button's tag. It then sets click listeners that capture
 * listData and position. A tap on the button plays an animation; after a short delay, runAddToCart
 * reads that tag and either builds cart parameters for the activity's view model or opens a deal
 * link or login. mActivity is set by bind, so every other method only works after bind has run,
 * and most paths cast it to MPProductDetailActivity.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.marketplace.productdetail.model.PriceData
import com.velrevan.search.marketplace.productdetail.model.ProductDetail
import com.velrevan.search.marketplace.ui.PriceBreakupDialog
import com.velrevan.search.marketplace.utils.AddOnBottomSheetUtils
import com.velrevan.search.marketplace.utils.CartAnimations
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResultPageModel
import com.velrevan.search.util.NetworkUtils
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class ProductListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views ending in Bd belong to the best-deal layout shown for item type 2, and their plain
     * twins belong to the regular layout. Where the two layouts share data, bind fills both sets.
     */
    private val deliveryText = itemView.findViewById<TextView>(R.id.tvDelivery)
    private val ratingText = itemView.findViewById<TextView>(R.id.tvRatingValue)
    private val ratingBdText = itemView.findViewById<TextView>(R.id.tvRatingValueBD)
    private val vendorNameText = itemView.findViewById<TextView>(R.id.tvVendorName)
    private val vendorAreaText = itemView.findViewById<TextView>(R.id.tvVendorArea)
    private val vendorNameBdText = itemView.findViewById<TextView>(R.id.tvVendorNameBD)
    private val offerText = itemView.findViewById<TextView>(R.id.tvOffer)
    private val offerBdText = itemView.findViewById<TextView>(R.id.tvOfferBD)

    private val pricePanel = itemView.findViewById<RelativeLayout>(R.id.rlPrice)
    private val detailsLayout = itemView.findViewById<RelativeLayout>(R.id.rlDetails)
    private val attrGroup = itemView.findViewById<LinearLayout>(R.id.ivGroup)
    private val attrGroupBd = itemView.findViewById<LinearLayout>(R.id.ivGroupBestDeals)
    private val detailsBdLayout = itemView.findViewById<RelativeLayout>(R.id.rlDetailsBestDeal)
    private val dividerView = itemView.findViewById<View>(R.id.divider)

    /**
     * addToCartText also holds state: bindActionButton stores the item type in its tag, and
     * runAddToCart reads it back to choose the action. addToCartAnimView carries the same label
     * for CartAnimations.
     */
    private val addToCartText = itemView.findViewById<TextView>(R.id.tvAddToCart)
    private val addToCartAnimView = itemView.findViewById<TextView>(R.id.addToCartAnim)
    private val priceText = itemView.findViewById<TextView>(R.id.tvPrice)
    private val strikePriceText = itemView.findViewById<TextView>(R.id.tvStrikePrice)
    private val priceLayout = itemView.findViewById<RelativeLayout>(R.id.layoutPrice)
    private val infoLayout = itemView.findViewById<LinearLayout>(R.id.ivInfo)
    private val deliveryFeeText = itemView.findViewById<TextView>(R.id.tvDeliveryFee)
    private val deliveryFeeBdText = itemView.findViewById<TextView>(R.id.tvDeliveryFeeBD)

    /**
     * Reassigned on every bind. The private helpers all read it, so they depend on bind having run
     * at least once for this holder.
     */
    lateinit var mActivity: Activity
    /**
     * Becomes true once the activity's progressState emits true, and addToCart receives it as
     * proceedCheckout. Within this class, nothing sets it back to false, so every later add from
     * this holder sends proceed=1.
     */
    private var progressVisible = false
    private val progressObserver = Observer<Boolean?> { isProgressVisible -> onProgressChanged(isProgressVisible) }

    /**
     * Builds the cart request as an ordered map and passes it to the activity's view model. The
     * fixed keys go in first, then every key of populateAddToCartData is copied in its string
     * form. A JSON key with the same name therefore overwrites the fixed value: with quantity 2 in
     * the JSON, the request sends 2, not 1.
     */
    private fun addToCart(model: ResultPageModel, pcode: String, gcity: String, addressData: SavedAddress?, proceedCheckout: Boolean, buyNow: Boolean) {
        DebugLog.logInfo("add_to_cart_json", model.populateAddToCartData.toString())
        val cartParams = LinkedHashMap<String, String>()
        // Sent as device_id, read through the application's content resolver rather than the
        // activity's.
        val androidDeviceId = Settings.Secure.getString(VectorApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
        cartParams["cart_action"] = "add"
        cartParams["device_id"] = androidDeviceId
        cartParams["pincode"] = pcode
        cartParams["quantity"] = "1"
        // Both casts need an MPProductDetailActivity host, and the !! throws if it has no latitude
        // or longitude. That exception reaches runAddToCart's catch, which resets cartLoading.
        cartParams["lat"] = (mActivity as MPProductDetailActivity).getLatitude()!!
        cartParams["long"] = (mActivity as MPProductDetailActivity).getLongitude()!!
        cartParams["city"] = gcity
        val keys = model.populateAddToCartData.keys()

        while (keys.hasNext()) {

            val currentKey = keys.next()
            DebugLog.logInfo("add_to_cart_key", currentKey)
            // A failure on one key only drops that key; the loop carries on with the remaining
            // keys.
            try {
                val value = model.populateAddToCartData[currentKey]
                DebugLog.logInfo("add_to_cart_value", value.toString())
                cartParams[currentKey] = value.toString()

            } catch (e: JSONException) {
                e.printStackTrace()
                DebugLog.logInfo("vendor -> Add to cart", Unit.toString())
            }
        }

        // Add buy_now type if needed
        if (buyNow) {
            // type and proceed are set after the JSON copy, so they win over any key of the same
            // name from populateAddToCartData.
            cartParams["type"] = "buy_now"
        }

        if (proceedCheckout) {
            cartParams["proceed"] = "1"
        }

        // Add delivery address if available
        try {
            // Any exception while converting or parsing the address is caught below. The request
            // is then still sent, just without delivery_addrdetail.
            if (addressData?.getFullAddress() != null && addressData != null) {
                val addressJson = JSONObject(Gson().toJson(addressData))
                DebugLog.logInfo("vendor item holder -> Add to cart -> address", addressJson.toString())
                cartParams["delivery_addrdetail"] = addressJson.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.logInfo("vendor -> Add to cart -> address", Unit.toString())
        }
        val activity = mActivity as MPProductDetailActivity
        activity.productDetailViewModel.addToCart(cartParams)
    }

    /**
     * An empty value hides the view with GONE instead of showing blank text. The old text stays in
     * the view but is not displayed.
     */
    private fun setTextOrHide(value: String, textView: TextView) {
        if (value.isNotEmpty()) {
            textView.text = value
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Chooses which price line to show. With pmrp 500 and pprice 500, the first branch shows dpmrp
     * alone. With pmrp 500 and pprice 0 or empty, dpmrp also shows alone. With pmrp 500 and pprice
     * 400, dpprice shows with dpmrp struck through. An empty pmrp hides priceText, strikePriceText
     * and priceLayout. The parsing in the when conditions is outside any try here, so a
     * non-numeric value propagates to bind's catch.
     */
    private fun bindPriceData(priceData: PriceData) {
        when {
            // Both prices exist and are equal
            priceData.pmrp.isNotEmpty() &&
                    priceData.pprice.isNotEmpty() &&
                    priceData.pmrp.toDouble() == priceData.pprice.toDouble() -> {
                priceText.text = priceData.dpmrp
                priceText.visibility = View.VISIBLE
                strikePriceText.visibility = View.GONE
                priceLayout.visibility = View.VISIBLE
            }
            // MRP exists and is positive
            priceData.pmrp.isNotEmpty() && priceData.pmrp.toFloat() > 0 -> {
                priceLayout.visibility = View.VISIBLE
                if (priceData.pprice != null
                    && (priceData.pprice.isEmpty() || priceData.pprice.toFloat() == 0.0f)
                ) {
                    // Use MRP data only
                    priceText.text = priceData.dpmrp
                    priceText.visibility = View.VISIBLE
                    strikePriceText.visibility =View.GONE
                } else {
                    // Display price with strikethrough MRP if discounted
                    try {
                        priceText.text = priceData.dpprice
                        priceText.visibility = View.VISIBLE
                        // The strike line needs a positive sale price strictly below the MRP. If
                        // pprice is above the MRP, only dpprice is shown.
                        if (priceData.pprice.toDouble() > 0 &&
                            priceData.pmrp.toDouble() > priceData.pprice.toDouble()
                        ) {
                            strikePriceText.visibility = View.VISIBLE
                            val spannable = SpannableString(priceData.dpmrp)
                            // The span covers the whole display string, so any currency sign or
                            // separator inside dpmrp is struck through as well.
                            spannable.setSpan(
                                StrikethroughSpan(),
                                0,
                                priceData.dpmrp.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            strikePriceText.text = spannable
                        } else {
                            strikePriceText.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        // On a parse failure dpprice has already been set and stays visible; only
                        // the strike line is hidden.
                        strikePriceText.visibility = View.GONE
                    }
                }
            }
            else -> {
                // No valid price data
                priceText.visibility = View.GONE
                strikePriceText.visibility = View.GONE
                priceLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the button label from the item type and writes the type into button.tag, which
     * runAddToCart compares against 0 and 2. Types 0 and 1 share one string resource. Type 2 uses
     * the server's action text when it has non-blank content, and otherwise a fallback resource,
     * so whitespace-only text also falls back. Any other type keeps the previous label but still
     * updates the tag.
     */
    private fun bindActionButton(itemType: Int, button: TextView, context: Activity, dataObj: ResultPageModel?, buttonAnim: TextView) {
        when (itemType) {
            0, 1 -> {
                button.text = context.getString(R.string.add_to_cart)
                buttonAnim.text = context.getString(R.string.add_to_cart)
            }
            2 -> {
                val actionText = dataObj?.getGbpdata()?.getActionText()
                if (actionText != null) {
                    if (actionText.trim().isNotEmpty()) {
                        button.text = actionText
                        buttonAnim.text = actionText
                    } else {
                        button.text = context.getString(R.string.get_best_price)
                        buttonAnim.text = context.getString(R.string.get_best_price)
                    }
                } else {
                    button.text = context.getString(R.string.get_best_price)
                    buttonAnim.text = context.getString(R.string.get_best_price)
                }
            }
        }
        button.tag = itemType
    }

    /**
     * Rebuilds the icon row from scratch, so a recycled holder does not keep icons from a previous
     * row. Each non-empty URL is loaded into a 14 dp square: at density 3.0 that is 42 by 42 px,
     * with an 18 px left margin and a right margin of 7 raw pixels.
     */
    private fun addAttributeImages(container: LinearLayout, icons: List<String>, context: Activity, activeVendor: ProductDetail) {
        container.removeAllViews()
        for (iconUrl in icons) {
            if (iconUrl.isNotEmpty()) {
                var modifiedUrl = iconUrl
                // The if governs only this assignment. The view creation below runs for every
                // non-empty URL, whatever its scheme.
                if (iconUrl.startsWith("http://"))
                    modifiedUrl = iconUrl.replace("http://", "https://")

                    val iconView = ImageView(context)
                    val width = 14
                    val height = 14
                    val dpscale = VectorApp.getInstance().resources.displayMetrics.density
                    val pixels = (width * dpscale).toInt() // convert dp to pixels
                    val pixelsHeight = (height * dpscale).toInt() // convert dp to pixels
                    val params = LinearLayout.LayoutParams(pixels, pixelsHeight)
                    params.setMargins((6 * dpscale).toInt(), 0, 7, 0)
                    iconView.layoutParams = params
                    ImageLoader.getInstance().loadImageWithDefaultListener(iconView, modifiedUrl, 0, 0, ImageLoader.SCALE_CENTER_CROP, 0, Priority.NORMAL)
                    container.addView(iconView)
            }
        }
        // Only an empty list hides the container. A list whose URLs are all empty leaves it
        // visible with no children.
        if (icons.isEmpty()) {
            container.visibility = View.GONE
        }
    }

    /**
     * Records a listing lead, then opens the catalogue for this vendor through DeepLinkRouter. It
     * passes the host's city, area, pincode, product id, address and coordinates so the next
     * screen keeps the same location context. A getRelatedSearchId that is not JSON object text
     * skips the lead, and the catalogue still opens.
     */
    private fun openProductDetail(model: ResultPageModel) {
        if (mActivity is MPProductDetailActivity) {
            try {
                (mActivity as MPProductDetailActivity).trackLeadsCall(
                    model,
                    "listing",
                    JSONObject(model.getRelatedSearchId())
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val router = DeepLinkRouter.getInstance()
        if (mActivity is MPProductDetailActivity) {
            val parent = mActivity as MPProductDetailActivity
            router.openCatalogueFromItem(
                model,
                mActivity,
                parent.getCity(),
                parent.getArea(),
                parent.getPincode(),
                parent.getProductId(),
                parent.getAddressData(),
                parent.getLatitude(),
                parent.getLongitude(),
                DeepLinkRouter.searchResultPageTag,
                parent.getExtraJson().toString()
            )
        } else {
            router.openCatalogueFromItem(
                model,
                mActivity,
                "",
                "",
                "",
                "",
                SavedAddress(),
                "",
                "",
                "",
                (mActivity as MPProductDetailActivity).getExtraJson().toString()
            )
        }
    }

    /**
     * Shows the breakup dialog through the host's fragment manager. A host that is neither of
     * these two activities gets no dialog.
     */
    private fun showPriceBreakup(model: ResultPageModel) {
        val costBreakdown = model.getPriceBreakups()
        val dialog = PriceBreakupDialog(costBreakdown) // DialogFragment
        if (mActivity is MPProductDetailActivity) {
            dialog.show(
                (mActivity as MPProductDetailActivity).supportFragmentManager,
                "pricebreakup"
            )
        } else if (mActivity is MainActivity) {
            dialog.show(
                (mActivity as MainActivity).supportFragmentManager,
                "pricebreakup"
            )
        }
    }

    /**
     * A null value throws at the !!. A false value is logged but leaves progressVisible unchanged.
     */
    private fun onProgressChanged(isProgressVisible: Boolean?) {
        DebugLog.logInfo("progressbar", isProgressVisible.toString())
        if (isProgressVisible!!) {
            progressVisible = true
        }
    }

    /**
     * Plays the button animation first, then runs the cart logic 220 ms later on the main thread.
     * The list and position are the ones captured when bind set the listener. The tag, however, is
     * read when the delay ends, so it reflects whatever bind wrote most recently.
     */
    private fun onAddToCartClick(mActivity: Activity, listData: ArrayList<ResultPageModel>, position: Int, itemBtn: View) {
        CartAnimations.playAddToCartAnimation(addToCartText, addToCartAnimView, mActivity)
        // Run the cart action once the animation has played
        Handler(Looper.getMainLooper()).postDelayed({ runAddToCart(mActivity, listData, position) }, 220L)
    }

    /**
     * Dispatches on the tag written by bindActionButton: 0 runs the add-to-cart flow, 2 runs the
     * best-deal flow, and 1 or any other value does nothing. For 0, the steps run in a fixed
     * order: lead tracking, selected vendor, analytics, add-to-cart event, then the network
     * request.
     */
    private fun runAddToCart(mActivity: Activity, listData: ArrayList<ResultPageModel>, position: Int) {
        if (addToCartText.tag == 0) {
            val activity = mActivity as MPProductDetailActivity
            try {
                activity.trackLeadsCall(listData[position], "add_to_cart", JSONObject(listData[position].getRelatedSearchId()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (mActivity is MPProductDetailActivity) {
                mActivity.setSelectedVendor(listData[position])
            }

            try {
                val promotion = LinkedHashMap<String, String?>()
                promotion["click"] = "add_to_cart"
                // Analytics errors are swallowed so they cannot stop the cart request that
                // follows.
                VectorApp.getInstance().logAnalyticsEvent(mActivity, promotion, "add_to_cart")
            } catch (e: Exception) {
            }

            if (mActivity is MPProductDetailActivity) {
                AddOnBottomSheetUtils.sendAddToCartEvent(
                    listData[position].populateAddToCartData,
                    position,
                    mActivity,
                    "1",
                    mActivity.getPincode(),
                    DeepLinkRouter.MARKET_PLACE_DETAIL
                )
            }
            try {
                // When offline, only a toast appears and cartLoading is left untouched. When
                // online, cartLoading is set to true before addToCart, and the catch sets it back
                // to false if any step here throws.
                if (NetworkUtils.getInstance().isConnected(mActivity)) {
                    val pcode = mActivity.getPincode() ?: ""
                    val gcity = mActivity.getCity() ?: ""
                    val addressData = mActivity.getAddressData()
                        ?: SavedAddress()
                    mActivity.setCartActionUrl(listData[position].getActionInfo().value)
                    mActivity.productDetailViewModel.cartLoading().value = true
                    // progressVisible becomes proceedCheckout, and buyNow is always false from
                    // this path.
                    addToCart(listData[position], pcode, gcity, addressData, progressVisible, false)
                } else {
                    HomepageUtils.showToastSafely(
                        mActivity,
                        mActivity.resources.getString(R.string.no_internet_connection)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLog.logInfo("exception", Unit.toString())
                activity.productDetailViewModel.cartLoading().value = false
            }
        } else if (addToCartText.tag == 2) {
            try {
                val activity = mActivity as MPProductDetailActivity
                activity.trackLeadsCall(listData[position], "best_deal", JSONObject(listData[position].getRelatedSearchId()))
                val actionUrl = listData[position].getGbpdata()?.getActionUrl()
                if (actionUrl != null && actionUrl.trim().isNotEmpty()) {
                    val loggedIn = HomepageUtils.isLoggedIn()
                    if (loggedIn) {
                        HomepageUtils.launchInternalWebview(mActivity, actionUrl, "Acme")
                    } else {
                        val intent = Intent(mActivity, LoginActivity::class.java)
                        val verificationObj = JSONObject()
                        try {
                            verificationObj.put("calledFrom", "mp_get_best_deal")
                            verificationObj.put("redirectlink", actionUrl)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString())
                        // The request code lets the activity's onActivityResult tell this login
                        // result apart from others.
                        mActivity.startActivityForResult(intent,  1209)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLog.logInfo("exception", Unit.toString())
                (mActivity as MPProductDetailActivity).productDetailViewModel.cartLoading().value = false
            }
        }
    }

    /**
     * The regular and best-deal name views both route to openProductDetail, so the two layouts
     * open the same screen.
     */
    private fun onVendorClick(listData: ArrayList<ResultPageModel>, position: Int, view: View) {
        openProductDetail(listData[position])
    }

    private fun onVendorBdClick(listData: ArrayList<ResultPageModel>, position: Int, view: View) {
        openProductDetail(listData[position])
    }

    private fun onInfoClick(listData: ArrayList<ResultPageModel>, position: Int, view: View) {
        showPriceBreakup(listData[position])
    }

    fun bind(
        mActivity: Activity,
        position: Int,
        listData: ArrayList<ResultPageModel>,
        activeVendor: ProductDetail
    ) {
        // bind runs for every row shown, so it must set each view's visibility explicitly, both
        // showing and hiding. Each call also registers this holder's one observer on progressState,
        // with the activity as owner; a repeat registration is ignored. Any exception from reading
        // fields or parsing prices is caught at the end of bind, which clears the row's click
        // listeners, and the views not yet reached keep their earlier state.
        this.mActivity = mActivity
        val activity = mActivity as MPProductDetailActivity
        activity.productDetailViewModel.progressState().observe(activity, progressObserver)
       try {
           // Only the row at the last position loses its divider, so the list ends without a
           // trailing line.
           if (position == listData.size - 1) dividerView.visibility = View.GONE else dividerView.visibility = View.VISIBLE

                //delivery time
            val time = listData[position].getDeliveryTime()
            setTextOrHide(time ,deliveryText)

            //rating
           if (listData[position].getCompRating().isNotEmpty() && listData[position].getCompRating() != "0.0" && listData[position].getCompRating() != "0") {
               // Reached only for a non-empty rating other than the exact strings 0 and 0.0. So
               // 4.2 shows, 0.0 hides both rating views, and 0.00 would still show.
               setTextOrHide(listData[position].getCompRating() ,ratingText)
               setTextOrHide(listData[position].getCompRating() ,ratingBdText)
           }else {
               ratingText.visibility=View.GONE
               ratingBdText.visibility=View.GONE
           }

            // vendor name
            setTextOrHide(listData[position].getName() ,vendorNameText)
            setTextOrHide(listData[position].getName() ,vendorNameBdText)

                // vendor area
                setTextOrHide(listData[position].area ,vendorAreaText)

                // offer badge
            if (listData[position].offerBadge != null) {
                setTextOrHide(listData[position].offerBadge.getText() ,offerText)
                setTextOrHide(listData[position].offerBadge.getText() ,offerBdText)
            } else {
                offerText.visibility = View.GONE
                offerBdText.visibility = View.GONE
            }

            // Item type 2 uses the best-deal layout: the price panel and regular details are
            // hidden and the Bd views are shown. Every other type uses the regular layout.
            if (listData[position].getItemType() == "2") {
                pricePanel.visibility = View.GONE
                detailsLayout.visibility = View.GONE
                attrGroup.visibility = View.GONE
                attrGroupBd.visibility = View.VISIBLE
                detailsBdLayout.visibility = View.VISIBLE

                // vendor attributes images
                val icons = listData[position].getMarketplaceattrdata()
                addAttributeImages(attrGroupBd, icons, mActivity, activeVendor)

                // vendor attribute label
                if (listData[position].getDeliveryFee() != null) {
                    if (listData[position].getDeliveryFee().text.isNotEmpty()) {
                        deliveryFeeBdText.visibility = View.VISIBLE
                        deliveryFeeBdText.text = listData[position].getDeliveryFee().text
                        val hexStr = listData[position].getDeliveryFee().color
                        // Only strings starting with # reach Color.parseColor, which still throws
                        // IllegalArgumentException on a malformed value such as #GG. bind's catch
                        // absorbs that exception.
                        if (hexStr != null && hexStr.isNotEmpty() && hexStr.startsWith("#")) {
                            deliveryFeeBdText.setTextColor(Color.parseColor(listData[position].getDeliveryFee().color))
                        }
                    } else {
                        deliveryFeeBdText.visibility = View.GONE
                    }
                } else {
                    deliveryFeeBdText.visibility = View.GONE
                }
            } else {
                // vendor attributes images
                val icons = listData[position].getMarketplaceattrdata()
                addAttributeImages(attrGroup, icons, mActivity, activeVendor)
                attrGroupBd.visibility = View.GONE
                detailsBdLayout.visibility = View.GONE
                attrGroup.visibility = View.VISIBLE
                detailsLayout.visibility = View.VISIBLE
                pricePanel.visibility = View.VISIBLE

                // vendor attribute label

                if (listData[position].getDeliveryFee() != null) {
                    if (listData[position].getDeliveryFee().text.isNotEmpty()) {
                        deliveryFeeText.visibility = View.VISIBLE
                        deliveryFeeText.text = listData[position].getDeliveryFee().text
                        val hexStr = listData[position].getDeliveryFee().color
                        // Same colour guard as the best-deal label; a label without a valid colour
                        // keeps the view's current text colour.
                        if (hexStr != null && hexStr.isNotEmpty() && hexStr.startsWith("#")) {
                            deliveryFeeText.setTextColor(Color.parseColor(listData[position].getDeliveryFee().color))
                        }
                    } else {
                        deliveryFeeText.visibility = View.GONE
                    }
                } else {
                    deliveryFeeText.visibility = View.GONE
                }
            }

                // action button
                bindActionButton(listData[position].getItemType()?.toIntOrNull() ?: 0, addToCartText, mActivity, listData[position],addToCartAnimView)

                // price block
                if (listData[position].getPriceData() != null) {
                    // bindPriceData runs only when price data exists, and the check below may
                    // still hide the whole panel afterwards.
                    val priceData = listData[position].getPriceData()
                    bindPriceData(priceData)
                }

                // Hides the entire price panel when the delivery time, dpprice and dpmrp are all
                // empty, even if bindPriceData set parts of it visible. If delivery time is 2 days
                // and both prices are empty, the panel stays as bindPriceData left it.
                if(listData[position].getDeliveryTime().isEmpty() && listData[position].getPriceData() != null &&
                    listData[position].getPriceData().dpprice.isEmpty() &&
                    listData[position].getPriceData().dpmrp.isEmpty())
                    pricePanel.visibility = View.GONE

                // listeners
                addToCartText.setOnClickListener { view: View ->
                    onAddToCartClick(mActivity, listData, position, view)
                }
                vendorNameText.setOnClickListener { view: View? ->
                    onVendorClick(
                        listData,
                        position,
                        view!!
                    )
                }
                vendorNameBdText.setOnClickListener { view: View? ->
                    onVendorBdClick(
                        listData,
                        position,
                        view!!
                    )
                }
                // The info icon, and its listener, appear only when the row has at least one price
                // breakup entry.
                if (listData[position].getPriceBreakups().size > 0) {
                    infoLayout.visibility = View.VISIBLE
                    infoLayout.setOnClickListener { view: View? ->
                        onInfoClick(
                            listData,
                            position,
                            view!!
                        )
                    }
                } else {
                    infoLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLog.logInfo("exception", Unit.toString())
                addToCartText.setOnClickListener(null)
                vendorNameText.setOnClickListener(null)
                vendorNameBdText.setOnClickListener(null)
                infoLayout.setOnClickListener(null)
                // Resets cartLoading so a failed bind cannot leave a loading state showing.
                activity.productDetailViewModel.cartLoading().value = false
            }
        }
}
