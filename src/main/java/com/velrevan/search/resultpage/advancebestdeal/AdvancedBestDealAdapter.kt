/*
 * Renders the answer controls for one Question in a RecyclerView and reports what the user enters
 * to a QuestionCallback. The question.type string picks the row layout: "radio" and "checkbox" get
 * one row per option, and every other type gets a single row. Typed text, a radio index, a unit
 * picked from a popup, a city from CitySearchDialog or an address from AreaSearchSheet is first
 * stored in an adapter field. The adapter then calls notifyDataSetChanged so onBindViewHolder
 * redraws from that field, and the value goes on through onTextSubmitted or onPositionChanged. The
 * two dialogs report back through the OfferListener and AddressCallback methods this class
 * implements.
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
import com.velrevan.search.Bus.CitySearchDialog
import com.velrevan.search.Bus.OfferListener
import com.velrevan.search.JDCustomEditText
import com.velrevan.search.JdCustomTextView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.areasearch.AddressCallback
import com.velrevan.search.areasearch.AreaSearchSheet
import com.velrevan.search.eraserMap.model.Address2
import com.velrevan.search.homepage.HomepageHelper

/**
 * The two dialogs opened from the autosuggest rows get this adapter as their listener. The context
 * must be an AppCompatActivity, because both dialogs are shown through a cast to get its
 * supportFragmentManager.
 */
class AdvancedBestDealAdapter(
    context: Activity,
    private val question: Question,
    private val communicator: QuestionCallback,
    fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AddressCallback, OfferListener {

    // ViewType constants
    private val TYPE_RADIO = 1
    private val TYPE_CALENDAR = 2
    private val TYPE_FREETEXT = 3
    private val TYPE_CHECKBOX = 4
    private val TYPE_AUTOSUGGEST = 5
    private val TYPE_QUANTITY = 6
    /**
     * TYPE_GMAPS_AUTOFILL and TYPE_AUTOSUGGEST both build an AutoSuggestViewHolder from different
     * layouts. onBindViewHolder separates them by question.type, not by view type.
     */
    private val TYPE_GMAPS_AUTOFILL = 7

    private val activity: Activity = context
    /**
     * Stays null until a radio row is tapped, and becomes -1 when the tapped row is tapped again.
     * Binding compares it with each row's position to set the check.
     */
    private var selectedPosition: Int? = null

    /**
     * The unit label picked in the quantity popup. Empty means no unit yet, and the value "Others"
     * reveals the extra text field in the quantity row.
     */
    private var quantity = ""
    /**
     * Holds the last non-empty text typed in the free text or quantity value field. A value of "0"
     * is kept here but is not submitted with a unit.
     */
    private var quantityCount = ""
    /**
     * Holds the most recent unit popup, so a tap on one of its rows can dismiss it. Outside code
     * can read it but not replace it.
     */
    var popupWindow: CustomPopWindow? = null
        private set
    /**
     * These two fields hold one watcher each across binds. The quantity branch removes whatever
     * they point to before it creates new ones, so rebinding the same row does not stack watchers.
     */
    private var primaryTextWatcher: TextWatcher? = null
    private var secondaryTextWatcher: TextWatcher? = null


    /**
     * Builds and shows a dropdown with one row per entry in question.quantityUnits, which must not
     * be null because of the !! calls. Tapping a row dismisses the popup, stores that unit in
     * quantity and rebinds the list. The rebind then lets the quantity row submit "count unit".
     */
    private fun buildQuantityPopup(view: View) {
        val heightLog = "popWindow height=" + question.quantityUnits!!.lastIndex

        val layoutInflater = activity.layoutInflater
        val popWindowView = layoutInflater.inflate(R.layout.abdpopuplay, null)
        val popList = popWindowView.findViewById<LinearLayout>(R.id.popListLL)

        val inflater = activity.layoutInflater
        val actionView = inflater.inflate(R.layout.popuplinearlay, null)
        val listView = actionView.findViewById<LinearLayout>(R.id.popup)

        // Each pass captures its own position, so each click listener reads the unit of its own
        // row.
        for (position in 0 until question.quantityUnits!!.size) {

            val itemLog = "popWindow height==" + question.quantityUnits!!.get(position)
            val item = activity.layoutInflater.inflate(R.layout.abdpoplist, null)
            val textView = item.findViewById<TextView>(R.id.subfiltertext)
            val img = item.findViewById<AppCompatImageView>(R.id.checkmark)
            val containerLL = item.findViewById<LinearLayout>(R.id.listlay)
            textView.text = question.quantityUnits!!.get(position)
            // notifyDataSetChanged triggers the quantity branch of onBindViewHolder, which shows
            // the new unit and submits it together with the current count.
            containerLL.setOnClickListener {
                popupWindow?.dissmiss()
                quantity = question.quantityUnits!!.get(position)
                notifyDataSetChanged()

            }


            listView.addView(item)
        }

        popList.addView(listView)
        val location = IntArray(2)
        val p = Point()
        view.getLocationOnScreen(location)
        p.x = location[0]
        p.y = location[1]
        // The popup width is the screen width minus 40dp in pixels. For example, 1080px at density
        // 3 gives 1080 - 120 = 960px.
        val width =
            (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt())
        val builder = CustomPopWindow.PopupWindowBuilder(activity)
        builder.setView(popWindowView)
        builder.setFocusable(true)
        builder.size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        builder.enableBackgroundDark(true)
        builder.setBgDarkAlpha(0.7f)
        builder.setAnimationStyle(R.style.PopupAnimationFade)
        builder.setOutsideTouchable(true)

        val pop = builder.create()
        // Shown under the tapped field, shifted 10px right and 10px down.
        pop.showAsDropDown(view, 10, 10)
        // Stored after show, and the row click listeners read it only when tapped, so by then it
        // points to this popup.
        popupWindow = pop
    }

    /**
     * Called by AreaSearchSheet. It keeps the full formatted address, rebinds so the area row
     * shows it, and forwards the untruncated address to the communicator.
     */
    override fun onAddressSelected(data: Address2) {
        selectedAddress = data.formattedAddress
        notifyDataSetChanged()
        communicator.onTextSubmitted(selectedAddress)
    }

    /**
     * Called by CitySearchDialog through cityListener. It acts only when intentFor contains "adb"
     * and name is not null. It then stores the name, rebinds the city row and forwards the name.
     */
    override fun onOffer(
        intentFor: String,
        name: String?,
        sharedElementName: String?
    ) {
        if (intentFor.contains("adb")) {
            val log = "AdavancedBestDealFragment===108" + name
            if (name != null) {
                busValue = name
                notifyDataSetChanged()

                communicator.onTextSubmitted(busValue)


            }

        }

    }

    /**
     * Radio and checkbox questions give one row per option, so 4 options give 4 rows and an empty
     * list gives none. Every other type gives exactly one row.
     */
    override fun getItemCount(): Int {
        return if (question.type == "radio" || question.type == "checkbox") question.options.size else 1
    }

    /**
     * The result depends only on question.type, so every row in one adapter shares a view type.
     * "freetext" and any type not listed here fall to TYPE_FREETEXT.
     */
    override fun getItemViewType(position: Int): Int {

        if (question.type == "radio") {

            return TYPE_RADIO
        } else if (question.type == "calendar") {

            return TYPE_CALENDAR
        } else if (question.type == "checkbox") {

            return TYPE_CHECKBOX
        } else if (question.type == "autosuggest") {

            return TYPE_AUTOSUGGEST

        } else if (question.type == "quantity") {

            return TYPE_QUANTITY

        } else if (question.type == "gmaps_autofill") {

            return TYPE_GMAPS_AUTOFILL

        } else {
            return TYPE_FREETEXT
        }
    }

    /**
     * Picks the branch by holder class, and for the shared holder classes also by question.type.
     * Each branch reads its state from the adapter fields, not from the views, so recycled rows
     * are redrawn from the stored values.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is RadioViewHolder) {
            val option = question.options[position]
            holder.titleView.text = option.text
            // The check comes only from selectedPosition, so a recycled row does not keep a check
            // it showed for another option.
            holder.radioButton.isChecked = selectedPosition == position

            // Tapping the checked row clears it, sets selectedPosition to -1 and reports -1 once.
            // Tapping another row stores its index, redraws all rows and reports that index. For
            // example, with row 2 checked, tapping row 3 reports 3 and unchecks row 2 on rebind.
            holder.mainLayout.setOnClickListener {
                if (position == selectedPosition) {
                    holder.radioButton.isChecked = false
                    selectedPosition = -1
                    communicator.onPositionChanged(selectedPosition!!)
                } else {
                    selectedPosition = position
                    notifyDataSetChanged()
                }

                // This guard stops a second report in the deselect case, where -1 was already sent
                // above.
                if (selectedPosition!! >= 0) {
                    communicator.onPositionChanged(selectedPosition!!)
                }
            }
        } else if (holder is CalendarViewHolder) {

        } else if (holder is FreeTextViewHolder) {
            // Only "freetext" is bound here. Other types that fall to TYPE_FREETEXT get the row
            // layout as inflated.
            if (question.type == "freetext") {
                holder.editText!!.visibility = View.VISIBLE
                val log = "AdavancedBestDealFragment===1080" + holder.editText!!.text!!.toString()
                primaryTextWatcher = object : TextWatcher {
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

                    // Reads the field rather than s, and ignores empty text. Clearing the field
                    // therefore sends nothing, and the callback keeps the last non-empty value.
                    override fun afterTextChanged(s: Editable) {

                        if (holder.editText!!.text != null && holder.editText!!.text!!.length > 0) {
                            val log =
                                "AdavancedBestDealFragment===1081" + holder.editText!!.text!!.toString()
                            quantityCount = holder.editText!!.text!!.toString()
                            communicator.onTextSubmitted(quantityCount)

                        }


                    }
                }
                // Adds the watcher now held in primaryTextWatcher, replacing the field's reference
                // from any earlier bind.
                holder.editText!!.addTextChangedListener(primaryTextWatcher)
            }


        } else if (holder is AutoSuggestViewHolder) {

            // Shows the stored city name. The action text becomes visible only after a non-blank
            // name has been picked.
            if (question.type == "autosuggest") {

                holder.editText!!.setText(busValue)
                holder.editText!!.visibility = View.VISIBLE
                if (busValue.trim().length > 0) {
                    holder.textView!!.visibility = View.VISIBLE
                }

                // On ACTION_DOWN this opens the city dialog and returns true, so the EditText's
                // own touch handling is skipped for that press. Other actions return false and
                // pass through.
                holder.editText!!.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val data = Bundle()
                        data.putString("fromText", "" )
                        data.putString("toText", "" )
                        data.putInt("requestCode", 1064)
                        val dialogFragment = CitySearchDialog()

                        // The slide transitions are set only on API 21 and above, and the dialog
                        // opens without them below that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dialogFragment.enterTransition = Slide(Gravity.RIGHT)
                            dialogFragment.exitTransition = Slide(Gravity.LEFT)
                        }
                        dialogFragment.arguments = data
                        dialogFragment.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.Theme_AppCompat_Dialog
                        )
                        // Inside the lambda, this is the adapter, so the chosen city comes back
                        // through onOffer.
                        dialogFragment.cityListener = this
                        dialogFragment.isCancelable = true

                        // Throws ClassCastException if the host activity is not an
                        // AppCompatActivity.
                        dialogFragment.show(
                            (hostActivity as AppCompatActivity).supportFragmentManager,
                            "bustravelsearch"
                        )
                        true
                    } else {
                        false
                    }
                }
                // Opens the same dialog with the same arguments as the touch listener above, so a
                // change to one must be copied to the other.
                holder.textView!!.setOnClickListener {
                    val data = Bundle()
                    data.putString("fromText", "" )
                    data.putString("toText", "" )
                    data.putInt("requestCode", 1064)
                    val dialogFragment = CitySearchDialog()

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dialogFragment.enterTransition = Slide(Gravity.RIGHT)
                        dialogFragment.exitTransition = Slide(Gravity.LEFT)
                    }
                    dialogFragment.arguments = data
                    dialogFragment.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.Theme_AppCompat_Dialog
                    )
                    dialogFragment.cityListener = this
                    dialogFragment.isCancelable = true

                    dialogFragment.show(
                        (hostActivity as AppCompatActivity).supportFragmentManager,
                        "bustravelsearch"
                    )
                }
            } else if (question.type == "gmaps_autofill") {

                // The displayed text is cut to 30 characters plus "..." when the trimmed address
                // is longer than 30. For example, a 45-character address shows as 33 characters.
                // selectedAddress itself keeps the full text.
                if (selectedAddress.trim().length > 30) {
                    holder.editText!!.setText(selectedAddress.substring(0, 30) + "...")
                } else {
                    holder.editText!!.setText(selectedAddress)
                }

                // The action is revealed once a non-blank address has been chosen.
                if (selectedAddress.trim().length > 0) {
                    holder.textView!!.visibility = View.VISIBLE
                }

                // Opens AreaSearchSheet with empty arguments, and the adapter as its callback. The
                // result arrives in onAddressSelected.
                holder.editText!!.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val data = Bundle()

                        val dialogFragment = AreaSearchSheet()

                        dialogFragment.arguments = data
                        dialogFragment.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.Theme_AppCompat_Dialog
                        )
                        dialogFragment.setCallback(this)
                        dialogFragment.isCancelable = true

                        dialogFragment.show(
                            (hostActivity as AppCompatActivity).supportFragmentManager,
                            "areaselect"
                        )
                        true
                    } else {
                        false
                    }
                }
                // Gives the same behaviour as the touch listener above, through a click on the
                // action text.
                holder.textView!!.setOnClickListener {
                    val data = Bundle()

                    val dialogFragment = AreaSearchSheet()

                    dialogFragment.arguments = data
                    dialogFragment.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.Theme_AppCompat_Dialog
                    )
                    dialogFragment.setCallback(this)
                    dialogFragment.isCancelable = true

                    dialogFragment.show(
                        (hostActivity as AppCompatActivity).supportFragmentManager,
                        "areaselect"
                    )
                }
            }
        } else {
            if (holder is QuantityViewHolder) {
                if (question.type == "quantity") {
                    holder.valueEditText!!.visibility = View.VISIBLE
                    // Limits the value field to a numeric keyboard.
                    holder.valueEditText!!.inputType=InputType.TYPE_CLASS_NUMBER
                    holder.unitEditText!!.setText(quantity)
                    holder.unitEditText!!.visibility = View.VISIBLE
                    holder.iconView!!.visibility = View.VISIBLE
                    // With "Others" selected nothing is submitted here. The extra field's watcher
                    // sends count, unit and the extra text instead.
                    if (quantity == "Others") {
                        holder.othersEditText!!.visibility = View.VISIBLE
                    } else {
                        if (quantity.length > 0) {
                            // After a unit pick, the rebind submits "count unit", for example
                            // count "5" and unit "kg" give "5 kg". An empty count or "0" sends
                            // nothing.
                            if (quantityCount.length > 0 && quantityCount != "0") {
                                communicator.onTextSubmitted(quantityCount + " " + quantity)
                            }
                            holder.othersEditText!!.visibility = View.GONE
                        } else {
                            holder.othersEditText!!.visibility = View.GONE
                        }
                    }
                    val log = "AdavancedBestDealFragment===1080" + holder.valueEditText!!.text!!.toString()
                    // Removal has to come before the fields are reassigned below, because after
                    // that the references to the old watchers are lost.
                    holder.valueEditText!!.removeTextChangedListener(primaryTextWatcher)
                    holder.othersEditText!!.removeTextChangedListener(secondaryTextWatcher)
                    primaryTextWatcher = object : TextWatcher {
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

                        // Submits on every edit once a unit exists and the count is not "0".
                        // Typing "12" with unit "kg" sends "1 kg" and then "12 kg".
                        override fun afterTextChanged(s: Editable) {

                            if (holder.valueEditText!!.text != null && holder.valueEditText!!.text!!.length > 0) {
                                val log = "AdavancedBestDealFragment===1081" + holder.valueEditText!!.text!!.toString()
                                quantityCount = holder.valueEditText!!.text!!.toString()
                                if(quantityCount!="0"){
                                    if(quantity.length > 0){
                                        communicator.onTextSubmitted(quantityCount + " " + quantity)

                                    }
                                }


                            }


                        }
                    }
                    secondaryTextWatcher = object : TextWatcher {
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

                        // Sends "count unit extra", for example "3 Others crates". With no count
                        // typed yet, the string starts with a space.
                        override fun afterTextChanged(s: Editable) {

                            if (holder.othersEditText!!.text != null && holder.othersEditText!!.text!!.length > 0) {
                                val log = "AdavancedBestDealFragment===1081" + holder.othersEditText!!.text!!.toString()
                                communicator.onTextSubmitted(
                                    quantityCount + " " + quantity + " " + holder.othersEditText!!.text!!.toString()
                                )

                            }


                        }
                    }
                    holder.valueEditText!!.addTextChangedListener(primaryTextWatcher)
                    holder.othersEditText!!.addTextChangedListener(secondaryTextWatcher)

                    // Hides the keyboard, then opens the unit popup anchored to this field, and
                    // consumes ACTION_DOWN.
                    holder.unitEditText!!.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            HomepageHelper.hideKeyboard(hostActivity)

                            buildQuantityPopup(v)
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates a layout by view type. Checkbox questions reuse the radio layout and
     * RadioViewHolder, so they bind and report exactly like single-choice radio rows.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_RADIO) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.abd_row, parent, false)
            RadioViewHolder(view)
        } else if (viewType == TYPE_CHECKBOX) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.abd_row, parent, false)
            RadioViewHolder(view)
        } else if (viewType == TYPE_CALENDAR) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.abd_cal, parent, false)
            CalendarViewHolder(view)
        } else if (viewType == TYPE_FREETEXT) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.advanced_other_vs, parent, false)
            FreeTextViewHolder(view)
        } else if (viewType == TYPE_AUTOSUGGEST) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.abd_city, parent, false)
            AutoSuggestViewHolder(view)
        } else if (viewType == TYPE_GMAPS_AUTOFILL) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.abd_area, parent, false)
            AutoSuggestViewHolder(view)
        } else if (viewType == TYPE_QUANTITY) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.advanced_quantity_vs, parent, false)
            QuantityViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.footer_layout_vs, parent, false)
            DefaultViewHolder(view)
        }
    }

    /**
     * Wraps the footer layout, and onBindViewHolder binds nothing to it.
     */
    class DefaultViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * The explicit casts throw ClassCastException if checkmark or subfiltertext in abd_row are not
     * a RadioButton and a JdCustomTextView.
     */
    inner class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.mainlay)
        val radioButton: RadioButton
        val titleView: JdCustomTextView

        init {
            radioButton = itemView.findViewById<View>(R.id.checkmark) as RadioButton
            titleView = itemView.findViewById<View>(R.id.subfiltertext) as JdCustomTextView
        }
    }


    /**
     * editText comes from R.id.freeText and is the only view kept as a field. Binding dereferences
     * it with !!, so the layout must contain that id.
     */
    inner class FreeTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val editText: JDCustomEditText?

        init {
            val freeTextLayout: RelativeLayout = itemView.findViewById(R.id.main_Lay)
            editText = itemView.findViewById(R.id.freeText)
            val freeText: JdCustomTextView? = itemView.findViewById(R.id.freeText_rl)
            val actionButton: JdCustomTextView? = itemView.findViewById(R.id.actionButton)
            val labelText: JdCustomTextView? = itemView.findViewById(R.id.labelText)
            itemView.findViewById<View>(R.id.bgView)
            val img: AppCompatImageView? = itemView.findViewById(R.id.img)
            val bottomText: JDCustomEditText? = itemView.findViewById(R.id.bottomText)
        }
    }

    /**
     * editText comes from freeText_rl and textView from actionButton. Both are nullable but are
     * dereferenced with !! during binding.
     */
    inner class AutoSuggestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val editText: JDCustomEditText?
        val textView: JdCustomTextView?

        init {
            val freeTextLayout: RelativeLayout = itemView.findViewById(R.id.main_Lay)
            editText = itemView.findViewById(R.id.freeText_rl)
            textView = itemView.findViewById(R.id.actionButton)
        }
    }

    /**
     * Holds the value field (freeText), the unit field (freeText_rl), an icon (img) and the
     * "Others" field (bottomText). All four are used with !! in the quantity branch.
     */
    inner class QuantityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val valueEditText: JDCustomEditText? = itemView.findViewById(R.id.freeText)
        val unitEditText: JDCustomEditText?
        val iconView: AppCompatImageView?
        val othersEditText: JDCustomEditText?

        init {
            val freeTextLayout: RelativeLayout = itemView.findViewById(R.id.main_Lay)
            unitEditText = itemView.findViewById(R.id.freeText_rl)
            iconView = itemView.findViewById(R.id.img)
            othersEditText = itemView.findViewById(R.id.bottomText)
        }
    }

    /**
     * Keeps no views as fields, and onBindViewHolder does nothing for this holder.
     */
    inner class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val freeTextLayout: RelativeLayout = itemView.findViewById(R.id.main_Lay)
            val editText: JdCustomTextView? = itemView.findViewById(R.id.dateText)
            val textView: JdCustomTextView? = itemView.findViewById(R.id.actionButton)
        }
    }


    /**
     * The full formatted address from onAddressSelected. While it is blank, the area row keeps its
     * action hidden.
     */
    private var selectedAddress: String = ""
    /**
     * Called from outside for the date entry. It stores the string, rebinds the list and forwards
     * the date unchanged to the communicator.
     */
    fun setSelectedDate(date: String) {
        selectedDate = date
        notifyDataSetChanged()
        communicator.onTextSubmitted(selectedDate)
    }

    private var selectedDate: String = ""
    /**
     * The city name from onOffer. While it is blank, the city row keeps its action text hidden.
     */
    private var busValue: String = ""
    /**
     * Refers to the same object as activity. It is used for the fragment manager casts and for
     * hiding the keyboard.
     */
    private val hostActivity: Activity
    /**
     * Runs during construction, before any bind or callback can read hostActivity.
     */
    init {
        hostActivity = context
    }
}
