/*
 * Shows a bottom sheet where the user picks a pickup date and time slot for returning an order,
 * then submits the return. configure() must run before the view is created, because onCreateView
 * reads screenAction, setupViews reads dateListObject and slotsList, and submitReturnRequest reads
 * resultModel. attachCloseListener must also run before any submit or refresh. Choosing a date
 * arrives through onError, which fills the date label and rebuilds the time grid from slotsList.
 * Choosing a slot arrives through onResult, which stores the key and recolours the submit button.
 * Submitting either hands off to RefundRequestDialog or calls JdMartApiManager, whose reply
 * returns through onResponse2.
 */
package com.velrevan.search.marketplace.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageActionCallback
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.marketplace.RefundRequestDialog
import com.velrevan.search.marketplace.adapters.DateSlotAdapter
import com.velrevan.search.marketplace.adapters.TimeSlotAdapter
import com.velrevan.search.marketplace.callback.RefreshListener
import com.velrevan.search.marketplace.callback.ValueListener
import com.velrevan.search.marketplace.model.cancelOrder.Results
import com.velrevan.search.marketplace.model.timeSlots.AvailableTimeSlots
import com.velrevan.search.marketplace.model.timeSlots.Date
import com.velrevan.search.util.NetworkUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * The instance is passed as this to both slot adapters and to fetchWishlistThird, so date picks,
 * slot picks and network replies all land on these overrides.
 */
class ReturnPickupScheduleSheet : BottomSheetDialogFragment(), ImageActionCallback,
    ValueListener, RefreshListener {

    private lateinit var rootView: View
    /**
     * Stays null until the dialog's show listener runs; it then points at the shown sheet's
     * behaviour.
     */
    private var behavior: BottomSheetBehavior<*>? = null

    /**
     * Must be called before a submit, refresh or successful reply, because dialogueCloseListener
     * is lateinit and reading it unset throws.
     */
    fun attachCloseListener(listener: RefreshListener) {
        dialogueCloseListener = listener
    }

    // Values passed in through configure()
    private var orderId = ""
    /**
     * Indexes resultModel.returnReasons when submitting, so it must be a valid position in that
     * list.
     */
    private var reasonIndex = 0
    private var feedbackMsg = ""
    /**
     * Only this exact value replaces the layout's title text in onCreateView.
     */
    private var screenAction = "ScheduleReturnPickup"
    /**
     * These three lateinit inputs are set only by configure(); reading them before that throws.
     */
    lateinit var dateListObject: JSONArray
    lateinit var slotsList: JSONObject
    lateinit var resultModel: Results

    /**
     * Stores the caller's order, reason, feedback and slot data in plain fields for later reads by
     * setupViews, onError and submitReturnRequest.
     */
    fun configure(
        orderId: String,
        reasonIndex: Int,
        feedbackMsg: String,
        screenAction: String,
        slotsList: JSONObject,
        dateListObject: JSONArray,
        resultModel: Results
    ) {
        this.orderId = orderId
        this.reasonIndex = reasonIndex
        this.feedbackMsg = feedbackMsg
        this.screenAction = screenAction
        this.slotsList = slotsList
        this.dateListObject = dateListObject
        this.resultModel = resultModel
    }

    /**
     * Holds the key of the slot last chosen through onResult and is sent as the "date" parameter;
     * it stays empty while no slot is chosen, and submit does nothing then.
     */
    private var selectedDateKey = ""

    lateinit var dialogTitle: TextView
    lateinit var submitBtn: TextView
    lateinit var dialogueCloseListener: RefreshListener
    /**
     * Parsed Date entries that back the date grid; setupViews clears the list before refilling it.
     */
    private val dateList: ArrayList<Date> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because onCreateDialog, which builds the themed dialog, runs after
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, 2131951886)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.dialog_reschedule_pickup, container, false)
        dialogTitle = rootView.findViewById(R.id.txt_request_cancel)

        // Any other screenAction keeps the title from the inflated layout.
        if (screenAction == "ScheduleReturnPickup") {
            dialogTitle.text = "Schedule Return Pickup"
        }

        // rootView must already be assigned, since setupViews and the onError call it triggers
        // look up views through it.
        setupViews(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the dialog at full width. On show, the sheet is expanded and dragging is turned off,
     * so it cannot be swiped down and is closed through its own buttons or the response flow.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val window: Window = dialog.window!!
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val sheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behaviour = BottomSheetBehavior.from(sheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            behavior = BottomSheetBehavior.from(sheet)
            behavior?.isDraggable = false
        })
        return dialog
    }

    //API response handling for return process
    private fun handleScheduleResponse(response: JSONObject?, responseType: Int) {
        // A reply counts as success only when error.code is 0 and results.return_status is 1. On
        // success it toasts, tells the opener to refresh and dismisses the sheet. A non-zero code
        // toasts error.msg. A code of 0 with any other status leaves the sheet open. If getInt or
        // getJSONObject throws, the catch ends handling with no message.
        var mJsonResponse: JSONObject? = null
        try {
            mJsonResponse = response
            if (mJsonResponse != null && mJsonResponse.has("error") && mJsonResponse.getJSONObject("error") != null) {
                val mErrorObject = mJsonResponse.getJSONObject("error")
                // optInt yields 0 when "code" is absent, so a missing code takes the success
                // branch.
                val errorCode = mErrorObject.optInt("code")
                if (errorCode == 0) {
                    if (mJsonResponse.has("results") && mJsonResponse.optJSONObject("results") != null && mJsonResponse.optJSONObject(
                            "results"
                        )
                            .getInt("return_status") == 1
                    ) {
                        Toast.makeText(context, "Successfully scheduled", Toast.LENGTH_LONG).show()
                        // The opener is told to refresh before the sheet goes away.
                        dialogueCloseListener.onRefresh()
                        this.dismiss()
                    }
                } else {
                    val errorMessage = mErrorObject.optString("msg")
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()

                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * All replies are routed here. The responseType of 2 given to fetchWishlistThird is passed
     * along but not checked.
     */
    override fun onResponse2(response: JSONObject?, responseType: Int) {
        handleScheduleResponse(response, responseType)
    }

    private fun onConnectionError() {
    }

    fun setupViews(view: View) {
        val ivClose = view.findViewById<ImageView>(R.id.img_close)
        // cancel() rather than dismiss() also fires the dialog's cancel listeners.
        ivClose.setOnClickListener { v: View? -> dialog?.cancel() }
        submitBtn = rootView.findViewById(R.id.txt_submit_request)
        submitBtn.setOnClickListener { v: View? ->
            if (selectedDateKey.isNotEmpty()) submitReturnRequest()
        }
        val rec_dates = view.findViewById(R.id.rec_dates) as RecyclerView
        rec_dates.layoutManager = GridLayoutManager(requireContext(), 2)
        try {
            // Submit starts in the disabled colours until onResult reports an id of 0 or more. If
            // the background is not a GradientDrawable, the cast throws and the colours stay
            // unchanged.
            val submitBtnBack = submitBtn.background as GradientDrawable
            submitBtnBack.setColor(Color.parseColor("#cccccc"))
            submitBtn.setTextColor(Color.parseColor("#000000"))
        } catch (e: Exception) {
        }

        // the date flagged as selected is used, else the first one
        dateList.clear()
        try {
            var dateFound = false
            // Example: for entries keyed 3 and 5 where only 5 has is_selected 1, onError(5, its
            // label) loads the slots stored under "5". If several entries are flagged, each one
            // triggers onError, and the last one decides the labels and grid.
            for (i in 0 until dateListObject.length()) {
                val thisObj = dateListObject[i] as JSONObject
                val date = VectorApp.getInstance().formParams.fromJson(
                    thisObj.toString(),
                    Date::class.java
                ) as Date
                if (date.isSelected != null && date.isSelected.toInt() == 1) {
                    dateFound = true
                    onError(date.key.toInt(), date.dateDisplay)
                }
                dateList.add(date)
            }
            if (!dateFound) {
                // When no entry is flagged, the first entry is used, read through optInt and
                // optString. With an empty array, reading index 0 throws, the exception is caught,
                // and no time slots are loaded.
                val thisObj = dateListObject[0] as JSONObject
                onError(thisObj.optInt("key"), thisObj.optString("dateDisplay"))
            }
        } catch (e: Exception) {
            print("Message " + e.message)
        }

        // Runs even after a parse failure, so the grid shows whichever dates were parsed before
        // it.
        populateDates(dateList)
    }

    private fun populateDates(arr: List<Date>) {
        val rec_dates = rootView.findViewById<RecyclerView>(R.id.rec_dates)
        rec_dates.layoutManager = GridLayoutManager(requireContext(), 2)
        // The adapter receives this sheet, which is how a tapped date reaches onError.
        rec_dates.adapter = DateSlotAdapter(arr, requireContext(), this)
    }

    private fun populateTimeSlots(arr: ArrayList<AvailableTimeSlots>) {
        val recycle_view = rootView.findViewById<RecyclerView>(R.id.time_recycle_view)
        recycle_view.layoutManager = GridLayoutManager(requireContext(), 2)
        // The adapter receives this sheet, which is how a tapped slot reaches onResult.
        recycle_view.adapter = TimeSlotAdapter(arr, requireContext(), this)
    }

    override fun onItemSelected(position: Int) {

    }

    /**
     * displayTime is stored whatever the id is, selectedKey only for an id of 0 or more, which also
     * switches submit to the enabled colours. A negative id clears the key, restores the disabled
     * colours and blanks the time label.
     */
    override fun onResult(id: Int, displayTime: String, selectedKey: String) {
        val timeSlot = rootView.findViewById<TextView>(R.id.pick_up_time)
        timeSlot.text = displayTime
        selectedTimeDisplay = displayTime
        selectedDateKey = if (id >= 0) selectedKey else ""
        try {
            if (id >= 0) {
                val enabledBack = submitBtn.background as GradientDrawable
                enabledBack.setColor(Color.parseColor("#0076d7"))
                submitBtn.setTextColor(Color.parseColor("#ffffff"))

            } else {
                val disabledBack = submitBtn.background as GradientDrawable
                disabledBack.setColor(Color.parseColor("#cccccc"))
                submitBtn.setTextColor(Color.parseColor("#000000"))
                timeSlot.text = ""
            }
        } catch (e: Exception) {
        }
    }

    private var selectedDateDisplay = ""
    private var selectedTimeDisplay = ""
    /**
     * Serves as the date-selected callback, where value is the date key and value2 is its label.
     * The key is turned into a string to find that date's slots, so 5 reads slotsList["5"]. If the
     * key is missing, the exception is caught and the previous time grid stays in place.
     */
    override fun onError(value: Int, value2: String?) {
        val idxOfDatePick = rootView.findViewById<TextView>(R.id.pick_up_date)
        idxOfDatePick.text = value2
        if (value2 != null) {
            selectedDateDisplay = value2
        }
        onResult(-1, "", "")
        if (slotsList != null) {
            val array_list = ArrayList<AvailableTimeSlots>()
            try {
                val arr = slotsList.getJSONArray("" + value)
                for (i in 0 until arr.length()) {
                    val thisObject = arr[i] as JSONObject
                    val time = AvailableTimeSlots()
                    time.start = thisObject.optString("start")
                    time.end = thisObject.optString("end")
                    time.key = thisObject.optString("key")
                    time.timeDisplay = thisObject.optString("time_display")
                    time.isSelected = thisObject.optInt("is_selected")
                    // A preselected slot only fills the label; it does not set selectedDateKey or
                    // enable submit.
                    if (thisObject.optInt("is_selected") == 1) {
                        val timeView = rootView.findViewById<TextView>(R.id.pick_up_time)
                        timeView.text = time.timeDisplay
                    }
                    array_list.add(time)
                }
                populateTimeSlots(array_list)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Passes a refresh on to the opener and then closes this sheet.
     */
    override fun onRefresh() {
        dialogueCloseListener.onRefresh()
        dismiss()
    }

    /**
     * Builds the return parameters, with reason_key taken from returnReasons[reasonIndex].k. In
     * buyer refund mode the map goes unused: a RefundRequestDialog receives the same values plus a
     * "date time" label joined by a space. Otherwise the map is sent when the network is
     * available.
     */
    fun submitReturnRequest() {
        val param = LinkedHashMap<String, String>()
        param["cart_action"] = "returnprocess"
        param["orderid"] = orderId
        param["reason_key"] = resultModel.returnReasons[reasonIndex].k.toString()
        param["oth_txt"] = feedbackMsg
        param["date"] = selectedDateKey
        if (resultModel.buyerRefundMode) {
            val refundRequestDialog = activity?.let {
                RefundRequestDialog(
                    it,
                    orderId,
                    resultModel,
                    reasonIndex,
                    feedbackMsg,
                    selectedDateKey,
                    "$selectedDateDisplay $selectedTimeDisplay",
                    dialogueCloseListener
                )
            }
            // This sheet is dismissed only when a fragment manager exists to show the refund
            // dialog.
            fragmentManager?.let {
                refundRequestDialog?.show(it, "dialog")
                dismiss()
            }
        } else {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                // Response type 2 is echoed back through onResponse2 to handleScheduleResponse.
                JdMartApiManager.getInstance().fetchWishlistThird(param, this, 2)
            } else {
                onConnectionError()
            }
        }
    }

    companion object {
        /**
         * Returns a bare instance; the caller still has to call configure and attachCloseListener
         * before showing it.
         */
        fun newInstance(): ReturnPickupScheduleSheet =
            ReturnPickupScheduleSheet()
    }
}
