/*
 * Renders one DealQuestion as a RecyclerView list and passes the user's answer to an
 * AdvanceDealListener. getItemCount and getItemViewType both branch on question.type: radio and
 * checkbox questions get one row per option, and every other type gets a single input row. The
 * adapter keeps the current answer in its own fields: selected position, city, address, date, unit
 * and typed text. Pickers, popups and text watchers write these fields, call notifyDataSetChanged
 * so onBindViewHolder redraws from them, and report the value through onTextEntered or
 * onOptionSelected. The adapter is also the callback for the city picker (BusSearchListener) and
 * the place bottom sheet (ServiceActionListener), which is how chosen cities and addresses come
 * back in.
 */
package com.velrevan.search.resultpage.advancebestdeal

import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import com.example.zhouwei.library.CustomPopWindow
import com.velrevan.search.Bus.BusCityPickerFragment
import com.velrevan.search.Bus.BusSearchListener
import com.velrevan.search.JDCustomEditText
import com.velrevan.search.VectorApp
import com.velrevan.search.eraserMap.ResultModels.DirectionModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.NearMeBottomSheet
import com.velrevan.search.ondemandservice.ServiceActionListener
import `in`.juspay.hypersdk.R

/**
 * The fragment parameter is accepted but not stored. The activity is kept twice: as hostActivity
 * for showing dialogs through its supportFragmentManager, and as context for inflating popup
 * layouts.
 */
class AdvanceBestDealAdapter(
    context: Activity,
    question: DealQuestion,
    abdCommunicator: AdvanceDealListener,
    fragment: Fragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ServiceActionListener, BusSearchListener {

    /**
     * Must be an AppCompatActivity at runtime, because every picker is shown through a cast to
     * that type. A plain Activity would throw ClassCastException as soon as a dialog opens.
     */
    private var hostActivity = context

    /**
     * Formatted address from the last place picked in the bottom sheet. It fills the
     * gmaps_autofill row, cut to 30 characters plus an ellipsis when longer.
     */
    private var address = ""
    /**
     * City returned by the picker, kept only when the result type is "adb". It is written into the
     * autosuggest row on every bind.
     */
    private var cityText = ""
    /**
     * Written only through setCalendarDate, which also reports it as the answer.
     */
    private var calendarDate = ""
    /**
     * Unit picked in the popup, taken from question.quantityUnits. It stays empty until the user
     * picks one, and the value "Others" reveals the extra text field in the quantity row.
     */
    private var selectedUnit = ""
    /**
     * Last non-empty text typed into the freetext or quantity field. One field can serve both
     * because a question shows only one input row type.
     */
    private var answerText = ""
    private var context = context
    private var question = question
    private var communicator = abdCommunicator
    /**
     * Returned by getItemViewType and matched in onCreateViewHolder. They only need to differ from
     * one another, since each question maps to exactly one of them.
     */
    private val VIEW_TYPE_RADIO: Int = 1
    private val VIEW_TYPE_CALENDER: Int = 2
    private val VIEW_TYPE_FREETEXT: Int = 3
    private val VIEW_TYPE_CHECKBOX: Int = 4
    private val VIEW_TYPE_AUTOSUGGEST: Int = 5
    private val VIEW_TYPE_QUANTITY: Int = 6
    private val VIEW_TYPE_GMAPS_AUTOFILL: Int = 7
    /**
     * Holds the watcher created by the latest freetext or quantity bind. Each bind replaces the
     * reference with a new object.
     */
    private var textWatcher: TextWatcher? = null
    private var othersWatcher: TextWatcher? = null
    /**
     * The unit popup last shown, kept so that onUnitItemClick can close it after a choice.
     */
    private var popupWindow: CustomPopWindow? = null


    /**
     * Index of the chosen radio option, or -1 when none is chosen. onBindViewHolder checks only
     * the row whose position equals it.
     */
    private var selectedPosition: Int? = -1

    /**
     * Opens the city picker as a full dialog with this adapter as its listener, so the chosen city
     * comes back through onAutoSuggestResult. It passes the same arguments, style and tag as
     * onCityTouch, including request code 1064 and empty from and to texts.
     */
    private fun openBusSearch(v: View) {
        val args = Bundle()
        args.putString("fromText", "")
        args.putString("toText", "")
        args.putInt("requestCode", 1064)
        val busCityPickerFragment = BusCityPickerFragment()
        // Slide transitions are set only on Lollipop and later; older versions show the picker
        // without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            busCityPickerFragment.enterTransition = Slide(Gravity.RIGHT)
            busCityPickerFragment.exitTransition = Slide(Gravity.LEFT)
        }
        busCityPickerFragment.arguments = args
        busCityPickerFragment.setStyle(
            DialogFragment.STYLE_NORMAL,
            2131951895
        )
        busCityPickerFragment.setBookingListener(this)
        busCityPickerFragment.isCancelable = true
        busCityPickerFragment.show(
            (hostActivity as AppCompatActivity).supportFragmentManager,
            "bustravelsearch"
        )
    }

    /**
     * Shows the place bottom sheet on the finger-down event and returns true to consume it, so the
     * EditText's own touch handling does not run for that gesture. Any other action returns false
     * and is handled as usual.
     */
    private fun onAreaTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val args = Bundle()
            val nearMeBottomSheet = NearMeBottomSheet()
            nearMeBottomSheet.arguments = args
            nearMeBottomSheet.setStyle(
                DialogFragment.STYLE_NORMAL,
                2131951895
            )
            // The sheet reports back through onPlaceSelected, which stores the address and
            // rebinds.
            nearMeBottomSheet.setCallback(this)
            nearMeBottomSheet.isCancelable = true
            nearMeBottomSheet.show(
                (hostActivity as AppCompatActivity).supportFragmentManager,
                "areaselect"
            )
            return true
        }
        return false
    }

    /**
     * Click handler for the icon next to the address. It opens the same bottom sheet as
     * onAreaTouch, without checking the event type.
     */
    private fun onAreaClick(view: View) {
        val args = Bundle()
        val nearMeBottomSheet = NearMeBottomSheet()
        nearMeBottomSheet.arguments = args
        nearMeBottomSheet.setStyle(DialogFragment.STYLE_NORMAL, 2131951895)
        nearMeBottomSheet.setCallback(this)
        nearMeBottomSheet.isCancelable = true
        nearMeBottomSheet.show(
            (hostActivity as AppCompatActivity).supportFragmentManager,
            "areaselect"
        )
    }

    /**
     * Hides the soft keyboard before showing the unit popup so the keyboard does not cover it.
     * Only the down event is consumed.
     */
    private fun onUnitTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            HomepageUtils.hideKeyboardIfActive(hostActivity)
            showUnitPopup(view)
            return true
        }
        return false
    }

    /**
     * Builds a popup with one inflated row per entry in question.quantityUnits and shows it beside
     * the touched field. quantityUnit must not be null, because the !! throws otherwise. With an
     * empty list, the popup opens with no rows.
     */
    private fun showUnitPopup(anchor: View) {
        val logMessage = "popWindow height=" + question.quantityUnits!!.lastIndex

        val center = Point()

        // R.layout.abdpopuplay
        val popupView = context.layoutInflater.inflate(R.layout.abdpopuplay, null)
        val layoutRoot = popupView.findViewById<View>(2131367214) as LinearLayout

        // R.layout.popuplinearlay, R.id.popup
        val childrenView = context.layoutInflater.inflate(R.layout.popuplinearlay, null)
        val layoutForChildren: LinearLayout = childrenView.findViewById(2131367199)

        // Each row's click handler captures its own index, so tapping the third row calls
        // onUnitItemClick(2) and selects quantityUnit[2].
        for (iteration in 0 until question.quantityUnits!!.size) {
            val itemLogMessage = "popWindow height==" + question.quantityUnits!![iteration]
            // R.layout.abdpoplist
            val view = context.layoutInflater.inflate(R.layout.abdpoplist, null)
            val textView: TextView = view.findViewById(2131369207)
            val imageView: AppCompatImageView = view.findViewById(R.id.checkmark)
            val unitLayout: LinearLayout = view.findViewById(R.id.listlay)
            textView.text = question.quantityUnits!![iteration]
            unitLayout.setOnClickListener { v -> onUnitItemClick(iteration, v) }
            layoutForChildren.addView(view)
        }

        layoutRoot.addView(layoutForChildren)

        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        center.x = anchorLoc[0]
        center.y = anchorLoc[1]

        // Popup width is the screen width less 40 density-independent pixels. On a 1080-pixel-wide
        // screen at density 3, that gives 1080 - 120 = 960 pixels.
        val popupWidth =
            VectorApp.getInstance().resources.displayMetrics.widthPixels - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

        val popWindowBuilder = CustomPopWindow.PopupWindowBuilder(context)
        popWindowBuilder.setView(popupView)
        popWindowBuilder.setFocusable(true)
        popWindowBuilder.size(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        popWindowBuilder.enableBackgroundDark(true)
        popWindowBuilder.setBgDarkAlpha(0.7f)
        popWindowBuilder.setAnimationStyle(2131951891)
        popWindowBuilder.setOutsideTouchable(true)
        val popWindow = popWindowBuilder.create()
        popWindow.showAsDropDown(anchor, 10, 10)
        popupWindow = popWindow


    }

    /**
     * Stores the chosen unit and rebinds every row. The quantity binding then shows the unit and,
     * if a non-zero quantity was already typed, reports quantity and unit together.
     */
    private fun onUnitItemClick(which: Int, view: View) {
        if (popupWindow != null) {
            popupWindow!!.dissmiss()
        }
        selectedUnit = question.quantityUnits!![which]
        notifyDataSetChanged()
    }

    /**
     * Touch-down version of openBusSearch for the city field itself. It opens the same picker and
     * consumes the down event so the field does not handle it; other actions return false.
     */
    private fun onCityTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val args = Bundle()
            args.putString("fromText", "")
            args.putString("toText", "")
            args.putInt("requestCode", 1064)
            val busCityPickerFragment = BusCityPickerFragment()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                busCityPickerFragment.enterTransition = Slide(Gravity.RIGHT)
                busCityPickerFragment.exitTransition = Slide(Gravity.LEFT)
            }
            busCityPickerFragment.arguments = args
            busCityPickerFragment.setStyle(
                DialogFragment.STYLE_NORMAL,
                2131951895
            )
            busCityPickerFragment.setBookingListener(this)
            busCityPickerFragment.isCancelable = true
            busCityPickerFragment.show(
                (hostActivity as AppCompatActivity).supportFragmentManager,
                "bustravelsearch"
            )
            return true
        }
        return false
    }


    /**
     * Row for one option. Radio and checkbox questions both use this holder, so both follow the
     * single-selection logic of onRadioClick.
     */
    inner class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.mainlay)
        val checkMark = itemView.findViewById<View>(R.id.checkmark) as RadioButton
        val label = itemView.findViewById<View>(2131369207) as TextView
    }

    /**
     * Holder for the free-text layout; binding shows editText and attaches a watcher to it.
     */
    inner class FreeTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: RelativeLayout = itemView.findViewById(2131365892)
        val editText = itemView.findViewById<JDCustomEditText>(2131364510)
        val backButton = itemView.findViewById<TextView>(2131365825)
        val editTextContainer = itemView.findViewById<TextView>(2131362059)
        val forwardButton = itemView.findViewById<TextView>(2131368517)
        private val unitsDropDown = itemView.findViewById<View>(2131370599)
        val arrowIcon = itemView.findViewById<AppCompatImageView>(2131369208)
        val unitsEditText = itemView.findViewById<JDCustomEditText>(2131364511)
    }

    /**
     * Shared by autosuggest and gmaps_autofill rows. These inflate different layouts that use the
     * same field and icon ids, and onBindViewHolder tells them apart by question.type.
     */
    inner class AutoSuggestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: RelativeLayout = itemView.findViewById(2131365892)
        val editText = itemView.findViewById<JDCustomEditText>(2131365825)
        val iconView = itemView.findViewById<TextView>(2131362059)
    }

    /**
     * quantityEdit takes the number, unitEdit opens the unit popup on touch, and othersEdit holds
     * a custom unit when "Others" is chosen.
     */
    inner class QuantityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quantityEdit = itemView.findViewById<JDCustomEditText>(2131364510)
        val mainLayout: RelativeLayout = itemView.findViewById(2131365892)
        val unitEdit = itemView.findViewById<JDCustomEditText>(2131365825)
        val arrowIcon = itemView.findViewById<AppCompatImageView>(2131369208)
        val othersEdit = itemView.findViewById<JDCustomEditText>(2131364511)
    }

    inner class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: RelativeLayout = itemView.findViewById(2131365892)
        val calenderLabel = itemView.findViewById<TextView>(2131363555)
        val iconView = itemView.findViewById<TextView>(2131362059)
    }

    class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Stores the formatted address and rebinds so the gmaps_autofill row shows it. The full,
     * untruncated address is what gets reported as the answer.
     */
    override fun onPlaceSelected(data: DirectionModel) {
        address = data.formattedAddress
        notifyDataSetChanged()
        communicator.onTextEntered(address)
    }

    /**
     * Closing the sheet changes nothing, so the previous address stays in place.
     */
    override fun onClose() {
        // Neglect
    }

    override fun onError(li: String) {
        // Neglect
    }

    // Tapping the already selected option clears the selection.
    private fun onRadioClick(position: Int, holder: RecyclerView.ViewHolder, view: View) {
        // Example: with option 2 selected, tapping option 4 sets selectedPosition to 4, rebinds,
        // and reports 4. Tapping option 4 again unchecks it, sets -1 and reports -1 once. The
        // check below skips a second report on that path because -1 is below zero.
        if (selectedPosition == null || position != selectedPosition) {
            selectedPosition = position
            notifyDataSetChanged()
        } else {
            (holder as RadioViewHolder).checkMark.isChecked = false
            selectedPosition = -1
            communicator.onOptionSelected(-1)
        }
        if (selectedPosition!! >= 0) {
            communicator.onOptionSelected(selectedPosition!!)
        }
    }


    /**
     * Public entry point for a date picked elsewhere. It stores the date, rebinds, and reports the
     * date string unchanged as the answer.
     */
    fun setCalendarDate(date: String) {
        calendarDate = date
        notifyDataSetChanged()
        communicator.onTextEntered(calendarDate)
    }

    /**
     * Accepts a result only when type equals "adb". The nullable String equals is null-safe, so a
     * null type is ignored instead of throwing. A null city is also ignored, which keeps the
     * previous city.
     */
    override fun onCitySelected(type: String?, selectedCity: String?, tag: String?) {

        if (type.equals("adb")) {
            val logMessage = "AdavancedBestDealFragment===108" + selectedCity
            if (selectedCity != null) {
                cityText = selectedCity
                notifyDataSetChanged()
                communicator.onTextEntered(cityText)
            }
        }
    }


    /**
     * Radio and checkbox questions show one row per option, so an empty option list shows no rows
     * at all. Every other type shows exactly one input row.
     */
    override fun getItemCount(): Int {

        return if (question.type == "radio" || question.type == "checkbox") question.options.size else 1
    }

    /**
     * Depends only on question.type, so every row of a question shares one view type. Any type not
     * listed, including "freetext", falls to VIEW_TYPE_FREETEXT.
     */
    override fun getItemViewType(position: Int): Int {
        if (question.type == "radio") {
            return VIEW_TYPE_RADIO
        } else if (question.type == "calendar") {
            return VIEW_TYPE_CALENDER
        } else if (question.type == "checkbox") {
            return VIEW_TYPE_CHECKBOX
        } else if (question.type == "autosuggest") {
            return VIEW_TYPE_AUTOSUGGEST
        } else if (question.type == "quantity") {
            return VIEW_TYPE_QUANTITY
        } else if (question.type == "gmaps_autofill") {
            return VIEW_TYPE_GMAPS_AUTOFILL
        } else {
            return VIEW_TYPE_FREETEXT
        }
    }

    /**
     * Rebuilds each row from the adapter's fields, which is why every state change ends with
     * notifyDataSetChanged. Rows are dispatched by holder class, and the autosuggest and quantity
     * branches also check question.type before binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is RadioViewHolder) {
            // The row position indexes directly into question.options, which matches the count
            // returned by getItemCount.
            val option = question.options[position]
            holder.label.text = option.text
            try {
                holder.checkMark.isChecked = (selectedPosition != null
                        && position == selectedPosition)
            } catch (e: Exception) {
            }
            // The click handler captures the position at bind time. The full rebind after each
            // selection keeps those captured positions current.
            holder.mainLayout.setOnClickListener { view -> onRadioClick(position, holder, view) }
        } else if (holder is CalendarViewHolder) {

        } else if (holder is FreeTextViewHolder) {
            // Only the exact type "freetext" gets a watcher. Other unknown types also reach this
            // holder but leave the field as inflated.
            if (question.type == "freetext") {
                holder.editText.visibility = View.VISIBLE
                val logMessage = "AdavancedBestDealFragment===1080" + holder.editText.text!!
                textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable) {
                        // Empty text is ignored, so clearing the field sends no empty answer and
                        // answerText keeps its last value.
                        if (holder.editText.text == null
                            || holder.editText.text!!.length <= 0
                        ) return
                        val logMessage = "AdavancedBestDealFragment===1081" + holder.editText.text!!
                        answerText = holder.editText.text!!.toString()
                        communicator.onTextEntered(answerText)
                    }
                }
                holder.editText.addTextChangedListener(textWatcher)

            }
        } else if (holder is AutoSuggestViewHolder) {
            if (question.type == "autosuggest") {
                // The field is refilled from cityText on every bind, so it shows the last picked
                // city.
                holder.editText.setText(cityText)
                holder.editText.visibility = View.VISIBLE
                // The icon is made visible once a city exists. This branch never hides it.
                if (cityText.trim().length > 0)
                    holder.iconView.visibility = View.VISIBLE
                // Touching the field opens the picker instead of editing the text, because
                // onCityTouch consumes the down event.
                holder.editText.setOnTouchListener { view, event ->
                    onCityTouch(
                        view,
                        event
                    )
                }
                holder.iconView.setOnClickListener { view ->

                    openBusSearch(view)
                }
            } else if (question.type == "gmaps_autofill") {
                // Addresses longer than 30 characters after trimming show their first 30
                // characters plus "...". For example, a 45-character address is shown as 30 + 3 =
                // 33 characters.
                if (address.trim().length > 30) holder.editText.setText(
                    address.substring(
                        0,
                        30
                    ) + "..."
                )
                else
                    holder.editText.setText(address)
                // As with the city row, the icon appears once an address exists and is not hidden
                // here.
                if (address.trim().length > 0)
                    holder.iconView.visibility = View.VISIBLE
                holder.editText.setOnTouchListener { view, event ->
                    onAreaTouch(
                        view,
                        event
                    )
                }
                holder.iconView.setOnClickListener { view -> onAreaClick(view) }
            }
        } else if (holder is QuantityViewHolder) {
            if (question.type == "quantity") {
                holder.quantityEdit.visibility = View.VISIBLE
                // Restricts the keyboard to digits for the quantity.
                holder.quantityEdit.inputType = InputType.TYPE_CLASS_NUMBER
                holder.unitEdit.setText(selectedUnit)
                holder.unitEdit.visibility = View.VISIBLE
                holder.arrowIcon.visibility = View.VISIBLE
                // Choosing "Others" reveals othersEdit for a custom unit; any other unit, or none,
                // hides it.
                if (selectedUnit == "Others") {
                    holder.othersEdit.visibility = View.VISIBLE
                } else {
                    if (selectedUnit.length > 0) {
                        // After a unit change, the rebind reports quantity and unit together: 5
                        // and kg give "5 kg". An empty or zero quantity sends nothing.
                        if (answerText.length > 0 && answerText != "0") communicator.onTextEntered(
                            answerText + " " + selectedUnit
                        )
                        holder.othersEdit.visibility = View.GONE
                    } else holder.othersEdit.visibility = View.GONE

                }
                val logMessage = "AdavancedBestDealFragment===1080" + holder.quantityEdit.text!!
                holder.quantityEdit.removeTextChangedListener(textWatcher)
                holder.othersEdit.removeTextChangedListener(othersWatcher)
                textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable) {
                        // Sends "quantity unit" only when the quantity is not "0" and a unit is
                        // chosen. Before a unit is picked, the number is only stored in answerText
                        // and goes out when onUnitItemClick rebinds.
                        if (holder.quantityEdit.text == null
                            || holder.quantityEdit.text!!.length <= 0
                        ) return
                        val logMessage = "AdavancedBestDealFragment===1081" + holder.quantityEdit.text!!
                        answerText = holder.quantityEdit.text!!.toString()
                        if (answerText != "0" && selectedUnit.length > 0) communicator.onTextEntered(
                            answerText + " " + selectedUnit
                        )
                    }
                }
                othersWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable) {
                        // For the "Others" unit, the answer joins quantity, unit and typed text:
                        // 3, Others and boxes give "3 Others boxes". It is sent only while the
                        // custom text is non-empty.
                        if (holder.othersEdit.text == null
                            || holder.othersEdit.text!!.length <= 0
                        ) return
                        val logMessage = "AdavancedBestDealFragment===1081" + holder.othersEdit.text!!
                        communicator.onTextEntered(answerText + " " + selectedUnit + " " + holder.othersEdit.text!!)
                    }
                }
                holder.quantityEdit.addTextChangedListener(textWatcher)
                holder.othersEdit.addTextChangedListener(othersWatcher)
                // The unit field is not typed into; a touch opens the unit popup through
                // onUnitTouch.
                holder.unitEdit.setOnTouchListener { view, event ->
                    onUnitTouch(
                        view,
                        event
                    )
                }
            }

        }
    }


    /**
     * Maps each view type to a layout and holder. Checkbox reuses the radio row layout and holder,
     * and gmaps_autofill reuses AutoSuggestViewHolder with a different layout. Views are inflated
     * with attachToRoot false because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_RADIO) {
            // R.layout.abd_row
            viewHolder = RadioViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.abd_row,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_CHECKBOX) {
            // R.layout.abd_row
            viewHolder = RadioViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.abd_row,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_CALENDER) {
            // R.layout.abd_cal
            viewHolder = CalendarViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.abd_cal,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_FREETEXT) {
            viewHolder = FreeTextViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.abdfree_txt,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_AUTOSUGGEST) {
            // R.layout.abd_city
            viewHolder = AutoSuggestViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.abd_city,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_GMAPS_AUTOFILL) {
            // R.layout.abd_area
            viewHolder = AutoSuggestViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.abd_area,
                    parent,
                    false
                )
            )
        } else if (viewType == VIEW_TYPE_QUANTITY) {
            viewHolder = QuantityViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.abd_quantoty,
                    parent,
                    false
                )
            )
        } else {
            // Fallback holder with no bound views, used for any view type not listed above.
            viewHolder = DefaultViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.dummyview,
                    parent,
                    false
                )
            )
        }
        return viewHolder
    }
}
