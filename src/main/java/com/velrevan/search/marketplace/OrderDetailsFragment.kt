/*
 * Shows the details of one marketplace order. On view creation it reads an order id and a delivery
 * location, requests the order details, and renders the product, address, prices, payment modes,
 * the status trail and up to four server-driven action buttons. Every API reply arrives through
 * onResponse2 with an integer code (1 details, 2 cart action, 3 invoice, 4 pay now), and
 * setJsonData routes it by that code. The string field type records which cart action was sent
 * last, so cartActionResponse knows which sheet to open. bind_orderDetails fills detailsresponse,
 * data and totalFinalPrice, which the sheets later read, so it must run before any button opens a
 * sheet. Sheets, dialogs and the rating screen report back through the listener interfaces, and
 * most of those paths reload the details with loadPaymentStatus.
 */
package com.velrevan.search.marketplace

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Priority
import com.velrevan.android.speechutils.preferences.PreferenceUtils
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageActionCallback
import com.velrevan.search.b2b.CatalogueFragment2
import com.velrevan.search.base.ApiUtils
import com.velrevan.search.databinding.DetailPageBinding2
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.OtherProductAdapter
import com.velrevan.search.marketplace.callback.RefreshListener
import com.velrevan.search.marketplace.callback.SelectionListener
import com.velrevan.search.marketplace.model.MPWishlist
import com.velrevan.search.marketplace.model.cancelOrder.CancelReason
import com.velrevan.search.marketplace.model.cancelOrder.Results
import com.velrevan.search.marketplace.model.orderDetails.Button
import com.velrevan.search.marketplace.model.orderDetails.Data
import com.velrevan.search.marketplace.model.orderDetails.DeliveryAddrdetail
import com.velrevan.search.marketplace.model.orderDetails.Help
import com.velrevan.search.marketplace.model.orderDetails.OrderDetails
import com.velrevan.search.marketplace.model.orderDetails.OrderStatus
import com.velrevan.search.marketplace.model.orderDetails.OrderSummaryPrice
import com.velrevan.search.marketplace.model.orderDetails.OrderTrail
import com.velrevan.search.marketplace.model.orderDetails.OtherProduct
import com.velrevan.search.marketplace.model.orderDetails.PaymentMode
import com.velrevan.search.marketplace.model.orderDetails.PriceDetails
import com.velrevan.search.marketplace.model.orderDetails.Rating
import com.velrevan.search.marketplace.model.orderDetails.Result
import com.velrevan.search.marketplace.model.orderDetails.ShippingDetails
import com.velrevan.search.marketplace.model.orderDetails.Status
import com.velrevan.search.marketplace.productdetail.RatingHolder
import com.velrevan.search.marketplace.ui.CancelOrderSheet
import com.velrevan.search.marketplace.ui.CancelReasonSheet
import com.velrevan.search.marketplace.ui.RescheduleDialog
import com.velrevan.search.marketplace.ui.ReturnRequestSheet
import com.velrevan.search.marketplace.ui.RippleBackgroundLatest
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.InternalWebview
import com.velrevan.search.webview.PrefUtil
import java.io.Serializable
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives callbacks from the API managers, the bottom sheets, the reschedule and cancel dialogs,
 * and the rating flow. The wishlist callbacks are stubs: they add nothing and report a count of
 * zero.
 */
class OrderDetailsFragment : Fragment(), ImageActionCallback, WishlistCallback, SelectionListener,
    RefreshListener, ResponseListener {

    /**
     * tag() hands the fixed TAG string to callers outside the class, which cannot read the private
     * constant directly.
     */
    companion object {

        private val TAG = "MarketPlaceOrderDetailsPage"

        fun tag(): String {
            return TAG
        }

        /** The same tag under the names the Java openers call (getFragmentTag, getTag). */
        fun getFragmentTag(): String {
            return tag()
        }

        fun getTag(): String {
            return tag()
        }
    }

    /**
     * Inflated in onCreateView. Every UI method writes through it, so none of them may run before
     * onCreateView has returned.
     */
    lateinit var binding: DetailPageBinding2
    private lateinit var root: View
    /**
     * Holds the cart action sent last. cartActionResponse branches on this string and not on the
     * reply, so it must be assigned before each request goes out. The initial value matches no
     * branch there, so a code-2 reply is dropped until a button has set it.
     */
    private var type = "cancel_order"
    /**
     * Order id taken from the "orderid" argument. It is used for every reload and cart action.
     * onTextSubmitted loads a different id without changing it.
     */
    private var orderid = ""
    /**
     * Overwritten on each details parse from order_details.logistics_order_id. The pay_now and
     * schedule_delivery actions send it.
     */
    private var logisticsOrderId = ""
    /**
     * Set from detailsresponse.orderDetails in bind_orderDetails and handed to the cancel, return
     * and reason sheets. It is lateinit, so reading it before the first bind throws.
     */
    private lateinit var data: OrderDetails
    /**
     * Text of orderSummaryPrice.dpTotalPaid, set in bind_orderDetails and passed to the sheets as
     * "totalFinalPrice".
     */
    private lateinit var totalFinalPrice: String
    /**
     * Reasons list from the last cart-action reply. It is cancel, return or delivery-decline
     * reasons, depending on type.
     */
    lateinit var arrList: List<CancelReason>
    /**
     * The Result assembled by orderDetails from the last details reply. Buttons, the help link,
     * the business page and the reschedule dialog read from it.
     */
    lateinit var detailsresponse: Result
    /**
     * Dates from the DeliverySlots reply, handed with slotObject to RescheduleDialog.show3.
     */
    lateinit var dateArray: JSONArray
    lateinit var slotObject: JSONObject
    private lateinit var othersAdapter: OtherProductAdapter
    /**
     * Created on the first showLoader call and reused afterwards. hideLoader only dismisses it.
     */
    private var progressDialog: Dialog? = null
    private var animationView: LottieAnimationView? = null
    /**
     * Built fresh on every details parse. The rating-bar listener and onActivityResult read and
     * change its rating object.
     */
    private lateinit var data2: OrderDetails
    /**
     * Marks the rating submission so that onResponseSuccess ignores replies carrying any other
     * tag.
     */
    private val REQUEST_TAG = "REQUEST_TAG_MP_RATING"
    /**
     * The market fields come from the arguments or from the stored pincode preference. Lead
     * tracking, the product page and the business page use them.
     */
    private var marketPincode = ""
    private var market_area = ""
    private var market_city = ""
    private var market_latitude = ""
    private var market_longitude = ""
    private var market_address = ""
    private var market_addressid = ""
    /**
     * Returned by getWishlistItems. Nothing in this class adds entries to it.
     */
    private val data_wishlist: HashMap<String, MPWishlist> = HashMap()

    /**
     * List position from the "mp_pos" argument, -1 when absent. It is sent with the rating
     * submission, comes back as rating_pos in the broadcast, and is passed to the rating screen.
     */
    private var position1 = -1

    /**
     * Capitalises each run of letters and lowercases the rest of the run, leaving other characters
     * as they are. For example, "CASH on DELIVERY : 500" becomes "Cash On Delivery : 500". With
     * CASE_INSENSITIVE and no Unicode flag the class matches ASCII letters only, so an accented
     * letter ends a word.
     */
    private fun toTitleCase(str: String): String {

        val sb = StringBuffer()
        val p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(str)

        // Each match is replaced in order. The replacement holds only letters, so
        // appendReplacement never meets its special "$" or backslash characters.
        while (m.find()) {
            m.appendReplacement(
                sb,
                m.group(1).uppercase(Locale.getDefault()) + m.group(2).lowercase(Locale.getDefault())
            )
        }

        // appendTail copies the text after the last match, so trailing digits and symbols survive.
        return m.appendTail(sb).toString()
    }

    /**
     * Handle button action based on btn_id
     */
    private fun handleButtonAction(btn: Button) {
        // A button without an id ends the call. Ids that match no branch below fall through
        // without effect.
        val btnId = btn.btnId ?: return
            when (btnId) {
                "del_decline_reason" -> {
                    // type is set before the request because cartActionResponse picks the reasons
                    // list and the sheet from it when the code-2 reply arrives.
                    type = "reasoncheck"
                    getData(orderid, "reasoncheck")
                }

                "cancel_order" -> {
                    type = "cancelcheck"
                    getData(orderid, "cancelcheck")
                }

                "pay_now" -> {
                    // The loader stays up until onpaymentResponse (code 4) hides it. The reply's
                    // redirect URL then opens the payment page.
                    showLoader()
                    type = "payoutcod"
                    val payoutParamMap = LinkedHashMap<String, String>()
                    payoutParamMap["cart_action"] = "payoutcod"
                    payoutParamMap["logistics_orderid"] = logisticsOrderId
                    // Without connectivity the request is skipped and the connection-error layout
                    // replaces the content.
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        JdMartApiManager.getInstance().fetchWishlistAlt(payoutParamMap, this@OrderDetailsFragment, 4)
                    } else {
                        hideLoader()
                        onConnectionError()
                    }
                }

                "view_invoice" -> {
                    // The three query parameters of the button URL are forwarded as request
                    // parameters. A parameter that is absent becomes the text "null" through
                    // toString. The code-3 reply reaches setReceiptResponse, which opens the
                    // returned URL.
                    showLoader()
                    type = "view_invoice"
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        val uri = Uri.parse(btn.url)
                        val case_ = uri.getQueryParameter("case")
                        val group_orderid = uri.getQueryParameter("group_orderid")
                        val display = uri.getQueryParameter("display")
                        val paramMap = LinkedHashMap<String, String>()
                        paramMap["case"] = case_.toString()
                        paramMap["group_orderid"] = group_orderid.toString()
                        paramMap["display"] = display.toString()
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(marketPincode)
                        // A lead-tracking call for the invoice download is made before the
                        // request, using the market city, area and pincode.
                        leadsTracker.sendNewLeadsCall("dwnld_invoice", "manageorder", market_city, market_area, "", "", "",
                            "", 0)
                        JdMartApiManager.getInstance().fetchWishlistSecond(this@OrderDetailsFragment, 3, paramMap)
                    } else {
                        hideLoader()
                        onConnectionError()
                    }
                }

                "contact_us", "call_logistic_agent" -> {
                    // The button URL is handed to the dialer helper as the number to call. Any
                    // exception is swallowed, so a bad value does nothing visible.
                    try {
                        LeadsTracker.getInstance().callNumber(activity, btn.url)
                    } catch (e: Exception) {
                    }
                }

                "schedule_delivery" -> {
                    // Delivery rescheduling goes through the cart-action path (code 2).
                    // cartActionResponse then falls through to its last block, which opens
                    // RescheduleDialog with the returned dates and slots.
                    type = "DeliverySlots"
                    val dateParamMap = LinkedHashMap<String, String>()
                    dateParamMap["cart_action"] = "DeliverySlots"
                    dateParamMap["case"] = "delivery_reschedule"
                    dateParamMap["product_order_id"] = orderid
                    dateParamMap["logistics_order_id"] = logisticsOrderId
                    postWishlistData(dateParamMap)
                }

                "return_order" -> {
                    type = "returncheck"
                    getData(orderid, "returncheck")
                }

                "reschedule_return" -> {
                }

                "cancel_return" -> {
                    // The dialog is shown first and then given the order id and this fragment as
                    // its listener. Its outcome comes back through the listener callbacks, which
                    // reload the details.
                    val fragment = CancelOrderDialogFragment(marketPincode, market_city, market_area)
                    val appCompatActivity = activity as AppCompatActivity
                    fragment.show(appCompatActivity.supportFragmentManager, "canceldialog")
                    fragment.setOrderInfo(orderid, this@OrderDetailsFragment)
                }

                "continue_shopping" -> {
                    // The button URL is handed to the deep-link router with no extra data.
                    DeepLinkRouter.getInstance().routeUrl(activity, btn.url, null, null)
                }
            }

    }

    /**
     * Setup action buttons from API response buttons array
     * Shows only available buttons, hides others
     */
    private fun setupActionButtons(buttons: List<Button>) {
        // Hide all by default
        binding.headerContainer.visibility = View.GONE
        binding.infoContainer.visibility = View.GONE
        binding.callContainer.visibility = View.GONE
        binding.mapContainer.visibility = View.GONE
        binding.menuContainer.visibility = View.GONE
        binding.addressLayout.visibility = View.GONE
        binding.addressDivider.visibility = View.GONE
        binding.ratingDivider.visibility = View.GONE

        // Track which slots are filled so that a divider appears only between two filled slots.
        var hasFirst = false
        var hasThird = false

        // Slots follow array position, not button id. Positions 0 and 1 share addressLayout,
        // positions 2 and 3 share menuContainer, and a fifth button or later is ignored. For
        // example, with three buttons the header, info and call slots show and the map slot stays
        // hidden.
        buttons.forEachIndexed { index, btn ->
            when (index) {
                0 -> {
                    binding.addressLayout.visibility = View.VISIBLE

                    // Configure first button
                    binding.headerContainer.visibility = View.VISIBLE
                    binding.titleText.text = btn.txt
                    binding.backIcon.visibility = View.VISIBLE

                    // Each icon URL is loaded through loadIcon, which supplies a default drawable.
                    loadIcon(binding.backIcon, btn.icon)
                    // Each listener captures its own btn, so a click acts on that button's id and
                    // URL even after a later reload rebinds the slot.
                    binding.headerContainer.setOnClickListener { v -> onActionOneClick(btn, v) }
                    hasFirst = true
                }

                1 -> {
                    binding.addressLayout.visibility = View.VISIBLE
                    // Configure second button
                    binding.infoContainer.visibility = View.VISIBLE
                    binding.shareText.text = btn.txt
                    // If a first button exists, show divider between them
                    if (hasFirst) {
                        binding.addressDivider.visibility = View.VISIBLE
                    }

                    binding.shareIcon.visibility = View.VISIBLE
                    loadIcon(binding.shareIcon, btn.icon)
                    binding.infoContainer.setOnClickListener { v -> onActionTwoClick(btn, v) }
                }

                2 -> {
                    binding.menuContainer.visibility = View.VISIBLE
                    // Configure third button
                    binding.callContainer.visibility = View.VISIBLE
                    binding.callText.text = btn.txt
                    binding.callIcon.visibility = View.VISIBLE
                    loadIcon(binding.callIcon, btn.icon)
                    binding.callContainer.setOnClickListener { v -> onActionThreeClick(btn, v) }
                    hasThird = true
                }

                3 -> {
                    binding.menuContainer.visibility = View.VISIBLE
                    // Configure fourth button
                    binding.mapContainer.visibility = View.VISIBLE
                    binding.mapText.text = btn.txt
                    // If a third button exists, show a divider before this one
                    if (hasThird) {
                        binding.ratingDivider.visibility = View.VISIBLE
                    }
                    binding.mapIcon.visibility = View.VISIBLE
                    loadIcon(binding.mapIcon, btn.icon)
                    binding.mapContainer.setOnClickListener { v -> onActionFourClick(btn, v) }
                }
            }
        }
    }

    /**
     * Handle first action button click
     */
    private fun onActionOneClick(btn: Button, view: View) {
        // All four slot handlers pass straight to handleButtonAction. The view argument is not
        // used.
        handleButtonAction(btn)
    }

    /**
     * Handle second action button click
     */
    private fun onActionTwoClick(btn: Button, view: View) {
        handleButtonAction(btn)
    }

    /**
     * Handle third action button click
     */
    private fun onActionThreeClick(btn: Button, view: View) {
        handleButtonAction(btn)
    }

    /**
     * Handle fourth action button click
     */
    private fun onActionFourClick(btn: Button, view: View) {
        handleButtonAction(btn)
    }

    /**
     * Load icon into ImageView
     */
    private fun loadIcon(imageView: ImageView, iconUrl: String) {
        // Zero width and height are passed with centre crop, and udp_ic_s_service is given as the
        // default drawable.
        ImageLoader.getInstance().loadImageWithDefaultListener(
            imageView,
            iconUrl,
            0, 0,
            ImageLoader.SCALE_CENTER_CROP,
            R.drawable.udp_ic_s_service,
            Priority.NORMAL
        )

    }

    /**
     * Set default background for views
     */
    private fun setDefaultBackground(view: View) {
        // View.setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        // fillData uses this to draw the connector line of a completed step. If the fragment is
        // detached, activity!! throws and the catch leaves the view unchanged.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(ContextCompat.getDrawable(activity!!, R.drawable.back_rounded_shadow_half))
            } else {
                view.background = ContextCompat.getDrawable(activity!!, R.drawable.back_rounded_shadow_half)
            }
        } catch (e: Exception) {
        }
    }

    private fun showLoader() {
        try {
            // The dialog is created once and made non-cancelable, so the user cannot dismiss it
            // while a request is pending.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().resources.getString(R.string.please_wait))
                progressDialog?.setCancelable(false)
            }
            // Showing only when not already showing keeps repeated calls from stacking windows.
            if (!progressDialog?.isShowing!!) {
                progressDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the status icon for a status code and optionally starts the ripple
     */
    private fun setStatusIcon(cCode: Int, animate: Boolean, view: AppCompatImageView, ripple: RippleBackgroundLatest) {
        // Codes -1 to 2 each choose their own drawable, and any other code leaves the row's
        // default image. Code 1 also turns the ripple red. With a null activity the let yields
        // null, which clears the image.
        when (cCode) {
            -1 -> view.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, 2131232889) })
            0 -> view.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, 2131232890) })
            1 -> {
                view.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, 2131232881) })
                ripple.setRippleColor(Color.parseColor("#ec4f4f"))
            }
            2 -> view.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, 2131232879) })
        }
        // The ripple starts whenever animate is true, whatever the code. fillData passes true only
        // for the last completed step.
        if (animate) {
            ripple.startAnimation()
        }
    }

    private fun hideLoader() {
        try {
            // cancel followed by dismiss closes the dialog. It is kept for the next showLoader.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.cancel()
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only hides the error layouts once connectivity is back. If still offline, the call leaves
     * everything as it is.
     */
    fun onRetryClick(view: View) {
        if (NetworkUtils.getInstance().isConnected(activity)) {
            (root.findViewById<View?>(R.id.connection_error_lay) as RelativeLayout).visibility = View.GONE
            (root.findViewById<View?>(R.id.connection_error_lay_main) as RelativeLayout).visibility = View.GONE
            (root.findViewById<View?>(R.id.img_search) as ImageView).visibility = View.GONE

        }

    }

    fun onBackClick(view: View) {
        activity!!.onBackPressed()
    }

    /**
     * Logs a purchase analytics event, then swaps the product photo area for a payment-received
     * banner with continue and support actions. After 8000 ms onDelayedRefresh reloads the order
     * and restores the normal layout. Exceptions in either part are swallowed.
     */
    private fun presentPaymentDialog(url: String?) {
        try {
            val generalBundle = LinkedHashMap<String, String>()
            generalBundle["click"] = "purchase"
            VectorApp.getInstance().logAnalyticsEvent(activity, generalBundle, "purchase")
        } catch (ex: Exception) {
        }

        try {
            binding.photoContainer.visibility = View.GONE
            binding.ratingContainer.visibility = View.VISIBLE
            binding.bannerBinding.titleText.text = "Payment Received"
            binding.bannerBinding.subtitleText.text = "Thank you for your payment!"

            binding.bannerBinding.continueButton.setOnClickListener { view -> onPaymentContinueClick(view) }

            binding.bannerBinding.supportButton.setOnClickListener { view -> onPaymentSupportClick(view) }

            animationView!!.playAnimation()

            // The delayed callback is posted to the main looper so it runs on the UI thread when
            // it touches the binding.
            Handler(Looper.getMainLooper()).postDelayed({ onDelayedRefresh() }, 8000)

        } catch (ex: Exception) {
        }
    }

    /**
     * Opens the market home only when the stored user pincode is not blank. Otherwise the click
     * does nothing.
     */
    fun onPaymentContinueClick(view: View) {
        val pin = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_pincode", "")
        if (pin.trim { it <= ' ' }.isNotEmpty()) {
            try {
                HomepageUtils.openMarketHome(activity, true)
            } catch (ex: Exception) {
            }
        }

    }

    fun onPaymentSupportClick(view: View) {
        HomepageUtils.openTransactionHome(activity, true)
    }

    /**
     * Reloads the order details and puts the photo area back in place of the payment banner.
     */
    fun onDelayedRefresh() {
        loadPaymentStatus(orderid)
        binding.photoContainer.visibility = View.VISIBLE
        binding.ratingContainer.visibility = View.GONE
    }

    /**
     * Every cart-action request carries code 2, so all replies reach cartActionResponse, which
     * tells them apart by the type field.
     */
    private fun postWishlistData(dataObj: LinkedHashMap<String, String>) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            JdMartApiManager.getInstance().fetchWishlistThird(dataObj, this@OrderDetailsFragment, 2)
        } else {
            onConnectionError()
        }
    }

    /**
     * Sends the cart action together with the order id. Callers set type first so the reply can be
     * matched.
     */
    private fun getData(orderid: String, cart_action: String) {
        val dataObj2 = LinkedHashMap<String, String>()
        dataObj2["cart_action"] = cart_action
        dataObj2["orderid"] = orderid

        postWishlistData(dataObj2)
    }

    /**
     * Single entry point for the API-manager replies. Only the details reply (code 1) stops the
     * shimmer and reveals the scroll view. The other codes leave the layout as it is before
     * parsing.
     */
    override fun onResponse2(data: JSONObject?, i: Int) {
        DebugLog.logVerbose("Response " + data)
        if (i == 1) {
            binding.shimmerLayout.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            binding.shimmerLayout.stopShimmer()
        }

        setJsonData(data, i)
    }

    @Throws(JSONException::class)
    override fun onResponseSuccess(data1: JSONObject?, reqTag: String?, i: Int) {
        hideLoader()
        // Only the rating submission uses REQUEST_TAG. The loader is hidden before this check, so
        // replies with any other tag still hide it.
        if (REQUEST_TAG == reqTag) {

            // Success means results is an object with a non-empty message. That message is shown
            // as a toast, and an "mptransaction" broadcast carries the product_rating status, the
            // list position and the top-level user_rating. Anything else shows the rating-failure
            // string.
            if (data1 != null && data1.has("results") && data1.optJSONObject("results") != null && HomepageUtils.isNonEmpty(
                    data1.getJSONObject("results").optString("message", "")
                )
            ) {
                HomepageUtils.showBottomToast(
                    activity,
                    data1.getJSONObject("results").getString("message")
                )
                try {
                    val bCastIntent = Intent("mptransaction")
                    bCastIntent.putExtra("status", "product_rating")
                    bCastIntent.putExtra("rating_pos", i)
                    bCastIntent.putExtra("user_rating", data1.optString("user_rating", ""))
                    activity!!.sendBroadcast(bCastIntent)
                } catch (e2: Exception) {
                }
            } else {
                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().resources.getString(R.string.marketplace_rating_failure))
            }
        }

    }

    override fun onResponseFailure(reqTag: String?) {
    }

    /**
     * The parameter type is the numeric request code and shadows the string field of the same
     * name, which this method does not read.
     */
    private fun setJsonData(dataObj: JSONObject?, type: Int) {
        when (type) {
            1 -> orderDetails(dataObj)
            2 -> cartActionResponse(dataObj)
            3 -> setReceiptResponse(dataObj)
            4 -> onpaymentResponse(dataObj)
        }
    }

    /**
     * Needs both results and error in the reply. A non-zero error.code shows error.msg as a toast
     * and stops. Otherwise results is decoded with Gson into Results, and the type field picks the
     * sheet to open.
     */
    fun cartActionResponse(dataObj: JSONObject?) {
        try {
            if (dataObj == null) return
            if (!dataObj.has("results")) return

            // A reply without an error object is ignored even when it has results. getJSONObject
            // throws on a value that is not an object, and the catch below returns.
            if (!dataObj.has("error")) return
            if (dataObj.getJSONObject("error") == null) return
            if (dataObj.getJSONObject("error").optInt("code") != 0) {
                val errorText =
                    dataObj.getJSONObject("error").optString("msg")
                Toast.makeText(context, errorText, Toast.LENGTH_LONG).show()
                return
            }

            val resultsObj = dataObj.optJSONObject("results")
            val responseModal = VectorApp.getInstance().formParams.fromJson(resultsObj.toString(), Results::class.java)
            // The cancel check opens CancelOrderSheet with the order, the total paid, the cancel
            // reasons and the refund status text. The sheet gets this fragment as its callback, so
            // its result reloads the screen.
            if (type == "cancelcheck") {
                arrList = responseModal.cancelReasons

                val status = responseModal.refundStatusTxt
                val cancel: CancelOrderSheet = CancelOrderSheet.createInstance()

                val bundle = Bundle()
                bundle.putSerializable("orderDetails", data)
                bundle.putSerializable("totalFinalPrice", totalFinalPrice)
                bundle.putSerializable("cancelReason", arrList as Serializable)

                bundle.putSerializable("refundText", status as Serializable?)

                cancel.setArguments(bundle)
                cancel.setCancelListener(this)
                activity?.let { cancel.show(it.supportFragmentManager, "tracking_fragment") }
                return
            } else if (type == "returncheck") {
                arrList = responseModal.returnReasons
                responseModal.refundStatusTxt

                val cancel: ReturnRequestSheet = ReturnRequestSheet.create()
                val bundle = Bundle()
                bundle.putSerializable("orderDetails", data)
                bundle.putSerializable("totalFinalPrice", totalFinalPrice)
                cancel.setArguments(bundle)
                bundle.putSerializable("results", responseModal)
                cancel.setCallback(this)
                activity?.let { cancel.show(it.supportFragmentManager, "return_fragment") }
                return
            } else if (type == "reasoncheck") {
                arrList = responseModal.deliveryDeclineReason

                val cancel: CancelReasonSheet = CancelReasonSheet.newInstance()
                val bundle = Bundle()

                bundle.putSerializable("orderDetails", data)
                bundle.putSerializable("totalFinalPrice", totalFinalPrice)
                cancel.setArguments(bundle)
                bundle.putSerializable("cancelReason", arrList as Serializable)
                bundle.putSerializable("refundText", responseModal.refundStatusTxt as Serializable?)
                cancel.setCallback(this)
                activity?.let { cancel.show(it.supportFragmentManager, "tracking_fragment") }
                return
            } else if (type != "DeliverySlots") {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // Reads the slots object and dates array from results. The dialog is shown, then given
            // the parent and logistics order ids from the last details parse and this fragment as
            // listener. Any failure, such as a missing results object, is swallowed.
            slotObject = dataObj.optJSONObject("results").optJSONObject("slots")

            dateArray = dataObj.getJSONObject("results").optJSONArray("dates")

            val cancel: RescheduleDialog = RescheduleDialog.newInstance()
            activity?.let { cancel.show(it.supportFragmentManager, "tracking_fragment") }
            val parentOrderId = detailsresponse.orderDetails.orderid
            val logisticsOrderId = detailsresponse.orderDetails.logisticsOrderId
            cancel.show3(parentOrderId, logisticsOrderId, this@OrderDetailsFragment, slotObject, dateArray)
        } catch (e: Exception) {
        }
    }

    fun setReceiptResponse(dataObj: JSONObject?) {
        try {
            // The loader shown by view_invoice is hidden first, on every path. A reply without
            // results, or with a non-zero results.errorCode, stops here, and the latter toasts
            // results.message.
            hideLoader()
            if (dataObj != null && dataObj.has("results")) {
                if (dataObj.getJSONObject("results").optInt("errorCode") != 0) {
                    val errorText =
                        dataObj.getJSONObject("results").optString("message")
                    Toast.makeText(context, errorText, Toast.LENGTH_LONG).show()
                    return
                }
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // The returned URL goes to whatever app handles ACTION_VIEW. A failure to start that
            // activity is swallowed.
            val receiptUrl =
                dataObj!!.getJSONObject("results").optString("url")
            if (receiptUrl != null) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(receiptUrl))
                startActivity(browserIntent)
            }
        } catch (e: Exception) {
        }
    }

    fun onpaymentResponse(dataObj: JSONObject?) {
        try {
            // The loader shown by pay_now is hidden on every path. A non-zero results.code toasts
            // results.message instead of opening payment.
            hideLoader()
            if (dataObj != null && dataObj.has("results")) {
                if (dataObj.getJSONObject("results").optInt("code") != 0) {
                    val errorText =
                        dataObj.getJSONObject("results").optString("message")
                    Toast.makeText(context, errorText, Toast.LENGTH_LONG).show()
                    return
                }
            } else {
                return
            }

            val responseResults = dataObj.optJSONObject("results") as JSONObject

            val paymentUrl = responseResults.optString("pg_redirection_url")

            responseResults.optString("jdpay_order_id")

            responseResults.optString("logistics_orderid")

            if (paymentUrl != null && paymentUrl.trim { it <= ' ' }.isNotEmpty()) {
                val originalUrl = "$paymentUrl&hide_header=1&backcall=1"

                val mainUrlWithParam = HomepageUtils.addJdliteAndVersion(originalUrl, activity)
                val paymentFragment = Intent(
                    activity,
                    InternalWebview::class.java
                )
                paymentFragment.putExtra("originalUrl", originalUrl)
                paymentFragment.putExtra("url", mainUrlWithParam)
                paymentFragment.putExtra("header", "ShopHub")
                paymentFragment.putExtra("frommarketplace", true)
                // Request code 1117 sends the webview's result to onActivityResult, which shows
                // the payment banner when a URL comes back.
                startActivityForResult(paymentFragment, 1117)
                activity!!.overridePendingTransition(R.anim.mp_slide_vertical_up, R.anim.mp_slide_vertical_down)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Parses the details reply into detailsresponse and binds it. A non-zero error.code hides the
     * content and shows a fallback panel, whose button opens marketplace search with the raw
     * reply. Only the first object of the results array is used.
     */
    fun orderDetails(dataObj: JSONObject?) {

        if (dataObj == null) return

        try {
            // As with cart actions, a reply without an error object is dropped. results must be an
            // array, because getJSONArray throws otherwise and the catch returns.
            if (!dataObj.has("error")) return
            if (dataObj.getJSONObject("error") == null) return
            if (dataObj.getJSONObject("error").optInt("code") != 0) {
                binding.scrollView.visibility = View.GONE
                binding.timingsContainer.visibility = View.VISIBLE
                binding.bookButton.setOnClickListener { view -> openMarketplaceSearch(dataObj, view) }
                return
            }

            if (!dataObj.has("results")) return
            if (dataObj.getJSONArray("results") == null) return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // An empty results array throws here. The Throwable catch below absorbs it, and
            // nothing is bound.
            val response = dataObj.getJSONArray("results").getJSONObject(0)

            val helpupper = Help()

            if (response.has("help") && response.get("help") is JSONObject) {
                val help = response.getJSONObject("help")
                helpupper.url = help.optString("url")
            }

            // data2 is replaced on every parse. The rating listener set below captures this new
            // instance and its rateobj.
            data2 = OrderDetails()
            if (response.has("order_details") && response.get("order_details") is JSONObject) {
                val `object` = response.getJSONObject("order_details")
                val parentOrderId = `object`.optString("parent_orderid")

                // Updates the field as well as data2, so later pay_now and reschedule requests use
                // the id from the latest reply.
                logisticsOrderId = `object`.optString("logistics_order_id")
                val rating_obj = `object`.optJSONObject("rating")

                data2.parentOrderid = parentOrderId
                data2.logisticsOrderId = logisticsOrderId
                data2.orderid = `object`.optString("orderid")
                data2.docid = `object`.optString("docid")
                data2.supplierId = `object`.optInt("supplier_id")
                data2.companyname = `object`.optString("companyname")
                data2.dcPid = `object`.optInt("dc_pid")
                data2.pbPid = `object`.optInt("pb_pid")
                data2.productDisplayname = `object`.optString("product_displayname")
                data2.productUrl = `object`.optString("product_url")
                data2.imageUrl = `object`.optString("image_url")
                data2.quantiny = `object`.optInt("quantity")
                data2.orderPlacedOn = `object`.optString("order_placed_on")
                data2.orderStatus = `object`.optString("order_status")
                data2.orderStatusTxt = `object`.optString("order_status_txt")
                if (rating_obj != null) {
                    val rateobj = Rating()
                    rateobj.ratingFlag = rating_obj.optInt("rating_flag")
                    rateobj.subratingVname = rating_obj.optString("subrating_vname")
                    rateobj.pendingAction = rating_obj.optString("pending_action")
                    rateobj.userRating = rating_obj.optString("user_rating")
                    rateobj.delRating = rating_obj.optString("del_rating")
                    rateobj.delRatingCompleted = rating_obj.optString("del_rating_completed")
                    data2.rating = rateobj

                    // A userRating that is not numeric text, such as the empty one of an unrated
                    // order, shows no stars.
                    binding.ratingBar.setStar(rateobj.userRating.toFloatOrNull() ?: 0f)
                    // The bar accepts taps and ctaContainer appears only while a rating or review
                    // is pending. Otherwise the bar just shows the stored stars.
                    if (rateobj.pendingAction == "rating" || rateobj.pendingAction == "review") {
                        binding.ctaContainer.visibility = View.VISIBLE
                        binding.ratingBar.setStar(rateobj.userRating.toFloatOrNull() ?: 0f)
                        binding.ratingBar.setmClickable(true)
                    } else {
                        binding.ratingBar.setmClickable(false)
                    }
                    // Rounds the tapped value to whole stars, with .5 rounding up and a floor of
                    // one star. For example, 0.4 becomes 1, 2.5 becomes 3 and 4.49 becomes 4.
                    binding.ratingBar.setOnRatingChangeListener { rating: Float ->
                        var rating1: Float
                        if (rating < 1.5) {
                            rating1 = 1f
                        } else if (rating < 2.5) {
                            rating1 = 2f
                        } else if (rating < 3.5) {
                            rating1 = 3f
                        } else if (rating < 4.5) {
                            rating1 = 4f
                        } else {
                            rating1 = 5f
                        }
                        try {

                            binding.ratingBar.setStar(rating1)
                            val isConnected = NetworkUtils.getInstance().isConnected(activity)
                            // Offline or logged-out taps send nothing, but the snapped star stays
                            // drawn on the bar.
                            if (!isConnected) {
                                HomepageUtils.showToastSafely(activity, VectorApp.getInstance().resources.getString(R.string.no_internet))
                                return@setOnRatingChangeListener
                            }

                            val isLoggedIn =
                                HomepageUtils.isLoggedIn()
                            if (!isLoggedIn) {
                                return@setOnRatingChangeListener
                            }

                            // A pending rating is submitted directly. A pending review opens the
                            // full rating screen with the chosen stars, and its result returns to
                            // onActivityResult under code 189.
                            if (rateobj.pendingAction == "rating") {
                                submitOrderRating(rating1, data2)
                            }
                            if (rateobj.pendingAction == "review") {
                                openRateBusiness(data2, rating1)
                            }
                        } catch (e1: Exception) {
                        }
                    }
                }
            }

            // Each sub-parser returns a new object even when its key is missing, so the fields
            // below are always assigned. The assertions hold because those functions always return
            // an object.
            val trackingObj = parseOrderTracking(response)

            val buttonsArray = parseButtons(response)

            val shippingObj = parseShippingDetails(response)

            val arrList = parseOtherProducts(response)

            val paymentObj = parsePriceDetails(response)

            detailsresponse = Result()
            detailsresponse.help = helpupper
            detailsresponse.orderDetails = data2
            detailsresponse.orderTrail = trackingObj!!
            detailsresponse.buttons = buttonsArray!!
            detailsresponse.shippingDetails = shippingObj!!
            detailsresponse.otherProducts = arrList
            detailsresponse.priceDetails = paymentObj!!

            // The parent price summary is optional. If it is absent or fails to decode,
            // orderSummaryPrice keeps whatever Result() set it to.
            if (response.has("parent_order_price_summary") &&
                response.get("parent_order_price_summary") is JSONObject
            ) {
                try {
                    val parent_order_summary = response.optJSONObject("parent_order_price_summary")
                    val orderPrice = VectorApp.getInstance().formParams.fromJson(parent_order_summary.toString(), OrderSummaryPrice::class.java)
                    if (orderPrice != null) {
                        detailsresponse.orderSummaryPrice = orderPrice

                    }
                } catch (ex: Exception) {
                }
            }
            // Binding runs inside the same try, so any exception during binding also stops here
            // and leaves the screen partly filled.
            bind_orderDetails()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Converts order_trail.order_status into OrderStatus items in server order, which fillData
     * draws top to bottom. A missing or non-object order_trail leaves the list unset on the new
     * OrderTrail.
     */
    private fun parseOrderTracking(response: JSONObject): OrderTrail? {

        val trackingObj = OrderTrail()

        if (response.has("order_trail") && response.get("order_trail") is JSONObject) {
            val order_trail = response.getJSONObject("order_trail")

            if (order_trail.has("order_status") && order_trail.get("order_status") is JSONArray) {
                val order_status = order_trail.getJSONArray("order_status")
                val alist = ArrayList<OrderStatus>()

                for (i in 0..<order_status.length()) {
                    // Each element must be an object. The cast throws otherwise, and that failure
                    // propagates to orderDetails and aborts the whole parse.
                    val orderObject = order_status.get(i) as JSONObject
                    val statusObj = OrderStatus()

                    val orderStatus = orderObject.optString("order_status")
                    val isComplete = orderObject.optInt("is_complete")
                    val cCode = orderObject.optInt("c_code")
                    val orderStatusDisplayName = orderObject.optString("order_status_text")
                    val isCompletedDate = orderObject.optString("order_status_on")
                    statusObj.orderStatus = orderStatus
                    statusObj.isComplete = isComplete
                    statusObj.setcCode(cCode)
                    statusObj.orderStatusText = orderStatusDisplayName
                    statusObj.orderStatusOn = isCompletedDate

                    // The per-step data object is optional. getJSONObject throws when it is
                    // absent, and the catch skips it, so the step is still added but without data.
                    try {
                        val order_data =
                            orderObject.getJSONObject("data")

                        val data = Data()
                        val shipping_orderid = order_data.optString("shipping_orderid")
                        val shipping_tp_partner = order_data.optString("shipping_tp_partner")
                        val shipping_tp_id = order_data.optString("shipping_tp_id")
                        val shipping_tp_trackingurl =
                            order_data.optString("shipping_tp_trackingurl")

                        val shipping_text = order_data.optString("shipping_text")

                        val agent_name = order_data.optString("agent_name")
                        val agent_number = order_data.optString("agent_number")
                        val call_agent = order_data.optInt("call_agent")
                        val show_shipping_data = order_data.optInt("show_shipping_data")
                        data.shippingOrderid = shipping_orderid
                        data.shippingTpPartner = shipping_tp_partner

                        data.shippingTpId = shipping_tp_id
                        data.shippingTpTrackingurl = shipping_tp_trackingurl

                        data.shippingText = shipping_text
                        data.agentName = agent_name
                        data.agentNumber = agent_number
                        data.callAgent = call_agent
                        data.showShippingData = show_shipping_data

                        val txt = order_data.optString("txt")
                        data.txt = txt
                        statusObj.data = data
                    } catch (e: Exception) {
                    }
                    alist.add(statusObj)
                }
                trackingObj.orderStatus = alist
            }
        }
        return trackingObj
    }

    /**
     * Keeps the server order because setupActionButtons assigns slots by position. Missing fields
     * become an empty string or 0 through the opt getters.
     */
    private fun parseButtons(response: JSONObject): ArrayList<Button>? {
        val arrList = ArrayList<Button>()

        if (response.has("buttons") && response.get("buttons") is JSONArray) {
            val btnArr = response.getJSONArray("buttons")

            for (j in 0..<btnArr.length()) {
                val btnObj = Button()
                val jsonObject = btnArr.get(j) as JSONObject
                val txtTutorial = jsonObject.optString("btn_id")
                val txtvalue = jsonObject.optString("color_code")
                val txtsubValue = jsonObject.optString("txt")
                val txtsubValue2 = jsonObject.optString("url")
                val active = jsonObject.optInt("active")

                val icon = jsonObject.optString("icon")

                btnObj.btnId = txtTutorial
                btnObj.colorCode = txtvalue
                btnObj.txt = txtsubValue
                btnObj.url = txtsubValue2
                btnObj.active = active
                btnObj.icon = icon
                arrList.add(btnObj)
            }
        }
        return arrList
    }

    /**
     * Copies the recipient, pincode, city, return window and nested address. Once shipping_details
     * exists, delivery_addrdetail is required: getJSONObject throws without it, and that failure
     * aborts the whole details parse.
     */
    private fun parseShippingDetails(response: JSONObject): ShippingDetails? {

        // Add Shipping Object
        val shippingObj = ShippingDetails()
        if (response.has("shipping_details") && response.get("shipping_details") is JSONObject) {
            val shipping_details = response.getJSONObject("shipping_details")
            val name = shipping_details.optString("name")
            val mobile = shipping_details.optString("mobile")

            // The pincode is read here as an int, while the nested address keeps its own pincode
            // as text.
            val pincode = shipping_details.optInt("delivery_pincode")

            val city = shipping_details.optString("delivery_city")
            val address_id = shipping_details.optString("delivery_addressid")
            val returnable = shipping_details.optInt("returnable")

            val returnabletext = shipping_details.optString("msg")
            val returnableBy =
                shipping_details.optString("returnableBy")

            shippingObj.name = name
            shippingObj.mobile = mobile
            shippingObj.deliveryPincode = pincode
            shippingObj.deliveryCity = city
            shippingObj.deliveryAddressid = address_id
            shippingObj.returnable = returnable
            shippingObj.msg = returnabletext
            shippingObj.returnableBy = returnableBy

            val detailobj =
                shipping_details.getJSONObject("delivery_addrdetail")

            val deliveryAddr = DeliveryAddrdetail()

            val fullName = detailobj.optString("fullName")
            val area = detailobj.optString("area")
            val city1 = detailobj.optString("city")

            val mobile1 = detailobj.optString("mobile")
            val name1 = detailobj.optString("name")

            val fullAddr = detailobj.optString("fullAddr")
            val addrid = detailobj.optString("addrid")

            val lat = detailobj.optString("lat")
            val lon = detailobj.optString("lon")
            val salutation =
                detailobj.optString("salutation")
            val pincode1 = detailobj.optString("pincode")

            val state = detailobj.optString("state")
            val addrType = detailobj.optString("addrType")
            val address = detailobj.optString("address")

            val landmark = detailobj.optString("landmark")

            deliveryAddr.fullName = fullName
            deliveryAddr.area = area
            deliveryAddr.city = city1
            deliveryAddr.mobile = mobile1
            deliveryAddr.name = name1
            deliveryAddr.fullAddr = fullAddr
            deliveryAddr.addrid = addrid
            deliveryAddr.lat = lat
            deliveryAddr.lon = lon
            deliveryAddr.salutation = salutation
            deliveryAddr.pincode = pincode1
            deliveryAddr.state = state
            deliveryAddr.addrType = addrType
            deliveryAddr.address = address
            deliveryAddr.landmark = landmark

            shippingObj.deliveryAddrdetail = deliveryAddr
        }
        return shippingObj
    }

    /**
     * Builds the list of other products in the same group order. Each entry must be an object with
     * a status object. Without status, optJSONObject yields null and the optString call on it
     * throws into orderDetails.
     */
    private fun parseOtherProducts(response: JSONObject): ArrayList<OtherProduct> {
        // Add Other Products
        val arrList = ArrayList<OtherProduct>()
        if (response.has("other_products") && response.get("other_products") is JSONArray) {
            val OtherProducts = response.getJSONArray("other_products")

            for (j in 0..<OtherProducts.length()) {
                val OtherProducts1 = OtherProduct()
                val jsonObject = OtherProducts.get(j) as JSONObject

                val product_displayname = jsonObject.optString("product_displayname")
                val image_url = jsonObject.optString("image_url")
                val order_status = jsonObject.optString("order_status")
                val status_obj =
                    jsonObject.optJSONObject("status")
                val orderid = jsonObject.optString("orderid")
                val dp_final_price = jsonObject.optString("dp_final_price")
                OtherProducts1.productDisplayname = product_displayname
                OtherProducts1.imageUrl = image_url
                OtherProducts1.orderStatus = order_status
                OtherProducts1.orderid = orderid
                OtherProducts1.dpfinalprice = dp_final_price
                val txt = status_obj.optString("txt")
                val color_code =
                    status_obj.optString("color_code")
                val status = Status()
                status.txt = txt
                status.colorCode = color_code
                OtherProducts1.status = status
                arrList.add(OtherProducts1)
            }
        }
        return arrList
    }

    /**
     * All prices stay text exactly as sent, with nothing converted or summed. bind_orderDetails
     * shows only the dp_-prefixed values. payment_type is the only integer.
     */
    private fun parsePriceDetails(response: JSONObject): PriceDetails? {
        // Add Price Details
        val paymentObj = PriceDetails()
        if (response.has("price_details") && response.get("price_details") is JSONObject) {
            val price_details =
                response.optJSONObject("price_details")
            val total_mrp = price_details.optString("total_mrp")
            val total_sp = price_details.optString("total_sp")
            val total_discount =
                price_details.optString("total_discount")

            val special_price = price_details.optString("special_price")
            val promo_discount = price_details.optString("promo_discount")

            val shipping_price = price_details.optString("shipping_price")
            val shipping_discount =
                price_details.optString("shipping_discount")

            val final_price = price_details.optString("final_price")
            val dp_total_mrp = price_details.optString("dp_total_mrp")
            val dp_total_sp = price_details.optString("dp_total_sp")
            val dp_total_discount =
                price_details.optString("dp_total_discount")

            val dp_special_price =
                price_details.optString("dp_special_price")
            val dp_promo_discount =
                price_details.optString("dp_promo_discount")

            val dp_shipping_price =
                price_details.optString("dp_shipping_price")
            val dp_shipping_discount =
                price_details.optString("dp_shipping_discount")

            val dp_final_price = price_details.optString("dp_final_price")
            val payment_type = price_details.optInt("payment_type")
            val payment_type_value =
                price_details.optString("payment_type_value")

            paymentObj.totalMrp = total_mrp
            paymentObj.totalSp = total_sp
            paymentObj.totalDiscount = total_discount
            paymentObj.specialPrice = special_price
            paymentObj.promoDiscount = promo_discount
            paymentObj.shippingPrice = shipping_price
            paymentObj.shippingDiscount = shipping_discount
            paymentObj.finalPrice = final_price
            paymentObj.dpTotalMrp = dp_total_mrp
            paymentObj.dpTotalSp = dp_total_sp
            paymentObj.dpTotalDiscount = dp_total_discount
            paymentObj.dpSpecialPrice = dp_special_price
            paymentObj.dpPromoDiscount = dp_promo_discount
            paymentObj.dpShippingPrice = dp_shipping_price
            paymentObj.dpShippingDiscount = dp_shipping_discount
            paymentObj.dpFinalPrice = dp_final_price
            paymentObj.paymentType = payment_type
            paymentObj.paymentTypeValue = payment_type_value
        }
        return paymentObj
    }

    fun bind_orderDetails() {
        // Sets data here so that the sheets opened later by cart actions receive the order just
        // bound.
        data = detailsresponse.orderDetails
        binding.menuText.text = "Order ID :  " + detailsresponse.orderDetails.parentOrderid

        binding.tagText.text = detailsresponse.orderDetails.productDisplayname

        binding.categoryText.text = "Qty " + detailsresponse.orderDetails.quantiny
        // Only "%20" is decoded. "Shop%20One" shows as "Shop One", and other escapes stay as
        // written.
        binding.offerText.text = detailsresponse.orderDetails.companyname.replace("%20", " ")
        val summaryPrice = detailsresponse.orderSummaryPrice

        // Up to three payment modes fill priceText, hoursText and websiteText in list order. Extra
        // modes are not shown.
        val list = summaryPrice.paymentModes
        if (list != null && list.size > 0) {
            binding.priceText.text = getPayTypeData(list[0])
            binding.priceText.visibility = View.VISIBLE
            if (list.size > 1) {
                binding.hoursText.text = getPayTypeData(list[1])
                binding.hoursText.visibility = View.VISIBLE
            }
            if (list.size > 2) {
                binding.websiteText.text = getPayTypeData(list[2])
                binding.websiteText.visibility = View.VISIBLE
            }
        }
        val imageurl: String
        val url = detailsresponse.orderDetails.imageUrl
        // Images over http are switched to https, https URLs are kept, and a bare path gets a
        // fixed image-host prefix. For example, "p/1.jpg" becomes that prefix followed by
        // "p/1.jpg".
        if (url.startsWith("http://")) {
            imageurl = detailsresponse.orderDetails.imageUrl.replace("http://", "https://")
        } else if (url.startsWith("https://")) {
            imageurl = detailsresponse.orderDetails.imageUrl

        } else {
            imageurl = "https://images.example/" + detailsresponse.orderDetails.imageUrl
        }
        ImageLoader.getInstance().loadImageWithDefaultListener(
            binding.galleryIcon,
            imageurl,
            0, 0,
            ImageLoader.SCALE_CENTER_CROP,
            R.drawable.noimage,
            Priority.NORMAL
        )

        binding.tagText.setOnClickListener { view -> onProductNameClick(view) }
        binding.galleryContainer.setOnClickListener { view -> onOrderClick(view) }
        binding.offerText.setOnClickListener { view -> onDocClick(view) }
        binding.rankText.setOnClickListener { view -> onHelpClick(view) }

        val addData = detailsresponse.shippingDetails.deliveryAddrdetail
        if (addData != null) {
            binding.reviewsText.text = addData.fullName
            binding.emailText.text = "Phone no : " + addData.mobile
            binding.directionsText.text = addData.fullAddr
            binding.directionsText.visibility = View.VISIBLE
        }

        val priceDetails = detailsresponse.priceDetails
        binding.phoneText.text = priceDetails.dpTotalMrp.toString()

        binding.ratingCountText.text = priceDetails.dpTotalSp.toString()

        // The comparison is on the text, so "1,000" and "1000" count as different and the MRP is
        // struck through.
        if (priceDetails.dpTotalMrp != priceDetails.dpTotalSp) {
            binding.phoneText.paintFlags =
                binding.phoneText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Discount, promo and shipping-discount rows are shown only when their text is non-empty.
        // They are never hidden again on a reload.
        if (priceDetails.dpTotalDiscount != "") {
            binding.addressContainer.visibility = View.VISIBLE
            binding.timingsText.text = priceDetails.dpTotalDiscount
        }

        binding.offerDetailText.text = priceDetails.dpSpecialPrice

        if (priceDetails.dpPromoDiscount != "") {
            binding.socialContainer.visibility = View.VISIBLE

            binding.socialText.text = priceDetails.dpPromoDiscount
        }

        val shippingStr = detailsresponse.orderSummaryPrice.dpShippingFee
        if (shippingStr != null && shippingStr.trim { it <= ' ' }.isNotEmpty()) {
            binding.offerContainer.visibility = View.VISIBLE
            binding.sponsoredText.text = detailsresponse.orderSummaryPrice.dpShippingFee
        }
        if (priceDetails.dpShippingDiscount != "") {
            binding.sponsoredContainer.visibility = View.VISIBLE
            binding.reviewCountText.text = priceDetails.dpShippingDiscount
        }

        binding.contactText.text = priceDetails.dpFinalPrice.toString()
        // The label shows the count only above one product. For example, a count of 3 gives "Total
        // Amount (3)".
        if (detailsresponse.orderSummaryPrice.productCount > 1) {
            binding.offerCodeText.text =
                "Total Amount (" + detailsresponse.orderSummaryPrice.productCount + ")"
        }
        binding.offerExpiryText.text = detailsresponse.orderSummaryPrice.dpTotalPaid.toString()

        // The total handed to the sheets is the summary's total paid, not
        // priceDetails.dpFinalPrice.
        totalFinalPrice = detailsresponse.orderSummaryPrice.dpTotalPaid.toString()

        val listOthers = detailsresponse.otherProducts
        // A new adapter is built per bind, with this fragment as its listener.
        if (listOthers != null && listOthers.size > 0) {
            binding.distanceText.visibility = View.VISIBLE
            binding.reviewsList.visibility = View.VISIBLE
            othersAdapter = OtherProductAdapter(
                listOthers, activity as Activity, this@OrderDetailsFragment
            )
            binding.reviewsList.layoutManager =
                LinearLayoutManager(activity)
            binding.reviewsList.adapter = othersAdapter
        }
        if (detailsresponse.buttons.size == 0) {
            binding.footerDivider.visibility = View.GONE
        }

        // Buttons are set up before the trail is drawn. fillData then rebuilds the status rows.
        setupActionButtons(detailsresponse.buttons)

        fillData()
    }

    /**
     * Joins the mode name and amount paid, then title-cases the result. For example, "UPI : 250"
     * stays "Upi : 250" after toTitleCase.
     */
    private fun getPayTypeData(payType: PaymentMode): String {
        val fullData = payType.paymentTypeValue + " : " + payType.dpAmountPaid

        return toTitleCase(fullData)
    }

    /**
     * Inflates one row per trail step into contactContainer and sets the connector lines and icon.
     * Complete steps are marked by isComplete == 2. When both a step and the next are complete,
     * the step gets a filled line and a still icon. The last complete step gets the rippling icon.
     * For example, flags [2,2,0] give row 0 filled and still, row 1 rippling and row 2 plain.
     */
    private fun fillData() {

        val mArrPackageItem = detailsresponse.orderTrail.orderStatus

        val inflater = this.layoutInflater

        // Old rows are removed first, so each reload draws the trail once instead of appending to
        // it.
        binding.contactContainer.removeAllViews()


        for (i in mArrPackageItem.indices) {
            val row = inflater.inflate(R.layout.order_status_group_custom_row, binding.contactContainer, false)

            val top_line = row.findViewById<View>(R.id.top_vertical_line)
            val statusNameTextView = row.findViewById<View?>(R.id.status) as TextView
            val statusDateTv = row.findViewById<View?>(R.id.date) as TextView
            val bottom_line = row.findViewById<View>(R.id.bottom_vertical_line)
            val statusImageView = row.findViewById<View?>(R.id.order_status_image_view) as AppCompatImageView
            val rippleBackgroundLatest = row.findViewById<View?>(R.id.ripple_background_latest) as RippleBackgroundLatest
            val eventDateTimeLayout = row.findViewById<View?>(R.id.event_date_time_layout) as LinearLayout
            val shippingData = row.findViewById<View?>(R.id.shipping_data) as TextView

            val shippingTextData = row.findViewById<View?>(R.id.shipping_text_data) as TextView
            val shipping_text = row.findViewById<View?>(R.id.shipping_text) as TextView
            val toolbar_title = row.findViewById<View?>(R.id.toolbar_title) as TextView

            val agentLayout = row.findViewById<View?>(R.id.agentLayout) as LinearLayout

            val agent_name = row.findViewById<View?>(R.id.agent_name) as TextView
            val agent_number = row.findViewById<View?>(R.id.agent_number) as TextView

            val divider = row.findViewById<View?>(R.id.divider) as TextView
            val call_agent = row.findViewById<View?>(R.id.call_agent) as ImageView

            val data_object = mArrPackageItem[i]
            val statusId = data_object.orderStatus

            val statusName = data_object.orderStatusText
            val statusIs_complete = data_object.isComplete
            val statusDate = data_object.orderStatusOn
            val cCode = data_object.getcCode()
            statusNameTextView.text = statusName
            if (statusDate != null || statusDate != "") {
                try {
                    statusDateTv.text = statusDate
                } catch (e: Exception) {
                }
            }
            // The first row has no line above it and the last row has no line below it, so the
            // trail starts and ends at an icon.
            if (i == 0) {
                top_line.visibility = View.INVISIBLE
            }
            if (i == mArrPackageItem.size - 1) {
                bottom_line.visibility = View.INVISIBLE
            }

            if (i < mArrPackageItem.size) {
                if (i != mArrPackageItem.size - 1) {
                    bottom_line.visibility = View.VISIBLE
                }
                if (statusIs_complete == 2) {
                    if (i + 1 < mArrPackageItem.size) {
                        val nextComplete = mArrPackageItem[i + 1].isComplete
                        if (nextComplete != null && nextComplete == 2) {
                            setDefaultBackground(bottom_line)
                            setStatusIcon(cCode, false, statusImageView, rippleBackgroundLatest)
                        } else {
                            setStatusIcon(cCode, true, statusImageView, rippleBackgroundLatest)
                        }
                    } else {
                        setStatusIcon(cCode, true, statusImageView, rippleBackgroundLatest)
                    }
                } else {
                    setStatusIcon(cCode, false, statusImageView, rippleBackgroundLatest)
                }
            }

            // Every row after the first shows its upper line, and that line is filled when the
            // step is complete, so it joins the filled line of the row above.
            if (i > 0 && i <= mArrPackageItem.size - 1) {
                top_line.visibility = View.VISIBLE
                if (statusIs_complete == 2) {
                    setDefaultBackground(top_line)
                }
            }
            // Only the rider-at-location step shows courier details, and only when
            // show_shipping_data is 1. The call icon dials the agent number, and the divider opens
            // the tracking URL.
            if (statusId == "F_RIDER_AT_LOC") {
                val data: Data? = data_object.data
                if (data != null && data.showShippingData == 1) {
                    eventDateTimeLayout.visibility = View.VISIBLE

                    divider.visibility = View.VISIBLE
                    shippingData.text = data.shippingText
                    agent_name.text = data.agentName
                    agent_number.text = data.agentNumber
                    shipping_text.text = data.shippingTpId
                    call_agent.setOnClickListener { view -> onCallAgentClick(data, view) }
                    divider.setOnClickListener { view -> onTrackingClick(data, view) }
                }
            }

            // A non-empty txt takes over the row. It shows the text alone and hides the agent,
            // tracking and title parts, even on the rider step. A step parsed without data throws
            // on this assignment, and the catch leaves the row as it is.
            try {
                val txtData: Data = data_object.data
                val txt = txtData.txt

                if (txt != "" && txt != null) {
                    eventDateTimeLayout.visibility = View.VISIBLE
                    shippingData.text = txt
                    shippingTextData.visibility = View.GONE
                    shipping_text.visibility = View.GONE
                    toolbar_title.visibility = View.GONE

                    agentLayout.visibility = View.GONE
                    divider.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
            binding.contactContainer.addView(row)
        }
    }

    /**
     * Shows both error layouts, hides the shimmer and the content, and wires the retry text to
     * onRetryClick. A failure is only logged.
     */
    private fun onConnectionError() {
        try {
            (root.findViewById<View?>(R.id.connection_error_lay_main) as RelativeLayout).visibility = View.VISIBLE
            (root.findViewById<View?>(R.id.connection_error_lay) as RelativeLayout).visibility = View.VISIBLE

            (root.findViewById<View?>(R.id.img_search) as ImageView).visibility = View.GONE
            binding.shimmerLayout.visibility = View.GONE
            binding.scrollView.visibility = View.GONE
            binding.shimmerLayout.stopShimmer()

            (root.findViewById<View?>(R.id.retry) as TextView).setOnClickListener { view -> onRetryClick(view) }
        } catch (ex: Exception) {
            DebugLog.logVerbose("Exception" + ex.printStackTrace())
        }

    }


    /**
     * Opens the search activity with the error reply as "fragmentjson" and the "marketplace"
     * fragment type. Because it starts from the application context rather than an activity,
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    private fun openMarketplaceSearch(dataObj: JSONObject, view: View) {
        val searchBundle = Bundle()
        val bundleIntent = Intent(
            VectorApp.getInstance(),
            DefaultSearchTabActivity::class.java
        )
        bundleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        bundleIntent.putExtra("fragmentjson", dataObj.toString())
        bundleIntent.putExtra("bundle", searchBundle)
        bundleIntent.putExtra("fragmenttype", "marketplace")
        VectorApp.getInstance().startActivity(bundleIntent)
        activity!!.overridePendingTransition(R.anim.mp_slide_vertical_up, R.anim.mp_slide_vertical_down)
    }

    /**
     * The product name and the product image both open the product page.
     */
    fun onProductNameClick(view: View) {
        openProductPage()
    }

    fun onOrderClick(view: View) {
        openProductPage()
    }

    fun onDocClick(view: View) {
        openBusinessPage(detailsresponse.orderDetails.docid)
    }

    /**
     * Tracks a help lead, then appends fromandroid and hide_header with the right separator before
     * opening the help page in the internal webview. "a?x=1&y=2" and "a?x=1" gain
     * "&fromandroid=1&hide_header=1", "a?" gains "fromandroid=1&hide_header=1", and "a" gains
     * "?fromandroid=1&hide_header=1".
     */
    fun onHelpClick(view: View) {
        try {
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(marketPincode)
            leadsTracker.sendNewLeadsCall("help", "manageorder", market_city, market_area, "", "", "", "", 0)
            val uri = Uri.parse(detailsresponse.help.url)

            val paramURL = detailsresponse.help.url
            val query = uri.encodedQuery

            val urlRep: String
            if (paramURL.contains("?") && paramURL.contains("&")) {
                urlRep = paramURL + "&fromandroid=1" + "&hide_header=1"
            } else if (paramURL.contains("?")) {
                if (query != null && query.trim { it <= ' ' }.isNotEmpty()) {
                    urlRep = paramURL + "&fromandroid=1" + "&hide_header=1"
                } else {
                    urlRep = paramURL + "fromandroid=1" + "&hide_header=1"
                }
            } else {
                urlRep = paramURL + "?fromandroid=1" + "&hide_header=1"
            }
            HomepageUtils.launchInternalWebview(activity, urlRep, "ShopHub")
        } catch (ex: Exception) {
        }

    }

    /**
     * Dials the agent number from this step's data. Any exception is swallowed.
     */
    fun onCallAgentClick(data: Data, view: View) {
        try {
            LeadsTracker.getInstance().callNumber(activity, data.agentNumber)
        } catch (ex: Exception) {
        }
    }

    /**
     * An empty tracking URL makes the click do nothing.
     */
    fun onTrackingClick(data: Data, view: View) {
        if (data.shippingTpTrackingurl != "") {
            try {
                HomepageUtils.launchInternalWebview(activity, data.shippingTpTrackingurl, "ShopHub")
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Reloads the order, then sends an "mptransaction" broadcast with status "refresh" to any
     * receiver registered for that action.
     */
    override fun onRefresh() {
        loadPaymentStatus(orderid)
        try {
            val refreshIntent = Intent("mptransaction")
            refreshIntent.putExtra("status", "refresh")
            activity!!.sendBroadcast(refreshIntent)
        } catch (e2: Exception) {
        }
    }

    /**
     * Requests cart_action "details" for the given id. The reply comes back as code 1 and goes to
     * orderDetails.
     */
    private fun loadPaymentStatus(orderId: String) {
        val paramsBundle = LinkedHashMap<String, String>()
        paramsBundle["cart_action"] = "details"
        paramsBundle["orderid"] = orderId
        requestOrderDetails(paramsBundle)
    }

    /**
     * The shimmer shows and the content hides while the request is in flight. onResponse2 reverses
     * this for code 1. When offline the error layout is shown instead.
     */
    private fun requestOrderDetails(paramMap: LinkedHashMap<String, String>) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            binding.shimmerLayout.startShimmer()
            JdMartApiManager.getInstance().fetchWishlistThird(paramMap, this@OrderDetailsFragment, 1)
        } else {
            onConnectionError()
        }
    }

    private fun scrollToTop() {
        binding.scrollView.fullScroll(View.FOCUS_UP)
    }

    /**
     * The scroll is posted so that it runs after the current layout pass. The submitted id is
     * loaded, but orderid keeps the original, so later reloads go back to it.
     */
    override fun onTextSubmitted(num: String?) {
        if (num != null) {
            binding.scrollView.post { scrollToTop() }
            loadPaymentStatus(num)
        }
    }

    /**
     * Same as onRefresh: reload, then broadcast the refresh status.
     */
    override fun onDismiss() {
        loadPaymentStatus(orderid)
        try {
            val refreshIntent = Intent("mptransaction")
            refreshIntent.putExtra("status", "refresh")
            activity!!.sendBroadcast(refreshIntent)
        } catch (e2: Exception) {
        }
    }

    /**
     * Posts the star rating as a write-review request, with the order id, dc_pid as contractid,
     * the stored phone number and a persistent unique id. A rating of 4f is sent as "4.0". The
     * loader stays up until onResponseSuccess, which matches the reply by REQUEST_TAG and receives
     * position1.
     */
    private fun submitOrderRating(rate: Float, data: OrderDetails) {
        showLoader()
        val ratingParams = LinkedHashMap<String, String>()
        ratingParams["oid"] = data.orderid
        ratingParams["contractid"] = data.dcPid.toString()
        ratingParams["rating"] = rate.toString()
        DebugLog.logPair("MPUpdateRating", rate.toString())
        ratingParams["status"] = "1"
        ratingParams["fb"] = "0"
        ratingParams["case"] = "writereview"
        ratingParams["upload_date"] = System.currentTimeMillis().toString()

        val number = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", "")
        ratingParams["phone"] = number
        val userId = PreferenceUtils.getOrCreateUniqueId(
            PreferenceManager.getDefaultSharedPreferences(activity)
        )
        ratingParams["userId"] = userId
        ratingParams["catname"] = data.productDisplayname
        ratingParams["photo_counts"] = "0"

        ratingParams["vertical"] = "product"
        ratingParams["rate"] = ""
        ratingParams["city"] = ""
        ResultPageApi.getInstance().submitOrderRating(ApiUtils.getMarketPlaceJSon2020(), ratingParams, this, REQUEST_TAG, position1)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Code 1117 is the payment webview. A non-empty "url" extra shows the payment-received
        // banner, and anything else leaves the screen unchanged.
        if (requestCode == 1117) {
            val returnData = intent?.getStringExtra("url")
            if (returnData != null && intent!!.hasExtra("url") && returnData.isNotEmpty()) {
                presentPaymentDialog(intent.getStringExtra("url"))

            }
        } else if (189 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                try {
                    if (intent != null && intent.extras != null) {

                        val extras = intent.extras
                        if (extras!!.containsKey("updated_rating") && extras["updated_rating"] != null) {

                            try {
                                val bCastIntent = Intent("mptransaction")
                                bCastIntent.putExtra("status", "product_review")
                                bCastIntent.putExtra("updated_rating", extras.getString("updated_rating"))
                                activity!!.sendBroadcast(bCastIntent)

                            } catch (e2: Exception) {
                            }
                            try {
                                val returnData = extras.getString("updated_rating")

                                val updatedReviewJson = JSONObject(returnData)
                                // Each optString falls back to the current value, so keys missing
                                // from the returned JSON keep the old rating data.
                                data2.rating.userRating = updatedReviewJson.optString("review_rate", data2.rating.userRating)
                                binding.ratingBar.setStar(data2.rating.userRating.toFloat())
                                data2.rating.delRatingCompleted = updatedReviewJson.optString("delivery_rating_completed", data2.rating.delRatingCompleted)

                                if (extras.containsKey("pending_action") && extras["pending_action"] != null) {
                                    data2.rating.pendingAction = extras.getString("pending_action")
                                }

                            } catch (e1: Exception) {
                            }

                        }
                    }


                    data2.rating.userRating

                } catch (e1: Exception) {
                }
            } else {
                // When the screen is cancelled, the bar is reset to the stored rating, which
                // undoes the star the listener snapped before opening it.
                binding.ratingBar.setStar(data2.rating.userRating.toFloatOrNull() ?: 0f)

            }
        }

    }

    /**
     * Launches the rating screen in DefaultSearchTabActivity for result code 189. It returns early
     * for logged-out users. The bundle carries dc_pid as doc_id, the order id, the list position,
     * the chosen stars and the product image with the fixed host prefix ensured.
     */
    fun openRateBusiness(data: OrderDetails, value: Float) {
        val searchBundle = Bundle()

        try {
            val isLoggedIn = HomepageUtils.isLoggedIn()
            if (!isLoggedIn) {
                return
            }
            searchBundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0)
            searchBundle.putString("doc_id", data.dcPid.toString() + "")
            searchBundle.putString("business_name", data.productDisplayname)
            searchBundle.putBoolean("prodRateBool", true)

            searchBundle.putString("paid_status", "")
            searchBundle.putSerializable("requesCode", 7777)
            searchBundle.putString("mp_orderid", data.orderid)
            searchBundle.putString("oid", data.orderid)
            searchBundle.putInt("mp_pos", position1)

            searchBundle.putBoolean("fromMPOrders", true)
            searchBundle.putBoolean("limitUpload", true)
            // Failures while reading the image or rating fields are only printed. The screen still
            // opens with the fields set so far.
            try {
                val defaultImageUrl = "https://images.example/"
                if (data.imageUrl.contains(defaultImageUrl) || data.imageUrl.startsWith("http://") || data.imageUrl.startsWith("https://")) {
                    searchBundle.putString("imgproduct", data.imageUrl)
                } else {
                    searchBundle.putString("imgproduct", defaultImageUrl + data.imageUrl)
                }


                searchBundle.putString(RatingHolder.getKey(), data.rating.subratingVname)
                searchBundle.putString("mp_rate_delivery_completed", data.rating.delRatingCompleted)
                searchBundle.putFloat("over_all_rating", value)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }


        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            val bundleIntent = Intent(
                activity,
                DefaultSearchTabActivity::class.java
            )
            bundleIntent.putExtra("fragmentjson", JSONObject().toString())
            bundleIntent.putExtra("bundle", searchBundle)
            bundleIntent.putExtra("fragmenttype", "rateBusiness")
            this@OrderDetailsFragment.startActivityForResult(
                bundleIntent,
                189
            )
            activity!!.overridePendingTransition(R.anim.mp_slide_vertical_up, R.anim.mp_slide_vertical_down)
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

    }

    /**
     * Passes the market location, including the saved address decoded from JSON when it is not
     * blank, to the deep-link router together with the product URL. Any failure, including bad
     * address JSON, is swallowed.
     */
    fun openProductPage() {
        try {


            val dataBean1 = JdMartTabListItemData()
            val dataBean = JdmartTabListData()
            dataBean.city = market_city
            dataBean.area = market_area
            dataBean.pincode = marketPincode
            dataBean.lat = market_latitude
            dataBean.lon = market_longitude
            if (market_address.trim { it <= ' ' }.isNotEmpty()) {
                val data1 = VectorApp.getInstance().formParams.fromJson(market_address, SavedAddress::class.java)
                dataBean.setAddressdata(data1)
            }
            dataBean.setAddressid(market_addressid)

            DeepLinkRouter.getInstance().routeUrl(activity, detailsresponse.orderDetails.productUrl, dataBean1, dataBean)
        } catch (e2: Exception) {
        }
    }

    /**
     * Opens the business catalogue screen for the given docid, with the market city, area and
     * pincode, flagged as marketplace.
     */
    fun openBusinessPage(docid: String?) {
        try {
            val showFragment: Fragment = CatalogueFragment2()

            val catBundle = Bundle()
            AppLogger2.logMessage("sam here city " + marketPincode)
            catBundle.putString("CITY", market_city)
            catBundle.putString("AREA", market_area)
            catBundle.putString("PINCODE", marketPincode)
            catBundle.putString("ADDRESSID", "")
            catBundle.putString("docid", docid)
            catBundle.putString("name", "")
            catBundle.putBoolean("marketplace", true)
            AppLogger2.logMessage("sam here data0 ")
            VectorApp.getInstance().openFragmentScreen(
                activity, showFragment, catBundle, DeepLinkRouter.catalogueFragment, JSONObject()
            )

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.detail_page_2, container, false)
        root = binding.root

        animationView = binding.bannerBinding.animationView

        // The arguments must exist, because the cast throws on null. An empty bundle skips all
        // reads, leaving orderid empty for the first load.
        val bundleRecieved = this.arguments as Bundle
        if (!bundleRecieved.isEmpty) {
            try {
                position1 = bundleRecieved.getInt("mp_pos", -1)

                // An absent "orderid" becomes the text "null" through toString.
                orderid = bundleRecieved.getString("orderid").toString()

                val pinBundle = bundleRecieved.getString("PINCODE")
                // A non-blank PINCODE argument supplies the whole location from the arguments.
                // Otherwise the stored user pincode preference is parsed as JSON, using its
                // pincode, city, area, xlat, xlon and address keys.
                if (pinBundle != null && pinBundle.trim { it <= ' ' }.isNotEmpty()) {
                    marketPincode = bundleRecieved.getString("PINCODE").toString()
                    this@OrderDetailsFragment.market_area = bundleRecieved.getString("AREA").toString()
                    this@OrderDetailsFragment.market_city = bundleRecieved.getString("CITY").toString()
                    this@OrderDetailsFragment.market_latitude = bundleRecieved.getString("LAT").toString()
                    this@OrderDetailsFragment.market_longitude = bundleRecieved.getString("LON").toString()
                    this@OrderDetailsFragment.market_address = bundleRecieved.getString("ADDRESS").toString()
                    this@OrderDetailsFragment.market_addressid = bundleRecieved.getString("ADDRESSID").toString()
                } else {
                    val jdPincode = PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        "jd_user_pincode", ""
                    )
                    // marketPincode is still empty at this point in creation, so only the
                    // preference value decides this branch.
                    if (jdPincode.trim { it <= ' ' }.isNotEmpty() && marketPincode
                            .trim { it <= ' ' }.isEmpty()
                    ) {
                        val jdPIN = JSONObject(
                            PrefUtil.getStrPref(
                                VectorApp.getInstance(),
                                "jd_user_pincode", ""
                            )
                        )
                        marketPincode = jdPIN.optString("pincode")
                        market_city = jdPIN.optString("city")
                        market_area = jdPIN.optString("area")
                        market_latitude = jdPIN.optString("xlat", "")
                        market_longitude = jdPIN.optString("xlon", "")
                        val selectedAddress = jdPIN.optString("address", "")
                        if (selectedAddress.trim { it <= ' ' }.isNotEmpty()) {
                            // The saved address is decoded, and its address text and id are kept.
                            // Any parse failure is absorbed by the catch, and the defaults stay in
                            // place.
                            val data1 = VectorApp.getInstance().formParams.fromJson(selectedAddress, SavedAddress::class.java)
                            market_address = data1.fullAddress
                            market_addressid = data1.addressId
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        }

        binding.verifiedBadge.setOnClickListener { view -> onBackClick(view) }

        // The first details request goes out before the view is returned, so the shimmer is
        // already running when the view is attached.
        loadPaymentStatus(orderid)
        return binding.root
    }

    /**
     * Only status 1 reloads the order. Other values do nothing.
     */
    fun handleRefreshStatus(status: Int) {
        if (status == 1) {
            loadPaymentStatus(orderid)
        }
    }

    override fun onItemSelected(position: Int) {

    }

    override fun onPositionSelected(position: Int?) {
        // A null position throws here.
        handleRefreshStatus(position!!)
    }

    override fun onWishlistCleared() {

    }

    override fun addWishlistItem(id: MPWishlist) {

    }

    /**
     * Always reports zero, whatever data_wishlist holds.
     */
    override fun getWishlistCount(): Int {
        return 0
    }

    override fun getWishlistItems(): HashMap<String, MPWishlist> {
        return data_wishlist
    }

    override fun retry() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
