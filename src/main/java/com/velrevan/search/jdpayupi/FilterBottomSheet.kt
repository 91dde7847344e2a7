/*
 * Bottom-sheet dialog that collects order filters (status, category and a start/end date range)
 * and reports them as a JSON array string. Every input goes through putFilter into the ordered
 * filters map, which also refreshes the apply button. onApplyClick turns that map into one JSON
 * object with status, catagory, startdate and enddate, passes it to the callback set through
 * setCallback, then dismisses. A previous choice can be preloaded from a "subFilter" argument of
 * the same shape, which onCreateView replays through the same setters once the views exist.
 * Category comes back from CategoryBottomSheetFragment via onCategorySelected, and dates from
 * CalenderActivity via onActivityResult.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.calendar.CalenderActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.movieresultpage.MonthNames
import com.peldelia.android.R
import `in`.juspay.hypersdk.R as JuspayR
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements FilterCallback so it can register itself with CategoryBottomSheetFragment;
 * onCategorySelected is the method that feeds this sheet.
 */
class FilterBottomSheet : BottomSheetDialogFragment(), FilterCallback {

    private var rootView: View? = null
    private var closeButton: ImageView? = null
    private var applyButton: TextView? = null
    private var titleView: TextView? = null
    private var checkInEdit: EditText? = null
    private var checkOutEdit: EditText? = null
    private var statusOneTab: TextView? = null
    private var statusTwoTab: TextView? = null
    private var statusThreeTab: TextView? = null
    private var categoryEdit: EditText? = null

    /**
     * Keyed by the companion constants. It stays null until the first putFilter, and empty values
     * are removed rather than stored, so a size above zero means at least one filter is really
     * set.
     */
    private var filters: LinkedHashMap<String?, String?>? = null
    /**
     * Receiver of the final JSON string; if it was never set, applying only dismisses the sheet.
     */
    private var callback: FilterCallback? = null

    /**
     * Current check-in and check-out handed to the calendar on every launch. They are seeded in
     * initViews from HomepageUtils.getDateInStr and later replaced by setDate with yyyy-MM-dd
     * strings.
     */
    private var checkInDate = ""
    private var checkOutDate = ""
    /**
     * Shared by both date fields, so either launch returns through the same branch of
     * onActivityResult.
     */
    private val dateRequestCode = 65

    /**
     * Needs rootView already inflated. It resolves every view and wires each click to its handler,
     * and must finish before restoreSubFilter or any setter touches these fields.
     */
    private fun initViews() {
        try{
            checkInDate = HomepageUtils.getDateInStr(true)
            checkOutDate = HomepageUtils.getDateInStr(false)

            closeButton = rootView!!.findViewById(R.id.image)

            titleView = rootView!!.findViewById(R.id.tripholiday)
            titleView!!.text = VectorApp.getInstance().getResources().getString(R.string.passbook)

            checkInEdit = rootView!!.findViewById(R.id.editcheckin)
            checkOutEdit = rootView!!.findViewById(R.id.editcheckout)
            categoryEdit = rootView!!.findViewById(R.id.category)
            statusOneTab = rootView!!.findViewById(R.id.done)
            statusTwoTab = rootView!!.findViewById(R.id.pending)
            statusThreeTab = rootView!!.findViewById(R.id.cancelled)
            applyButton = rootView!!.findViewById(R.id.fl_order)

            closeButton!!.setOnClickListener(View.OnClickListener { onCloseClick(it) })
            applyButton!!.setOnClickListener(View.OnClickListener { onApplyClick(it) })
            statusTwoTab!!.setOnClickListener(View.OnClickListener { onStatusTwoClick(it) })
            statusThreeTab!!.setOnClickListener(View.OnClickListener { onStatusThreeClick(it) })
            statusOneTab!!.setOnClickListener(View.OnClickListener { onStatusOneClick(it) })
            categoryEdit!!.setOnClickListener(View.OnClickListener { onCategoryClick(it) })
            checkInEdit!!.setOnClickListener(View.OnClickListener { onCheckInClick(it) })
            checkOutEdit!!.setOnClickListener(View.OnClickListener { onCheckOutClick(it) })
        }catch (e:Exception){
            e.printStackTrace();
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set here, before onCreateDialog builds the dialog, to take effect.
        setStyle(STYLE_NORMAL, 2131951886)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expanding waits for the show listener, when the sheet container inside the dialog can be
        // found.
        dialog.setOnShowListener(DialogInterface.OnShowListener { show: DialogInterface? ->
            expandBottomSheet(
                show
            )
        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // A second onCreateView on the same instance returns the existing tree. The views keep
            // their current selections, and initViews and restoreSubFilter run only on first
            // inflation.
            if (null != rootView) {
                (rootView!!.parent as? ViewGroup)?.removeView(rootView)
                return rootView
            }

            rootView = inflater.inflate(R.layout.fragment_jd_pay_passbook_filter, container, false)
            initViews()
            // Must follow initViews, because replaying the saved filter calls setters that write
            // to the views.
            restoreSubFilter()
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    /**
     * Builds a single filter object from the map. Example: with only status "3" set, the callback
     * receives [{"status":"3","catagory":null,"startdate":null,"enddate":null}].
     */
    private fun onApplyClick(view: View?) {
        val filterObject = JSONObject()
        if (null != filters && filters!!.size > 0) {
            // Each field falls back to JSONObject.NULL, so the object always carries all four
            // keys. These names are the ones restoreSubFilter reads, so the output can later be
            // passed back in as subFilter.
            if (filters!!.containsKey(STATUS_KEY)) {
                filterObject.put("status", filters!!.get(STATUS_KEY))
            } else {
                filterObject.put("status", JSONObject.NULL)
            }
            if (filters!!.containsKey(CATEGORY_KEY)) {
                filterObject.put("catagory", filters!!.get(CATEGORY_KEY))
            } else {
                filterObject.put("catagory", JSONObject.NULL)
            }
            if (filters!!.containsKey(START_DATE_KEY)) {
                filterObject.put("startdate", filters!!.get(START_DATE_KEY))
            } else {
                filterObject.put("startdate", JSONObject.NULL)
            }
            if (filters!!.containsKey(END_DATE_KEY)) {
                filterObject.put("enddate", filters!!.get(END_DATE_KEY))
            } else {
                filterObject.put("enddate", JSONObject.NULL)
            }
        } else {
            filterObject.put("status", JSONObject.NULL)
            filterObject.put("catagory", JSONObject.NULL)
            filterObject.put("startdate", JSONObject.NULL)
            filterObject.put("enddate", JSONObject.NULL)
        }

        // The one-element array is the shape restoreSubFilter expects, since it reads only index
        // 0.
        val filterArray = JSONArray()
        filterArray.put(filterObject)
        if (null != callback) {
            // Runs before dismiss, while the fragment is still attached.
            callback!!.onFiltersApplied(filterArray.toString(), false)
        }
        dismiss()
    }

    /**
     * Opens the category picker as a second sheet and preselects the current category through the
     * "selection" argument. The choice returns through onCategorySelected because this sheet
     * passes itself as the picker's callback.
     */
    private fun onCategoryClick(view: View?) {
        val fragment = CategoryBottomSheetFragment()

        // android.transition.Slide exists only from API 21 on, so older devices get no
        // transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(Slide(Gravity.LEFT))
            fragment.setExitTransition(Slide(Gravity.RIGHT))
        }

        val categoryBundle = Bundle()
        if (null != filters) {
            // When a map exists but has no category, the argument is stored as null.
            categoryBundle.putString("selection", filters!!.get(CATEGORY_KEY))
        }
        fragment.setArguments(categoryBundle)

        fragment.setCallback(this)
        // Requires the host to be an AppCompatActivity; the picker is shown on the activity's
        // fragment manager rather than as a child of this sheet.
        fragment.show((activity as AppCompatActivity?)!!.getSupportFragmentManager(), "dialog")
    }

    override fun onCategorySelected(category: String) {
        setCategory(category)
    }

    /**
     * Each status tab sends its fixed code to selectStatus, which toggles that status on or off.
     */
    private fun onStatusOneClick(view: View?) {
        selectStatus("1")
    }

    private fun onStatusTwoClick(view: View?) {
        selectStatus("2")
    }

    private fun onStatusThreeClick(view: View?) {
        selectStatus("3")
    }

    /**
     * Both date fields launch the same calendar with the current check-in and check-out, differing
     * only in the dateType extra. Whichever field was tapped, the result sets both dates.
     */
    private fun onCheckInClick(view: View?) {
        val intent = Intent(activity, CalenderActivity::class.java)
        intent.putExtra("IntentActivity", "JdPayFilter")
        try {
            intent.putExtra("dateType", "departure")
        } catch (e: Exception) {
        }
        intent.putExtra("checkin", checkInDate)
        intent.putExtra("checkout", checkOutDate)
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, dateRequestCode)
        activity!!.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)
    }

    /**
     * Applies any result that carries data for dateRequestCode. The checkIndate and checkOutdate
     * extras must both hold Date values, or the casts throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == dateRequestCode && data != null) {
            val checkInDate = data.getSerializableExtra("checkIndate") as Date
            val checkInDateString =
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(checkInDate)
            setDate(START_DATE_KEY, checkInDateString)

            val checkOutDate = data.getSerializableExtra("checkOutdate") as Date
            val checkOutDateString =
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(checkOutDate)
            setDate(END_DATE_KEY, checkOutDateString)
        }
    }

    private fun onCheckOutClick(view: View?) {
        val intent = Intent(activity, CalenderActivity::class.java)
        intent.putExtra("IntentActivity", "JdPayFilter")
        try {
            intent.putExtra("dateType", "return")
        } catch (e: Exception) {
        }
        intent.putExtra("checkin", checkInDate)
        intent.putExtra("checkout", checkOutDate)
        startActivityForResult(intent, dateRequestCode)
        activity!!.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)
    }

    /**
     * Forces the sheet fully open so every filter field shows without dragging; the sheet is found
     * by the design_bottom_sheet id.
     */
    private fun expandBottomSheet(di: DialogInterface?) {
        val d = di as BottomSheetDialog?
        val sheet = d!!.findViewById<View?>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from<View?>(sheet!!).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Replays a JSON array string from the "subFilter" argument, as built by onApplyClick, through
     * the same setters a tap would use. Only the first element is read. Keys match
     * case-insensitively, other keys are ignored and empty values are skipped. A malformed string
     * is caught and logged, and any fields set before the failure stay applied.
     */
    private fun restoreSubFilter() {
        val bundle = this.arguments
        if (null != bundle) {
            if (bundle.containsKey("subFilter")) {
                try {
                    var subFilterString =
                        arguments!!.getString("subFilter")
                    if (HomepageUtils.isNonEmpty(subFilterString)) {
                        val subFilterArray = JSONArray(subFilterString)
                        if (subFilterArray.length() > 0) {
                            val subFilter = subFilterArray.getJSONObject(0)
                            if (subFilter.length() > 0) {
                                val keys = subFilter.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    if (key.equals("status", ignoreCase = true)) {
                                        if (HomepageUtils.isNonEmpty(subFilter.getString(key))) {
                                            // filters holds no status at this point, so a single
                                            // status key selects the tab instead of toggling it
                                            // off.
                                            selectStatus(subFilter.getString(key))
                                        }
                                    }
                                    else if (key.equals("catagory", ignoreCase = true)) {
                                        if (HomepageUtils.isNonEmpty(subFilter.getString(key))) {
                                            setCategory(subFilter.getString(key))
                                        }
                                    }
                                    else if (key.equals("startdate", ignoreCase = true)) {
                                        if (HomepageUtils.isNonEmpty(subFilter.getString(key))) {
                                            setDate(START_DATE_KEY, subFilter.getString(key))
                                        }
                                    }
                                    else if (key.equals("enddate", ignoreCase = true)) {
                                        if (HomepageUtils.isNonEmpty(subFilter.getString(key))) {
                                            setDate(END_DATE_KEY, subFilter.getString(key))
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called after every putFilter. The button is enabled exactly when the map holds at least one
     * entry, and it gets the matching background for the enabled or disabled look.
     */
    private fun updateApplyButton() {
        if (null != filters && filters!!.size > 0) {
            applyButton!!.isEnabled = true
            HomepageUtils.applyBackground(
                VectorApp.getInstance(),
                applyButton,
                R.drawable.button_two_sided_drawable
            )
        } else {
            applyButton!!.isEnabled = false
            HomepageUtils.applyBackground(
                VectorApp.getInstance(),
                applyButton,
                2131231096
            )
        }
    }

    /**
     * First resets all three tabs to the plain background and colour, then highlights the tapped
     * tab unless it matches the stored status. Example: with "2" stored, tapping 2 leaves every
     * tab plain and removes the key, while tapping 3 highlights tab three and stores "3". A code
     * other than 1 to 3 clears every highlight but leaves the stored status unchanged.
     */
    private fun selectStatus(status: String?) {
        HomepageUtils.applyBackground(
            VectorApp.getInstance(),
            statusOneTab,
            2131231126
        )
        statusOneTab!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099797))
        HomepageUtils.applyBackground(
            VectorApp.getInstance(),
            statusTwoTab,
            2131231126
        )
        statusTwoTab!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099797))
        HomepageUtils.applyBackground(
            VectorApp.getInstance(),
            statusThreeTab,
            2131231126
        )
        statusThreeTab!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099797))

        // Tapping the status that is already selected clears it
        when (status) {
            "1" -> if (null != filters && filters!!.containsKey(STATUS_KEY) && "1" == filters!!.get(
                    STATUS_KEY
                )
            ) {
                putFilter(STATUS_KEY, "")
            } else {
                HomepageUtils.applyBackground(
                    VectorApp.getInstance(),
                    statusOneTab,
                    2131231125
                )
                statusOneTab!!.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        JuspayR.color.white
                    )
                )
                putFilter(STATUS_KEY, "1")
            }
            "2" -> if (null != filters && filters!!.containsKey(STATUS_KEY) && "2" == filters!!.get(
                    STATUS_KEY
                )
            ) {
                putFilter(STATUS_KEY, "")
            } else {
                HomepageUtils.applyBackground(
                    VectorApp.getInstance(),
                    statusTwoTab,
                    2131231125
                )
                statusTwoTab!!.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        JuspayR.color.white
                    )
                )
                putFilter(STATUS_KEY, "2")
            }
            "3" -> if (null != filters && filters!!.containsKey(STATUS_KEY) && "3" == filters!!.get(
                    STATUS_KEY
                )
            ) {
                putFilter(STATUS_KEY, "")
            } else {
                HomepageUtils.applyBackground(
                    VectorApp.getInstance(),
                    statusThreeTab,
                    2131231125
                )
                statusThreeTab!!.setTextColor(
                    ContextCompat.getColor(
                        VectorApp.getInstance(),
                        JuspayR.color.white
                    )
                )
                putFilter(STATUS_KEY, "3")
            }
        }
    }

    /**
     * Updates the visible text and the map together; an empty category removes the key while the
     * field shows the empty text.
     */
    private fun setCategory(category: String?) {
        categoryEdit!!.setText(category)
        putFilter(CATEGORY_KEY, category)
    }

    /**
     * Stores the raw yyyy-MM-dd string as the filter and as the date for the next calendar launch,
     * then displays it as day, month name and year. Any key other than END_DATE_KEY is treated as
     * the start date.
     */
    private fun setDate(keyId: String?, dateDisplay: String) {
        putFilter(keyId, dateDisplay)
        val calendar = Calendar.getInstance()
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            // Parsing lets the fields below be read: indexes 5, 2 and 1 are Calendar.DAY_OF_MONTH,
            // MONTH and YEAR, and the zero-based MONTH indexes the months array directly. If
            // parsing fails, the calendar keeps the current time, so today is shown while the
            // unparsed string stays stored.
            calendar.time = format.parse(dateDisplay.trim { it <= ' ' })
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Shown as "day Month, year"
        val formatedDateTextView = calendar[5].toString() + " " + (MonthNames().months)[calendar[2]
        ] + ", " + calendar[1].toString()
        // Only END_DATE_KEY updates the check-out side; every other key updates check-in.
        if (END_DATE_KEY == keyId) {
            checkOutDate = dateDisplay
            checkOutEdit!!.setText(formatedDateTextView)
        } else {
            checkInDate = dateDisplay
            checkInEdit!!.setText(formatedDateTextView)
        }
    }


    /**
     * The only write path to filters. It creates the map on first use and stores values
     * HomepageUtils.isNonEmpty accepts. It removes the key for any other value, so the map never
     * holds blanks, and then refreshes the apply button.
     */
    private fun putFilter(key: String?, value: String?) {
        try{
        if (null == filters) {
            filters = LinkedHashMap<String?, String?>()
        }

        if (HomepageUtils.isNonEmpty(value)) {
            filters!!.put(key, value)
        } else {
            filters!!.remove(key)
        }
        updateApplyButton()
    }catch (e: Exception){
        e.printStackTrace()
    }
    }

    /**
     * Held only in this instance's field; onApplyClick reports to whichever callback is set when
     * apply is tapped.
     */
    fun setCallback(callback: FilterCallback) {
        this.callback = callback
    }

    override fun onFilterSelected(docID: String, compname: String) {
    }

    override fun onFiltersApplied(value: String, showData: Boolean) {
    }

    override fun retry() {
    }

    override fun getSearchQuery(): String {
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

     companion object {
        /**
         * Internal map keys only. onApplyClick and restoreSubFilter translate them to and from the
         * JSON field names.
         */
        private val START_DATE_KEY: String = "FILTER_START_DATE"
        private val END_DATE_KEY: String = "FILTER_END_DATE"
        private val CATEGORY_KEY: String = "FILTER_CATEGORY"
        private val STATUS_KEY: String = "FILTER_STATUS"
    }
}
