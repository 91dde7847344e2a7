/*
 * Shows a bottom sheet where the user picks a reason to cancel an order, may type feedback, and
 * submits a cancel request. onCreateView reads the order, final price, reason list and refund text
 * from the fragment arguments and fills the views. Taps in the reason list come back through
 * onIndexChanged, and feedback edits toggle submitEnabled through setSubmitEnabled. Submitting
 * sends a parameter map through the API manager with code 2, and the reply returns through
 * onResponse2 to handleCancelResponse. A confirmed cancel sets cancelState to 1 before dismissing,
 * and onDismiss passes cancelState to the registered listener.
 */
package com.velrevan.search.marketplace.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageActionCallback
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.marketplace.adapters.CancelReasonAdapter
import com.velrevan.search.marketplace.callback.IndexListener
import com.velrevan.search.marketplace.callback.SelectionListener
import com.velrevan.search.marketplace.model.cancelOrder.CancelReason
import com.velrevan.search.marketplace.model.cancelOrder.CancelStatusCheckResponse
import com.velrevan.search.marketplace.model.cancelOrder.Results
import com.velrevan.search.marketplace.model.orderDetails.OrderDetails
import com.velrevan.search.marketplace.utils.CustomEditText
import com.velrevan.search.marketplace.utils.ImeBackListener
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject

/**
 * Serves as the API response callback (onResponse2), the reason adapter's index listener and the
 * feedback field's IME back listener, so all three kinds of events arrive at this fragment.
 */
class CancelOrderSheet : BottomSheetDialogFragment(), ImageActionCallback, IndexListener, ImeBackListener {
    // Declare view outside so that we can access findViewById outside onCreateView as well
    private lateinit var mView: View
    private var bottomSheetLayout: FrameLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * -1 means no reason has been picked yet; submitCancellation refuses to build a request while
     * it stays -1.
     */
    private var selectedReasonIndex = -1
    lateinit var imageView: ImageView
    /**
     * Kept in step with the submit button's colours by setSubmitEnabled, and checked by both
     * onSubmitClicked and sendCancelRequest.
     */
    private var submitEnabled = false
    private var callback: SelectionListener? = null

    /**
     * Empty until a reason is selected; the key "OTH" needs non-empty feedback text before submit
     * is enabled.
     */
    var selectedReasonKey: String = ""
        private set
    private var orderId: String = ""
    private var bottomSheetDialog: BottomSheetDialog? = null
    lateinit var cancelReason: List<CancelReason>
    lateinit var writeFeedBack: EditText
    /**
     * Stays 0 unless a status response reports cancelStatus 1, and is handed to the callback when
     * the sheet is dismissed.
     */
    private var cancelState = 0

    // UI Logic methods
    private fun onCloseClicked(v: View) {
        hideKeyboard()
        this.dismiss()
    }

    private fun onSubmitClicked(v: View) {
        if (submitEnabled) {
            submitCancellation()
        }
    }

    private fun onRetryClicked(v: View) {
        NetworkUtils.getInstance().isNetworkAvailable(activity)
    }

    /**
     * Runs once the dialog is shown, when the sheet's design_bottom_sheet container exists, so it
     * can be forced fully expanded and made non-draggable, which stops a swipe from collapsing or
     * closing it.
     */
    private fun onDialogShown(di: DialogInterface) {
        bottomSheetLayout = bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheetLayout!!).state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout!!)
        bottomSheetBehavior?.isDraggable = false
    }

    /**
     * Code 1 carries a fresh reason list: on error code 0 it replaces cancelReason and the refund
     * text and rebuilds the list, otherwise it dismisses and toasts the server message. Any other
     * code is a cancel status reply. getJSONObject throws a JSONException on a missing key, which
     * the outer catch absorbs, so a reply without "results" changes nothing.
     */
    private fun handleCancelResponse(jsonObject: JSONObject?, code: Int) {
        try {
            if (jsonObject != null && jsonObject.has("results") && jsonObject.getJSONObject("results") != null) {
                when (code) {
                    1 -> try {
                        val results: Results = VectorApp.getInstance().formParams.fromJson(jsonObject.optJSONObject("results").toString(), Results::class.java)
                        if (jsonObject.has("error") && jsonObject.getJSONObject("error") != null) {
                            if (jsonObject.getJSONObject("error").optInt("code") == 0) {
                                cancelReason = results.cancelReasons
                                val refundStatusTxt = results.refundStatusTxt
                                mView.findViewById<TextView>(R.id.txt_refund_dy_status).text = refundStatusTxt
                                setupReasonList(cancelReason, refundStatusTxt)
                            } else {
                                val error: String = jsonObject.getJSONObject("error").optString("msg")
                                this.dismiss()
                                Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (exception: Throwable) {
                        exception.printStackTrace()
                    }
                    else -> {
                        val refundStatus: CancelStatusCheckResponse = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), CancelStatusCheckResponse::class.java)
                        val error_code = refundStatus.error.code
                        if (error_code != null && error_code == 1) {
                            val message: String? = refundStatus.error.msg
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        } else {
                            val cancelStatus = refundStatus.results.cancelStatus
                            if (cancelStatus != null && cancelStatus == 1) {
                                // Set before dismiss because dismissing triggers onDismiss, which
                                // reads cancelState and reports it to the callback.
                                cancelState = 1
                                hideKeyboard()
                                this.dismiss()
                                callback?.onDismiss()
                                Toast.makeText(context, "Successfully Cancelled", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, so a second call fully replaces the
     * displayed reasons.
     */
    private fun setupReasonList(cancelReasons: List<CancelReason>, msg: String) {
        val rec_cancel = mView.findViewById<RecyclerView>(R.id.rec_cancel_reason)
        rec_cancel.layoutManager = LinearLayoutManager(requireContext())
        val adapter = CancelReasonAdapter(cancelReasons, msg, requireContext(), this@CancelOrderSheet)
        rec_cancel.adapter = adapter
    }

    private fun onConnectionError() {
        try {
            mView.findViewById<TextView>(R.id.retry).setOnClickListener { rootView ->
                onRetryClicked(rootView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logVerbose("Exception" + Unit)
        }
    }

    /**
     * Uses the feedback field's window token, so mView must already be inflated; a null
     * InputMethodManager makes the !! throw.
     */
    fun hideKeyboard() {
        val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(mView.findViewById<CustomEditText>(R.id.edt_write_feedback).windowToken, 0)
    }

    /**
     * Called from onCreateView after mView is assigned, which the listener registration on mView
     * relies on.
     */
    fun setupViews(rootView: View) {
        writeFeedBack = rootView.findViewById<View>(R.id.edt_write_feedback) as EditText
        writeFeedBack.imeOptions = EditorInfo.IME_ACTION_DONE
        writeFeedBack.setRawInputType(InputType.TYPE_CLASS_TEXT)
        val cancelReasonArrText: MutableList<String> = ArrayList()
        rootView.findViewById<ImageView>(R.id.img_close).setOnClickListener { rootView -> onCloseClicked(rootView) }
        rootView.findViewById<TextView>(R.id.txt_submit_request).setOnClickListener { rootView -> onSubmitClicked(rootView) }
        mView.findViewById<CustomEditText>(R.id.edt_write_feedback).setOnEditTextImeBackListener(this)
        // Submit starts disabled and is enabled only through selectReason or feedback typed for
        // the "OTH" reason.
        setSubmitEnabled(false)
        writeFeedBack!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // The "other" reason needs a non-empty feedback text before submitting
                if (selectedReasonKey == "OTH") {
                    if (writeFeedBack.text.toString() == "") {
                        setSubmitEnabled(false)
                    } else {
                        setSubmitEnabled(true)
                    }
                }
            }
        })
    }

    /**
     * Does nothing while submit is disabled; request code 2 sends the reply to the status branch
     * of handleCancelResponse rather than the reason-list branch.
     */
    fun sendCancelRequest(params: LinkedHashMap<String, String>) {
        if (submitEnabled) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                JdMartApiManager.getInstance().fetchWishlistThird(params, this, 2)
            } else {
                onConnectionError()
            }
        }
    }

    /**
     * For example, if cancelReason[2].k is "OTH", selecting index 2 keeps submit disabled while the
     * feedback is empty; any other non-empty key enables it at once, and an empty key leaves the button
     * state as it was.
     */
    fun selectReason(index: Int) {
        selectedReasonIndex = index
        selectedReasonKey = cancelReason[selectedReasonIndex].k
        if (selectedReasonKey != "") {
            if (selectedReasonKey == "OTH") {
                setSubmitEnabled(writeFeedBack.text.toString() != "")
            } else {
                setSubmitEnabled(true)
            }
        }
    }

    fun setCancelListener(callback: SelectionListener) {
        this.callback = callback
    }

    override fun onIndexChanged(index: Int?) {
        // The !! throws if the adapter reports a null index.
        selectReason(index!!)
    }

    /**
     * After the keyboard is closed with back, the reason list is redrawn and the window is reset
     * to full width and wrap-content height so the sheet refits its content.
     */
    override fun onImeBack(ctrl: CustomEditText, text: String) {
        AppLogger.logDebug("keyboard dismiss")
        val recyclerView = mView.findViewById<RecyclerView>(R.id.rec_cancel_reason)
        recyclerView.adapter?.notifyDataSetChanged()
        val window: Window? = bottomSheetDialog?.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131951886)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps the dialog so onDialogShown can find the sheet container and onImeBack can resize
        // the window.
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog?
        bottomSheetDialog?.setOnShowListener { di: DialogInterface -> onDialogShown(di) }
        return bottomSheetDialog as BottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.dialog_request_cancelation, container, false)
        imageView = mView.findViewById(R.id.img_product)
        setupViews(mView)
        // The arguments must hold serialized "orderDetails" and "cancelReason" values; a missing
        // one makes these casts throw.
        val arguments: Bundle = this.arguments as Bundle
        val orderDetails = arguments.getSerializable("orderDetails") as OrderDetails
        val finalPrice: String? = arguments.getString("totalFinalPrice")
        cancelReason = arguments.getSerializable("cancelReason") as java.util.ArrayList<CancelReason>
        val refundText: String? = arguments.getString("refundText")
        mView.findViewById<TextView>(R.id.txt_refund_status).visibility = View.GONE
        // The refund status label starts hidden and becomes visible only when refundText equals
        // the empty string.
        if (refundText == "") {
            mView.findViewById<TextView>(R.id.txt_refund_status).visibility = View.VISIBLE
        }
        mView.findViewById<TextView>(R.id.txt_refund_dy_status).text = refundText
        setupReasonList(cancelReason, refundText.toString())
        orderId = orderDetails.orderid
        mView.findViewById<TextView>(R.id.txt_product_name).text = orderDetails.productDisplayname
        mView.findViewById<TextView>(R.id.txt_product_qty).text = "Qty " + orderDetails.quantiny!!.toInt()
        mView.findViewById<TextView>(R.id.txt_product_price).text = finalPrice
        var _imageurl: String = orderDetails.imageUrl
        if (_imageurl.startsWith("http://")) {
            _imageurl = _imageurl.replace("http://", "https://")
        } else if (_imageurl.startsWith("https://")) {
            _imageurl = _imageurl
        } else {
            _imageurl = "https://images.example/" + _imageurl
        }
        ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
            imageView, _imageurl, 0, 0, ImageLoaderHelper.SCALE_CENTER_CROP, 2131233722, Priority.NORMAL)
        return mView
    }

    override fun onDismiss(dialog: DialogInterface) {
        try {
            // A null callback throws here; the exception is swallowed so super.onDismiss always
            // runs.
            callback!!.onPositionSelected(cancelState)
        } catch (e: Exception) {
        }
        super.onDismiss(dialog)
    }

    override fun onItemSelected(position: Int) {}
    /**
     * Entry point for API replies; the request code decides which branch of handleCancelResponse
     * parses the JSON.
     */
    override fun onResponse2(jsonObject: JSONObject?, code: Int) {
        handleCancelResponse(jsonObject, code)
    }

    /* Submit the cancellation */
    fun submitCancellation() {
        // The reason key is re-read from the list at submit time. For example, with index 1 whose
        // key is "DEL", the params become orderid, cart_action "cancelprocess" and reason_key
        // "DEL"; "OTH" adds oth_txt only when feedback is non-empty, and otherwise shows a toast
        // instead of sending.
        if (selectedReasonIndex != -1) {
            val params: MutableMap<String, String> = LinkedHashMap()
            selectedReasonKey = cancelReason[selectedReasonIndex].k
            params["orderid"] = orderId
            params["cart_action"] = "cancelprocess"
            params["reason_key"] = selectedReasonKey
            if (selectedReasonKey == "OTH") {
                if (writeFeedBack.text.toString().length > 0) {
                    params["oth_txt"] = writeFeedBack.text.toString()
                    // The cast succeeds because params was created as a LinkedHashMap, which also
                    // keeps the parameters in insertion order.
                    sendCancelRequest(params as LinkedHashMap<String, String>)
                } else {
                    Toast.makeText(context, "Please enter your feedback.", Toast.LENGTH_LONG).show()
                }
            } else if (selectedReasonKey != "") {
                sendCancelRequest(params as LinkedHashMap<String, String>)
            }
        } else {
            Toast.makeText(context, "Please select reason for cancellation.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The colour changes assume the button background is a GradientDrawable; if that cast throws,
     * it does so before submitEnabled is assigned, so the flag keeps its previous value.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        try {
            val submitTextView = mView.findViewById<TextView>(R.id.txt_submit_request)
            val shape = submitTextView.background as GradientDrawable
            if (enabled) {
                submitEnabled = true
                shape.setColor(Color.parseColor("#0076d7"))
                submitTextView.setTextColor(Color.parseColor("#ffffff"))
            } else {
                submitEnabled = false
                shape.setColor(Color.parseColor("#cccccc"))
                submitTextView.setTextColor(Color.parseColor("#000000"))
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Returns a sheet with no arguments; onCreateView expects the order details, price, reason
         * list and refund text to be set as arguments before the view is created.
         */
        fun createInstance(): CancelOrderSheet {
            return CancelOrderSheet()
        }
    }
}
