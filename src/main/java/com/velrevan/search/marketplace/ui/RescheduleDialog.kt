/*
 * Lets the user pick a new delivery date and time slot for an order and submit it. show3 must be
 * called before the view is created, because setupViews reads dateListObject and onError reads
 * slotsList, and both are lateinit. Dates are parsed from the JSON array with Gson and shown in a
 * two-column grid. A date key selects its slot array in slotsList for a second grid. Both adapters
 * take this dialog as their listener. onResult stores the chosen slot key and colours the submit
 * button, and submitting posts the order and slot with tag 2. A success response refreshes the
 * caller and dismisses the sheet.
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageActionCallback
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.marketplace.adapters.DateSlotAdapter
import com.velrevan.search.marketplace.adapters.TimeSlotAdapter
import com.velrevan.search.marketplace.callback.RefreshListener
import com.velrevan.search.marketplace.callback.ValueListener
import com.velrevan.search.marketplace.model.timeSlots.AvailableTimeSlots
import com.velrevan.search.marketplace.model.timeSlots.Date
import com.velrevan.search.util.NetworkUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class RescheduleDialog : BottomSheetDialogFragment(), ImageActionCallback,
    ValueListener {

    private var orderId = ""
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private lateinit var mView: View
    /**
     * setupViews clears and refills this list each time the view is built, so dates never
     * accumulate across re-creation.
     */
    private val dateList: ArrayList<Date> = ArrayList()

    /**
     * Holds the key of the chosen time slot and is sent as "scheduled_date". It stays empty until
     * onResult gets a non-negative position.
     */
    private var scheduledDate=""
    private var logisticsOrderId=""

    /**
     * These four lateinit fields are assigned only in show3, so reading one before show3 throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogueCloseListener: RefreshListener
    lateinit var submitBtn: TextView
    lateinit var dateListObject: JSONArray
    lateinit var slotsList: JSONObject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so this style is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.TransparentDialog)
    }

    private fun onCloseClicked(view: View) {
        dialog?.cancel()
    }

    private fun onSubmitClicked(view: View) {
        saveSchedule()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di -> setupBottomSheet(dialog, di) }
        return dialog
    }

    private fun setupBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheet: FrameLayout =
            dialog.findViewById<FrameLayout>(com.peldelia.android.R.id.design_bottom_sheet)!!
        // The expand and drag settings act on the same behavior instance, which is kept in
        // bottomSheetBehavior.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior?.isDraggable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.reschedule_dialog, container, false)
        // setupViews reads dateListObject here, which is why show3 has to come first.
        setupViews(mView)
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onResponse2(mObject: JSONObject?, tag: Int) {
        onResultResponse(mObject, tag)


    }

    /**
     * The request tag is ignored. A response counts as success when error.code is 0 and "results"
     * is an object; the success path refreshes the caller, dismisses and toasts error.msg. Any
     * other code only toasts the message.
     */
    private fun onResultResponse(mObject: JSONObject?, tag: Int) {
        try {
            if (mObject != null) {
                if (mObject.has("error")) {
                    if (mObject.getJSONObject("error") != null) {
                        // optInt returns 0 when "code" is missing or not numeric, so such a
                        // response follows the success branch.
                        if (mObject.getJSONObject("error").optInt("code") == 0) {
                            if (mObject.has("results")) {
                                if(mObject.optJSONObject("results")  != null ) {
                                    val msg: String = mObject.optJSONObject("error").getString("msg")
                                    // The caller is refreshed before the dialog is dismissed.
                                    dialogueCloseListener.onRefresh()
                                    dismiss()
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                                }

                            }
                        } else {
                            val msg: String =
                                mObject.getJSONObject("error").optString("msg")
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()

                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onItemSelected(position: Int) {

    }

    private fun setupDateList(dateList: List<Date>) {

        val dateRecyclerView = mView.findViewById<RecyclerView>(R.id.rec_dates)
        dateRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        dateRecyclerView.adapter = DateSlotAdapter(dateList, requireContext(), this)

    }
    private fun setupTimeSlotList(dateList: ArrayList<AvailableTimeSlots>) {

        val timeSlotView = mView.findViewById<RecyclerView>(R.id.time_recycle_view)
        timeSlotView.layoutManager = GridLayoutManager(requireContext(), 2)
        // Each call replaces the adapter with one built from the new list, so slots from the
        // previously selected date are dropped.
        timeSlotView.adapter = TimeSlotAdapter(dateList, requireContext(), this)

    }


    fun setupViews(view: View) {
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener { onCloseClicked(it) }

        submitBtn = mView.findViewById<TextView>(R.id.txt_submit_request)
        submitBtn.setOnClickListener { onSubmitClicked(it) }

        val recyclerViewDate = view.findViewById<RecyclerView>(R.id.rec_dates)
        recyclerViewDate.layoutManager = GridLayoutManager(requireContext(), 2)
        // The submit button starts grey, as if no time were selected, until a preselected slot or
        // onResult changes it.
        updateSubmitButton(false)

        dateList.clear()


        for (i in 0 until dateListObject.length()) {
            val jsonObject = dateListObject[i] as JSONObject
            val date: Date = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), Date::class.java)

            // If more than one date is marked selected, each one overwrites the label and reloads
            // slots, so the last one wins.
            if (date.isSelected == 1) {
                mView.findViewById<TextView>(R.id.pick_up_date).text = date.dateDisplay
                // The string key becomes the slot lookup key: key "3" makes onError read
                // slotsList["3"].
                onError(date.key.toInt(), date.dateDisplay)

            }
            dateList.add(date)
        }


        setupDateList(dateList)


    }

    fun updateSubmitButton(isTimeSelected: Boolean) {
        try{
        // The button background must be a GradientDrawable; if the cast fails, the catch leaves
        // the colours unchanged.
        val gradientDrawable = submitBtn.background as GradientDrawable

        if (isTimeSelected) {
            gradientDrawable.setColor(Color.parseColor("#0076d7")) // Blue color
            submitBtn.setTextColor(Color.parseColor("#ffffff")) // White color

        } else {
            gradientDrawable.setColor(Color.parseColor("#cccccc")) // Gray color

            submitBtn.setTextColor(Color.parseColor("#000000")) // Black color
        }}catch (e:Exception){

        }

    }

    override fun onResult(position: Int, displayTime: String, selectedKey: String) {
        // A negative position clears the time label and scheduledDate and greys the button.
        if (position>=0){
            mView.findViewById<TextView>(R.id.pick_up_time).text = displayTime

        scheduledDate= selectedKey
            updateSubmitButton(true)

        }else{

            mView.findViewById<TextView>(R.id.pick_up_time).text = ""
            scheduledDate = ""
            updateSubmitButton(false)
        }



    }



    /**
     * position picks the slot array by its string form, so 2 reads slotsList["2"]. If that key is
     * missing, getJSONArray throws into the catch, and the slot grid and button keep their
     * previous state.
     */
    override fun onError(position: Int, date: String?) {
        mView.findViewById<TextView>(R.id.pick_up_date).text = date

        if (slotsList != null) {
        val dList=ArrayList<AvailableTimeSlots>()
        try{
        val jsonArray=slotsList.getJSONArray("${position}")
        var isSelectedStatus=false
        for (i in 0 until jsonArray.length()) {
            val slotsJson = jsonArray[i] as JSONObject

            val slotObject=AvailableTimeSlots()
           slotObject.start = slotsJson.optString("start")
            slotObject.end= slotsJson.optString("end")
            slotObject.key = slotsJson.optString("key")
            slotObject.timeDisplay= slotsJson.optString("time_display")
            slotObject.isSelected = slotsJson.optInt("is_selected")

            // A preselected slot updates only the label and the button; scheduledDate is set only
            // in onResult.
            if(slotsJson.optInt("is_selected")==1) {
                mView.findViewById<TextView>(R.id.pick_up_time).text=slotObject.timeDisplay

                isSelectedStatus=true

            }
            dList.add(slotObject)
        }

        // The button turns blue when at least one slot in this date's array is marked selected.
        updateSubmitButton(isSelectedStatus)
        setupTimeSlotList(dList)
        }catch (e:Exception){

        }
        }

    }




     /**
      * The request sends the order id, the logistics order id and the chosen slot key. The
      * response comes back through onResponse2.
      */
     fun saveSchedule() {
        val mParams: LinkedHashMap<String, String> = LinkedHashMap()
        mParams["cart_action"] = "saveSchedule"
        mParams["orderid"] = orderId
        mParams["case"] = "delivery_reschedule"
        mParams["logistics_orderid"] = logisticsOrderId
        mParams["scheduled_date"] = scheduledDate

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            // This dialog is passed as the callback, with tag 2.
            JdMartApiManager.getInstance().fetchWishlistThird(mParams, this, 2)
        } else {
            // When there is no network, no request is made, and onConnectionError does nothing.
            onConnectionError()
        }

    }
    private fun onConnectionError() {

    }

    /**
     * Only stores the data the view needs; it does not display the dialog. Call it before the
     * fragment's view is created.
     */
    public fun show3(orderId:String,logisticsOrderId:String,dialogueCloseListener: RefreshListener,slotsList: JSONObject, dateListObject:JSONArray) {

        this.orderId=orderId
        this.logisticsOrderId=logisticsOrderId
        this.dialogueCloseListener=dialogueCloseListener
        this.slotsList=slotsList
        this.dateListObject=dateListObject

    }

    companion object {


        /**
         * Returns an instance with no arguments bundle; its data comes only from show3.
         */
        fun newInstance(): RescheduleDialog = RescheduleDialog()
    }

}
