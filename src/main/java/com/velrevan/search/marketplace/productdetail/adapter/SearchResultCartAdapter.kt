/*
 * Lists marketplace products in rows with rating, price, discount and a compare link, and sends
 * each row's buttons either straight into the hosting product detail screen's cart flow or out to
 * a MarketPlaceResultListener, depending on directAddToCart. onBindViewHolder fills the row and
 * wires its click handlers. In direct mode the add button goes through startAddToCart, which shows
 * the loader and reads pincode, city and address from the activity. addToCart then builds the
 * request map and passes it to the activity's view model. Direct mode and the compare link cast
 * the context to MPProductDetailActivity, so they need that activity as host.
 */
package com.velrevan.search.marketplace.productdetail.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ResultItemBinding2
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.callback.MarketPlaceResultListener
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import java.text.DecimalFormat
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * datamap is keyed by product pid, and each JSONObject holds extra cart parameters that are copied
 * into that product's add-to-cart request. bottomSheet, when set, is dismissed before the user
 * leaves for product detail or compare.
 */
class SearchResultCartAdapter(private val items: List<MarketPlaceResultPageListModel>, private val context: Activity, private val fromPage: String, private val pinCode: String, private val city: String, private val area: String, private val lat: String, private val lon: String, private val addressDataKt: SavedAddress, datamap: LinkedHashMap<String, JSONObject>, private var bottomSheet: BottomSheetDialog?, private val directAddToCart: Boolean = false) : RecyclerView.Adapter<SearchResultCartAdapter.ResultViewHolder>() {

    /**
     * Overwritten on every bind and on every add or remove click, so it holds whichever of these
     * happened last rather than one chosen row.
     */
    private var selectedPosition: Int = 0
    private var listener: MarketPlaceResultListener? = null

    /**
     * Shared across all binds rather than kept per row; it is reset on every bind and set to the
     * discount only when both prices are present, and it decides whether the discount label shows.
     */
    private var discountPercent = 0.0
    /**
     * Rebuilt at the start of every bind from the autosuggest referral type and fromPage.
     */
    private var searchReferral = ""
    /**
     * Replaced by the constructor's map in init; addToCart looks up the entry for a product's pid
     * here.
     */
    private var addOnDataMap = LinkedHashMap<String, JSONObject>()

    init {
        this.addOnDataMap = datamap
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ResultViewHolder {
        val binding2: ResultItemBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.getContext()),
            R.layout.result_item_2, viewGroup, false
        )
        return ResultViewHolder(binding2)
    }

    /**
     * Sets the pincode on the LeadsTracker singleton before logging the click, so the event
     * carries it; any exception is caught and logged and never reaches the click handler.
     */
    fun trackEvent(li: String, searchReferral: String, pinCode: String, city: String, fromPage: String) {
        try {
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(pinCode)
            leadsTracker.sendClickLead(
                li, fromPage, city, "", "",
                "", "", searchReferral, 0
            )
            DebugLog.logInfo(
                "data",
                li + fromPage + city + searchReferral
            )
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.logInfo("Exception", Unit.toString())
        }
    }

    /**
     * Sends a one-entry map, with key "click" and the event name as value, to the app's analytics;
     * failures are ignored.
     */
    private fun trackClick(activity: Activity, eventName: String) {
        try {
            val dict = LinkedHashMap<String, String>()
            dict["click"] = eventName
            VectorApp.getInstance().logAnalyticsEvent(activity, dict, eventName)
        } catch (e: Exception) { /* swallow */ }
    }

    /**
     * Lets the host attach the sheet after construction, so row clicks that leave this list can
     * dismiss it.
     */
    fun setBottomSheet(dialog: BottomSheetDialog) {
        this.bottomSheet = dialog
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Requires context to be an MPProductDetailActivity, and the cast runs inside the try, so a
     * failure is only logged. With a network it turns the loader on, clears the source tag, and
     * uses an empty pincode, an empty city and a blank SavedAddress wherever the activity holds
     * null. Without a network it only shows a toast.
     */
    fun startAddToCart(context: Context, dataAddOnList: MarketPlaceResultPageListModel) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(context)) {
                val productDetailActivity = context as MPProductDetailActivity
                productDetailActivity.productDetailViewModel.getLoaderVisibility().setValue(true)
                productDetailActivity.setSourceTag("")
                val pin = productDetailActivity.pincode ?: ""
                val cityVal = productDetailActivity.city ?: ""
                val addr = productDetailActivity.addressData ?: SavedAddress()
                // Both flags are false, so this path never adds the buy_now type or the proceed
                // key.
                addToCart(context, dataAddOnList, pin, cityVal, addr, false, false)
            } else {
                HomepageUtils.showToastSafely(
                    context,
                    context.getResources().getString(R.string.no_internet_connection)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.logInfo("exception", Unit.toString())
        }
    }

    /**
     * Builds the flat string map for the view model's addToCart: fixed device, location and
     * quantity keys first, then every key of this product's add-on JSON, then the optional flags
     * and the address. Because this is a LinkedHashMap, an add-on key equal to a fixed key such as
     * "quantity" replaces that value in place.
     */
    private fun addToCart(
        context: Context, model: MarketPlaceResultPageListModel,
        pincode: String, city: String, addressData: SavedAddress?, proceed: Boolean, buyNow: Boolean
    ) {
        val dcPart = LinkedHashMap<String, String>()

        // The device's Settings.Secure ANDROID_ID is sent as device_id in the cart request.
        @SuppressLint("HardwareIds") val android_id: String =
            Settings.Secure.getString(
                VectorApp.getInstance().contentResolver,
                Settings.Secure.ANDROID_ID
            )
        dcPart.put("cart_action", "add")
        dcPart.put("device_id", android_id)
        dcPart.put("pincode", pincode)
        // Each request adds a single unit unless an add-on key overrides it.
        dcPart.put("quantity", "1")
        dcPart.put("city", city)
        dcPart.put("lat", lat)
        dcPart.put("long", lon)

        // The add-on entry must exist for this pid. Each JSON value is stored as its toString(),
        // so a nested object becomes its JSON text.
        val datamap = addOnDataMap[model.getPid()]
        val iterateKeys = datamap!!.keys()
        while (iterateKeys.hasNext()) {
            val key = iterateKeys.next()
            DebugLog.logInfo("add_to_cart_key", key)
            try {
                val value = addOnDataMap[model.getPid()]!!.get(key)
                DebugLog.logInfo("add_to_cart_value", value.toString())
                dcPart.put(key, value.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
                DebugLog.logInfo("Add ons -> Add to cart", Unit.toString())
            }
        }
        if (buyNow) {
            dcPart.put("type", "buy_now")
        }
        if (proceed) {
            dcPart.put("proceed", "1")
        }
        try {
            // The address is attached only when it has a fullAddress. It is serialized with Gson,
            // parsed into a JSONObject and stored as one JSON string under delivery_addrdetail.
            if (addressData != null && addressData.fullAddress != null) {
                val jsonObject = JSONObject(Gson().toJson(addressData))
                DebugLog.logInfo("Add ons  -> Add to cart -> address", jsonObject.toString())
                val address = jsonObject.toString()
                dcPart.put("delivery_addrdetail", address)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.logInfo("Add ons -> Add to cart -> address", Unit.toString())
        }
        (context as MPProductDetailActivity).productDetailViewModel.addToCart(dcPart)
    }

    /**
     * Holds the row's data binding so onBindViewHolder can reach its views.
     */
    class ResultViewHolder(itemView: ResultItemBinding2) : RecyclerView.ViewHolder(itemView.getRoot()) {
        val binding: ResultItemBinding2

        init {
            binding = itemView
        }
    }

    fun setCallback(callback: MarketPlaceResultListener) {
        this.listener = callback
    }

    /**
     * Returns the last bound or clicked position, as described at selectedPosition.
     */
    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        selectedPosition = position
        searchReferral = HomepageUtils.SEARCH_REFERRAL_AUTOSUGGEST_TYPE
        // Example: with fromPage "pdp" the referral becomes the autosuggest type followed by
        // "|pdp". A blank fromPage, or "google" in any case, leaves the type unchanged.
        if (fromPage.trim().isNotEmpty() && !"google".equals(fromPage, ignoreCase = true)) {
            searchReferral = "$searchReferral|$fromPage"
        }
        holder.binding.productNameText.setText(items[position].getCname())
        val ratingString: String? = items[position].getRating()
        if (ratingString != null) {
            // The rating string is parsed as a float, so it must be numeric when present; a null
            // rating leaves the stars as they were.
            holder.binding.ratingBar.setStar(ratingString.toFloat())
        }

        // Only exactly "1" takes the singular label; any other count, including "0", takes the
        // plural.
        if (items[position].getNumofrating() == "1") {
            val ratingCountString = items[position].getNumofrating() + " " + context.getResources().getString(R.string.rating)
            holder.binding.ratingCountText.setText(ratingCountString)
        } else {
            val ratingCountString = items[position].getNumofrating() + " " + context.getResources().getString(R.string.ratings)
            holder.binding.ratingCountText.setText(ratingCountString)
        }

        // getDpmrp fills the main price and getDprice the struck-through one; the struck-through
        // text is hidden when the two strings are equal.
        holder.binding.priceText.setText(items[position].getDpmrp())
        holder.binding.originalPriceText.setText(items[position].getDprice())
        holder.binding.originalPriceText.setPaintFlags(holder.binding.originalPriceText.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        if (items[position].getDpmrp() == items[position].getDprice()) {
            holder.binding.originalPriceText.setVisibility(View.GONE)
        } else {
            holder.binding.originalPriceText.setVisibility(View.VISIBLE)
        }
        // The compare link and its divider show only when compData exists and has a non-empty
        // name.
        if (items[position].getCompData() != null) {
            if (items[position].getCompData()!!.name.isNullOrEmpty()) {
                holder.binding.compareDivider.setVisibility(View.GONE)
                holder.binding.compareText.setVisibility(View.GONE)
            } else {
                holder.binding.compareDivider.setVisibility(View.VISIBLE)
                holder.binding.compareText.setVisibility(View.VISIBLE)
                holder.binding.compareText.setText(items[position].getCompData()!!.name)
            }
        } else {
            holder.binding.compareDivider.setVisibility(View.GONE)
            holder.binding.compareText.setVisibility(View.GONE)
        }
        discountPercent = 0.0
        // discount of the selling price against the MRP, in percent
        if (items[position].getPmrp() != null && items[position].getPprice() != null) {
            // Example: pmrp 999 and pprice 899 give 100 * 100 / 999 = 10.01001, which the "###.##"
            // pattern prints as "10.01" before "% " and the off string. Prices 1000 and 750 give
            // exactly 25, printed as "25".
            discountPercent = (items[position].getPmrp()!!.toDouble() - items[position].getPprice()!!.toDouble()) * 100 / items[position].getPmrp()!!.toDouble()
            val df = DecimalFormat("###.##")
            println("Rounded double (DecimalFormat) : " + df.format(discountPercent))
            val discountPercentTemplate = df.format(discountPercent) + "% " + context.getResources().getString(R.string.off)
            holder.binding.discountText.setText(discountPercentTemplate)
        }

        // The label is hidden only when the stored value is exactly 0.0, for example when the two
        // prices are equal.
        if (discountPercent == 0.0) {
            holder.binding.discountText.setVisibility(View.GONE)
        } else {
            holder.binding.discountText.setVisibility(View.VISIBLE)
        }

        // Loads the product image as a bitmap and caches both the original and the resized copy on
        // disk.
        Glide.with(context)
            .load(items[position].getPaimage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.jdpay_stage).into(holder.binding.productImage)

        // The lead event is always logged. Direct mode then logs analytics, raises the view
        // model's add-to-cart flag and starts the request; otherwise the listener receives the
        // product and its position.
        holder.binding.addToCartButton.setOnClickListener(View.OnClickListener {
            trackEvent("add_to_cart_asc", searchReferral, pinCode, city, fromPage)
            selectedPosition = position
            if (directAddToCart) {
                trackClick(context, "add_to_cart")
                (context as MPProductDetailActivity).productDetailViewModel.getAddToCartClicked().setValue(true)
                startAddToCart(context, items[position])
            } else {
                if (listener != null) {
                    listener!!.onResultPageSelected(items[position], selectedPosition)
                }
            }
        })

        // Both modes read dcPid and supplierId from the product's add-to-cart prefill. Direct mode
        // shows the loader and asks the activity to remove the item; otherwise the listener
        // receives the two ids and the position through onResultFilterChanged.
        holder.binding.removeFromCartButton.setOnClickListener(View.OnClickListener {
            trackClick(context, "remove_from_cart")
            selectedPosition = position
            if (directAddToCart) {
                (context as MPProductDetailActivity).productDetailViewModel.getLoaderVisibility().setValue(true)
                (context as MPProductDetailActivity).removeFromCart(items[position].getAddToCartData().getUrlParams().getPreFill().getDcPid(), items[position].getAddToCartData().getUrlParams().getPreFill().getSupplierId())
            } else {
                if (listener != null) {
                    listener!!.onResultFilterChanged(
                        items[position].getAddToCartData().getUrlParams().getPreFill().getDcPid(),
                        items[position].getAddToCartData().getUrlParams().getPreFill().getSupplierId(), position
                    )
                }
            }
        })

        // isPressed decides which of the two buttons shows, so a product marked as pressed offers
        // removal instead of adding.
        if (items[position].isPressed) {
            holder.binding.removeFromCartButton.setVisibility(View.VISIBLE)
            holder.binding.addToCartButton.setVisibility(View.GONE)
        } else {
            holder.binding.removeFromCartButton.setVisibility(View.GONE)
            holder.binding.addToCartButton.setVisibility(View.VISIBLE)
        }

        // The last row hides its divider but keeps the divider's space.
        if (position == items.size - 1) {
            (holder.binding.bottomDivider.setVisibility(View.INVISIBLE))
        } else {
            holder.binding.bottomDivider.setVisibility(View.VISIBLE)
        }

        // Logs the listing click, closes the bottom sheet if one was set, then opens product
        // detail for this pid with the adapter's location and address.
        holder.binding.productContainer.setOnClickListener(View.OnClickListener {
            trackEvent("plisting_asc", searchReferral, pinCode, city, fromPage)
            if (bottomSheet != null) {
                bottomSheet!!.dismiss()
            }
            DeepLinkRouter.getInstance().startProductDetail(
                context,
                items[position].getPid(),
                pinCode,
                city,
                area,
                addressDataKt.fullAddress,
                lat,
                lon,
                fromPage,
                addressDataKt
            )
        })

        // Follows the same pattern for comparison, and also passes the whole product and the host
        // activity's extra JSON as a string.
        holder.binding.compareText.setOnClickListener(View.OnClickListener {
            if (bottomSheet != null) {
                bottomSheet!!.dismiss()
            }
            DeepLinkRouter.getInstance().openProductCompare(
                items[position],
                context,
                city,
                area,
                pinCode,
                items[position].getPid(),
                addressDataKt,
                lat,
                lon,
                fromPage,
                "" + (context as MPProductDetailActivity).getExtraJson()
            )
        })
    }
}
