/*
 * Shows a bottom sheet in which the user picks a reason for cancelling an order, can type
 * free-text feedback, and sends the choice to the server. onCreateView reads the order details,
 * price, refund text and reason list from the fragment arguments, fills the product header and
 * hands the reasons to a RecyclerView adapter, which reports taps back through onIndexChanged. The
 * chosen key in reasonKey and the submitEnabled flag, which showSubmit keeps in step with the
 * button's colours, gate submitCancelRequest, and the "OTH" key also needs non-empty feedback. The
 * server reply arrives in onResponse2, which on success closes the sheet and calls the
 * SelectionListener's onDismiss.
 */
package com.velrevan.search.marketplace.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.velrevan.search.marketplace.callback.RefreshListener
import com.velrevan.search.marketplace.callback.SelectionListener
import com.velrevan.search.marketplace.model.cancelOrder.CancelReason
import com.velrevan.search.marketplace.model.orderDetails.OrderDetails
import com.velrevan.search.marketplace.utils.CustomEditText
import com.velrevan.search.marketplace.utils.ImeBackListener
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Serves as the listener for the reason adapter, for the network reply passed to onResponse2, and
 * for the back key pressed while the feedback field holds the keyboard.
 */
class CancelReasonSheet : BottomSheetDialogFragment(), IndexListener, RefreshListener,
    ImageActionCallback, ImeBackListener {
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheet: FrameLayout? = null
    lateinit var iconClose: ImageView
    lateinit var writeFeedBack: EditText
    lateinit var cancelReason: List<CancelReason>
    private var feedbackText = ""
    private var orderId: String = ""
    /**
     * Stays empty until a row is tapped, and is set only through selectReason.
     */
    var reasonKey: String = ""
        private set
    private var callback: SelectionListener? = null
    /**
     * Mirrors the state showSubmit last drew; the submit click handler checks this flag rather
     * than disabling the view.
     */
    private var submitEnabled = false
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Assigned in onCreateView before bindViews runs, so every method that reads it needs the view
     * to have been created.
     */
    private lateinit var mView: View

    /**
     * Any key other than "OTH" enables submit at once, while "OTH" enables it only when the
     * feedback field already holds text. An empty key leaves the button as it was. Example:
     * tapping a normal reason and then "OTH" with no feedback greys the button again.
     */
    fun selectReason(pos: Int) {
        reasonKey = cancelReason[pos].k
        if (reasonKey != "") {
            if (reasonKey == "OTH") {
                showSubmit(writeFeedBack.text.toString() != "")
            } else {
                showSubmit(true)
            }
        }

    }

    fun setCallback(callback: SelectionListener) {
        this.callback = callback
    }

    override fun onItemSelected(selected: Int) {
    }

    override fun onIndexChanged(index: Int) {
        selectReason(index)
    }

    companion object {
        /**
         * Sets no arguments, so the caller must supply a Bundle with "orderDetails",
         * "totalFinalPrice", "cancelReason" and "refundText" before showing the sheet;
         * onCreateView casts them without checks.
         */
        fun newInstance(): CancelReasonSheet {
            val frag = CancelReasonSheet()
            return frag
        }
    }

    override fun onRefresh() {
        // Notifies the listener before the sheet closes.
        callback?.onDismiss()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    /**
     * Passes this sheet as the adapter's listener, which is how row taps reach onIndexChanged and
     * selectReason.
     */
    private fun setupReasonList(reasons: List<CancelReason>, refundText: String) {
        val rView: RecyclerView = mView.findViewById<RecyclerView>(R.id.rec_cancel_reason)
        rView.layoutManager = LinearLayoutManager(requireContext())
        rView.adapter =
            CancelReasonAdapter(reasons, refundText, requireContext(), this@CancelReasonSheet)
    }

    /**
     * Acts only when the reply carries an "error" object. A code of 0 means accepted, and the
     * sheet then closes only when results.delivery_decline_reason_status is 1; any other status
     * leaves it open with no message. A non-zero code shows the server's "msg" as a toast. Any
     * exception, such as a missing status field, ends the method with no visible effect.
     */
    override fun onResponse2(response: JSONObject?, requestType: Int) {
        try {
            if (response != null && response.has("error") && response.getJSONObject("error") != null) {
                val errorJson = response.getJSONObject("error")
                // optInt returns 0 when "code" is absent, so a reply whose error object has no
                // code is treated as accepted.
                val errorCode = errorJson.optInt("code")
                if (errorCode == 0) {
                    var statusId: Int? = null
                    if (response.has("results") && response.optJSONObject("results") != null) {
                        val resJson = response.optJSONObject("results")
                        statusId =
                            resJson.getInt("delivery_decline_reason_status")
                        if (statusId != null && statusId == 1) {
                            Toast.makeText(context, "Successfully Updated", Toast.LENGTH_LONG).show()
                            // Hides the keyboard before dismissing, while the feedback field still
                            // has a window token.
                            hideKeyboard()
                            dismiss()
                            callback?.onDismiss()

                        }

                    }

                } else {
                    val msg = errorJson.optString("msg")
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                }

            }

        } catch (e: Exception) {
        }

    }

    private fun onConnectionError() {

    }

    private fun onCloseClick(view: View) {
        hideKeyboard()
        dismiss()
    }

    // expand the sheet and lock dragging
    private fun onSheetShow(di: DialogInterface) {
        // Runs from the show listener, once the dialog's content is in place; a failed lookup
        // would make the !! below throw.
        bottomSheet =
            bottomSheetDialog?.findViewById<FrameLayout>(com.peldelia.android.R.id.design_bottom_sheet)

        val behaviour = BottomSheetBehavior.from(bottomSheet!!)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED //set to the Expanded state
        // The behavior is kept in sheetBehavior, and dragging is turned off so the user cannot
        // swipe the sheet down to collapse or hide it.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        sheetBehavior?.setDraggable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Keeps the dialog so onSheetShow can find the sheet frame and onImeBack can resize its
        // window.
        bottomSheetDialog = dialog
        bottomSheetDialog?.setOnShowListener(DialogInterface.OnShowListener { di ->
            onSheetShow(
                di
            )
        })
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        // Inflated first, because bindViews and the view lookups below all go through
        // mView.
        mView = inflater.inflate(R.layout.fragment_sheet_decline, container, false)

        bindViews(mView)

        // Casts the arguments without checks, so a missing Bundle or key throws here.
        val bundle = arguments as Bundle
        val orderDt = bundle.getSerializable("orderDetails") as OrderDetails
        val orderPrice = bundle.getString("totalFinalPrice")

        val reasonCat = bundle.getSerializable("cancelReason") as ArrayList<CancelReason>
        cancelReason = reasonCat

        val refundText = bundle.getString("refundText")

        setupReasonList(cancelReason, refundText.toString())

        orderId = orderDt.orderid

        mView.findViewById<TextView>(R.id.txt_product_name).text = orderDt.productDisplayname

        mView.findViewById<TextView>(R.id.txt_product_qty).text = "Qty " + orderDt.quantiny
        mView.findViewById<TextView>(R.id.txt_product_price).text = orderPrice

        val img: String
        if (orderDt.imageUrl.startsWith("http://"))
            img = orderDt.imageUrl.replace("http://", "https://")
        else if (orderDt.imageUrl.startsWith("https://"))
            img = orderDt.imageUrl
        else
            img = "https://images.example/" + orderDt.imageUrl
        ImageLoader.getInstance().loadImageWithDefaultListener(
            mView.findViewById<ImageView>(R.id.aiv_product_image),
            img,
            0,
            0,
            ImageLoader.SCALE_NONE,
            R.drawable.search_product_placeholder,
            Priority.NORMAL
        )


        // The listener is always set; submitEnabled decides whether a tap does anything.
        mView.findViewById<TextView>(R.id.txt_submit_request).setOnClickListener {
            if (submitEnabled)
                submitCancelRequest()
        }


        return mView
    }

    /**
     * Builds the ordered request parameters cart_action, orderid and reason_key, and adds oth_txt
     * only for the "OTH" reason. With "OTH" and empty feedback it shows a toast and sends nothing.
     */
    private fun submitCancelRequest() {
        val map = LinkedHashMap<String, String>()
        map["cart_action"] = "reasonprocess"
        map["orderid"] = orderId
        map["reason_key"] = reasonKey
        if (reasonKey == "OTH") {
            feedbackText = writeFeedBack.text.toString()
            if (feedbackText == "") {
                Toast.makeText(context, "Please enter your feedback.", Toast.LENGTH_LONG).show()

            } else {
                map["oth_txt"] = feedbackText
                requestCancel(map)
            }
        } else {
            requestCancel(map)
        }

    }

    /**
     * Sends only when a network connection is reported; request type 1 goes with the call, and
     * this sheet receives the reply in onResponse2.
     */
    private fun requestCancel(maps: LinkedHashMap<String, String>) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
            JdMartApiManager.getInstance()
                .fetchWishlistThird(maps, this, 1)
        else
            onConnectionError()
    }

    /**
     * Reads context and mView, so it must be called while the fragment is attached and its view
     * exists.
     */
    fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(mView.findViewById<CustomEditText>(R.id.edt_write_feedback).windowToken, 0)
    }


    /**
     * Called from onCreateView after mView is set. Submit starts disabled, so nothing can be sent
     * before a reason is chosen.
     */
    fun bindViews(view: View) {
        writeFeedBack = view.findViewById(R.id.edt_write_feedback)
        iconClose = view.findViewById(R.id.img_close)
        ArrayList<CancelReason>()

        iconClose.setOnClickListener(::onCloseClick)
        showSubmit(false)
        mView.findViewById<CustomEditText>(R.id.edt_write_feedback).setOnEditTextImeBackListener(this)
        mView.findViewById<CustomEditText>(R.id.edt_write_feedback).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only the "OTH" reason ties the button to the text; for other reasons, typing does
            // not change the button.
            override fun afterTextChanged(s: Editable?) {
                if (reasonKey == "OTH") {
                    if (mView.findViewById<CustomEditText>(R.id.edt_write_feedback).text.toString() == "")
                        showSubmit(false)

                    else
                        showSubmit(true)
                }
            }

        })
    }

    /**
     * Sets the flag and recolours the button's background shape and text, with one colour pair for
     * enabled and another for disabled. The background is cast to GradientDrawable, and any
     * exception is caught here.
     */
    fun showSubmit(show: Boolean) {
        try {
            val submitView: TextView = mView.findViewById<TextView>(R.id.txt_submit_request)
            val drawable: GradientDrawable = submitView.background as GradientDrawable
            if (show) {
                submitEnabled = true
                drawable.setColor(Color.parseColor("#0076d7"))
                submitView.setTextColor(Color.parseColor("#ffffff"))
            } else {
                submitEnabled = false
                drawable.setColor(Color.parseColor("#cccccc"))
                submitView.setTextColor(Color.parseColor("#000000"))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * When the keyboard is closed with the back key, the reason list is redrawn and the dialog
     * window is set to full width and content height, so its layout is sized from its content
     * again.
     */
    override fun onImeBack(ctrl: CustomEditText?, text: String?) {
        DebugLog.logDebug("keyboard dismiss")
        val rView: RecyclerView = mView.findViewById<RecyclerView>(R.id.rec_cancel_reason)
        rView.adapter?.notifyDataSetChanged()

        val window = bottomSheetDialog?.window
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
