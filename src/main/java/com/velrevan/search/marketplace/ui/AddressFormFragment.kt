/*
 * A fragment that shows an address entry form, binds its fields and pre-fills them from saved user
 * preferences, from a SavedAddress passed as "editdata", and from reverse-geocoding a
 * latitude/longitude pair. onCreateView inflates the layout into mView, then calls init, which
 * looks up every view through mView and reads editdata from the arguments. Only after that does it
 * call updateAddressFromCoordinates, which writes into the fields init bound. The isFormValid
 * getter paints every failing row red, and FieldWatcher paints a row back to grey as soon as its
 * field is edited. A radio group keeps addressType at 1, 2 or 3, and type 3 swaps the radio row
 * for a free-text block.
 */
package com.velrevan.search.marketplace.ui

import android.app.Dialog
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.velrevan.search.JDCustomEditText
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.eraserMap.ResultModels.DirectionModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.webview.PrefUtil

class AddressFormFragment : Fragment() {

    /**
     * Root of the inflated layout; every findViewById in init goes through it, so it must be
     * assigned before init runs.
     */
    private var mView: View? = null

    /**
     * Row containers from here down to containerView are what the *Row getters return; isFormValid
     * paints them red and FieldWatcher restores grey.
     */
    private var addressView: View? = null

    private var editNumberView: View? = null

    private var stateView: View? = null

    private var pincodeView: View? = null

    private var cityView: View? = null

    private var nameView: View? = null

    private var otherAddressView: View? = null

    private var containerView: View? = null

    private var mAddressEditText: JDCustomEditText? = null

    private var mNameEditText: JDCustomEditText? = null

    private var mPhoneNumberEditText: JDCustomEditText? = null

    private var mState: JDCustomEditText? = null

    private var pincode: JDCustomEditText? = null

    private var city: JDCustomEditText? = null

    private var other_addrs_type: JDCustomEditText? = null

    private var salutationInput: JDCustomEditText? = null

    private var sub: TextView? = null

    private var mLocationButton: TextView? = null

    private var change_location: TextView? = null

    private var other_block: LinearLayout? = null

    private var radiobtn: LinearLayout? = null

    private var mAddressTypeRadioGroup: RadioGroup? = null

    private var jd_address_type_home_radio: RadioButton? = null

    private var jd_address_type_work_radio: RadioButton? = null

    private var jd_address_type_other_radio: RadioButton? = null

    /**
     * Index into salutationArray (0 = Mr, 1 = Mrs, 2 = Ms), set by the edit pre-fill and by the
     * salutation popup menu.
     */
    private var salutationPos: Int? = null

    private var progressDialog: Dialog? = null

    /**
     * Address type code: 1 home, 2 work, 3 other; isFormValid requires the custom type text only
     * when this is 3.
     */
    private var addressType: Int? = null

    /**
     * Assigned only inside the radio-group listener, alongside addressType.
     */
    private lateinit var addressTypeLabel: String

    /**
     * Address being edited, read from the "editdata" argument in init; when non-null it drives the
     * pre-fill and supplies the coordinates for geocoding.
     */
    private var editdata: SavedAddress? = null

    /**
     * isFormValid treats a null value here as an invalid city row.
     */
    private var mCurrentLocationModel: DirectionModel? = null

    /**
     * Created on the first reverse lookup and reused for later ones.
     */
    private var geocoder: Geocoder? = null

    /**
     * Salutation strings, indexed by salutationPos.
     */
    private var salutationArray: ArrayList<String> = SalutationList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the lower form fields
        // can still be scrolled into view.
        activity!!.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mView = inflater.inflate(R.layout.modularservices_layout_addressfrm, container, false)

        // Must come after inflation, because it finds views in mView, and before geocoding,
        // because it sets editdata.
        init()


        try {

            val bundle = arguments

            if (bundle != null) {
                // In edit mode the coordinates come from editdata. Otherwise both "lat" and "lng"
                // string arguments must be non-blank after trimming, so "lat" = " " skips the
                // lookup entirely.
                if (editdata != null) {
                    updateAddressFromCoordinates(editdata!!.latitude, editdata!!.longitude)
                } else {
                    if (bundle.getString("lat") != null && bundle.getString("lng") != null &&
                            bundle.getString("lat")!!.trim().length > 0 && bundle.getString("lng")!!.trim().length > 0) {
                        updateAddressFromCoordinates(bundle.getString("lat"), bundle.getString("lng"))
                    }
                }

            }
        } catch (e: Exception) {

        }


        return mView
    }

    private fun init() {
        // Reads the optional arguments; of these, only editdata is kept in a field.
        if (arguments != null) {
            val bundle = arguments

            if (bundle!!.containsKey("CITY")) {
                val mCityName = bundle.getString("CITY")
            }
            if (bundle!!.containsKey("AREA")) {
                val mAreaName = bundle.getString("AREA")
            }

            if (bundle.containsKey("oid")) {
                val oid = bundle.getString("oid")
            }

            if (bundle.containsKey("mNcatid")) {
                val mNcatid = bundle.getString("mNcatid")
            }


            if (bundle!!.containsKey("changeAddress")) {

                val changeAddress = bundle.getBoolean("changeAddress", false)
            }

            if (bundle!!.containsKey("editdata")) {

                // containsKey guards against a missing key, but the unchecked cast throws if the
                // stored value is some other type.
                editdata = bundle.getSerializable("editdata") as SavedAddress
            }
        }

        // Built once per view with the loading text, then made non-cancelable if a dialog was
        // returned.
        progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().resources.getString(R.string.wait_loading))
        if (progressDialog != null)
            progressDialog!!.setCancelable(false)


        containerView = mView!!.findViewById(R.id.dummy_view)

        mNameEditText = mView!!.findViewById<View>(R.id.name) as JDCustomEditText
        // The name field only accepts input passing HomepageUtils' alphabetic filter.
        mNameEditText!!.setFilters(arrayOf<InputFilter>(HomepageUtils.alphabeticInputFilter(mNameEditText!!)))
        mNameEditText!!.addTextChangedListener(FieldWatcher(mNameEditText!!))


        mAddressEditText = mView!!.findViewById<View>(R.id.address_2) as JDCustomEditText
        // Each editable field gets its own FieldWatcher, which matches on the field's view id to
        // decide which row to clear.
        mAddressEditText!!.addTextChangedListener(FieldWatcher(mAddressEditText!!))


        mPhoneNumberEditText = mView!!.findViewById<View>(R.id.number) as JDCustomEditText
        mPhoneNumberEditText!!.addTextChangedListener(FieldWatcher(mPhoneNumberEditText!!))

        mState = mView!!.findViewById<View>(R.id.state) as JDCustomEditText
        mState!!.addTextChangedListener(FieldWatcher(mState!!))

        pincode = mView!!.findViewById<View>(R.id.pincode) as JDCustomEditText
        pincode!!.addTextChangedListener(FieldWatcher(pincode!!))

        city = mView!!.findViewById<View>(R.id.city) as JDCustomEditText
        city!!.addTextChangedListener(FieldWatcher(city!!))

        other_addrs_type = mView!!.findViewById<View>(R.id.other_addrs_type) as JDCustomEditText
        other_addrs_type!!.addTextChangedListener(FieldWatcher(other_addrs_type!!))


        sub = mView!!.findViewById<View>(R.id.sub) as TextView
        mLocationButton = mView!!.findViewById<View>(R.id.location_btn) as TextView
        change_location = mView!!.findViewById<View>(R.id.change_location) as TextView
        other_block = mView!!.findViewById<View>(R.id.other_block) as LinearLayout
        mAddressTypeRadioGroup = mView!!.findViewById<View>(R.id.jd_address_type_radio_group) as RadioGroup
        jd_address_type_home_radio = mView!!.findViewById<View>(R.id.jd_address_type_home_radio) as RadioButton
        jd_address_type_work_radio = mView!!.findViewById<View>(R.id.jd_address_type_work_radio) as RadioButton
        jd_address_type_other_radio = mView!!.findViewById<View>(R.id.jd_address_type_other_radio) as RadioButton




        salutationInput = mView!!.findViewById<JDCustomEditText>(R.id.salutation)
        salutationInput!!.addTextChangedListener(FieldWatcher(salutationInput!!))

        val salutationdrop = mView!!.findViewById<Spinner>(R.id.spinner_salutation)
        radiobtn = mView!!.findViewById<LinearLayout>(R.id.radiobtn)


        addressView = mView!!.findViewById(R.id.addressView2)
        editNumberView = mView!!.findViewById(R.id.number_layout)
        stateView = mView!!.findViewById(R.id.jd_state_container)
        pincodeView = mView!!.findViewById(R.id.jd_pincode_container)
        cityView = mView!!.findViewById(R.id.jd_city_container)
        nameView = mView!!.findViewById(R.id.salutationName)
        otherAddressView = mView!!.findViewById(R.id.jd_other_addrs_container)



        try {

            // Pre-fills the name and salutation from stored preferences under keys "jd_user_name"
            // and "jd_user_salution"; any failure is printed and ignored.
            if (HomepageUtils.isNonEmpty(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""))) {
                mNameEditText!!.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""))
            }
            if (HomepageUtils.isNonEmpty(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_salution", ""))) {
                salutationInput!!.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_salution", ""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // A stored salutation found in salutationArray keeps its index; otherwise the salutation
        // is set to "Mr" with index 0. The edit block below may replace both.
        salutationPos = salutationArray.indexOf(salutationInput!!.text.toString())
        if (salutationPos!! < 0) {
            salutationInput!!.setText("Mr")
            salutationPos = 0
        }

        if (editdata != null) {
            mNameEditText!!.setText(editdata!!.fullName)
            mState!!.setText(editdata!!.landmark)
            mPhoneNumberEditText!!.setText(editdata!!.addressLine)
            pincode!!.setText(editdata!!.postalCode)

            // Maps the stored salutation to an index: "Mr" gives 0, "Mrs" gives 1, and any other
            // value, for example "Ms", gives 2.
            if (editdata!!.salutation == "Mr") {
                salutationPos = 0
            } else if (editdata!!.salutation == "Mrs") {
                salutationPos = 1
            } else {
                salutationPos = 2
            }

            // Cleared first so the edit value replaces the default "Mr" rather than being appended
            // to it.
            salutationInput!!.text!!.clear()
            salutationInput!!.setText(editdata!!.salutation)

            city!!.setText(editdata!!.city)

            // These checks run before the radio listener is attached below, so addressType is
            // assigned here directly. "1" selects home, "2" selects work, and any other value
            // selects other and reveals the custom type block.
            if (editdata!!.addressType == "1") {
                jd_address_type_home_radio!!.isChecked = true
                addressType = 1
            } else if (editdata!!.addressType == "2") {
                jd_address_type_work_radio!!.isChecked = true
                addressType = 2
            } else {
                jd_address_type_other_radio!!.isChecked = true
                addressType = 3

                setCustomTypeVisible(true)
            }
        }

        // Maps the checked button to a type code and label; choosing "other" hides the radio row
        // and shows the free-text block.
        mAddressTypeRadioGroup!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.jd_address_type_home_radio -> {
                    addressType = 1
                    addressTypeLabel = "Home"
                }
                R.id.jd_address_type_work_radio -> {
                    addressType = 2
                    addressTypeLabel = "Work"
                }
                R.id.jd_address_type_other_radio -> {
                    addressType = 3
                    addressTypeLabel = "Other"

                    setCustomTypeVisible(true)
                }
            }
        }

        // Restores the other row to grey and calls setCustomTypeVisible(false), which brings back
        // the radio choices.
        change_location!!.setOnClickListener {
            otherAddressView!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_iv_new))
            setCustomTypeVisible(false)
        }


        try {
            // Tapping the salutation field opens the menu_drop_salutation popup. Each item sets
            // salutationPos and writes the matching entry, so Mrs gives index 1 and text "Mrs".
            salutationInput!!.setOnClickListener { v ->
                val popup = PopupMenu(activity, salutationInput)

                popup.inflate(R.menu.menu_drop_salutation)

                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.Mr ->
                            try {
                                salutationPos = 0
                                salutationInput!!.setText(salutationArray[salutationPos!!])

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        R.id.Mrs -> {
                            salutationPos = 1
                            salutationInput!!.setText(salutationArray[salutationPos!!])
                        }
                        R.id.Ms -> {
                            salutationPos = 2
                            salutationInput!!.setText(salutationArray[salutationPos!!])
                        }
                    }
                    true
                }

                popup.show()
            }
        } catch (e: Exception) {

        }


        mLocationButton!!.setOnClickListener {


        }

        // The submit view starts hidden. When clicked, it shows the complete_form toast if
        // validation fails and otherwise calls submitForm.
        sub!!.visibility = View.GONE
        sub!!.setOnClickListener {
            if (!isFormValid) {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().resources.getString(R.string.complete_form))
            } else
                submitForm()
        }

        //set default
        jd_address_type_home_radio!!.isChecked = true
    }

    /**
     * These getters expose the row containers that isFormValid and FieldWatcher recolour.
     */
    val contactRow: View?
        get() = editNumberView

    val stateRow: View?
        get() = stateView

    val addressRow: View?
        get() = addressView

    val nameRow: View?
        get() = nameView

    val otherRow: View?
        get() = otherAddressView

    val pincodeRow: View?
        get() = pincodeView

    val cityRow: View?
        get() = cityView

    /**
     * Checks every rule without stopping early, so one call marks all failing rows red at once,
     * and returns true only if none failed. The getter therefore changes the UI each time it is
     * read. The city row needs city text plus non-empty area, city and state in
     * mCurrentLocationModel. The name row needs both salutation and name, and the other-type text
     * counts only when addressType is 3.
     */
    val isFormValid: Boolean
        get() {
            var isValid = true

            if (!HomepageUtils.isNonEmpty(mAddressEditText!!.text.toString())) {
                addressRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                isValid = false
            }

            if (!HomepageUtils.isNonEmpty(mPhoneNumberEditText!!.text.toString())) {
                contactRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                isValid = false
            }

            if (!HomepageUtils.isNonEmpty(mState!!.text.toString())) {
                stateRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                isValid = false
            }

            if (!HomepageUtils.isNonEmpty(pincode!!.text.toString())) {
                pincodeRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                isValid = false
            } else if (pincode!!.text.toString().length != 6) {
                pincodeRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                isValid = false
            }

            if (mCurrentLocationModel != null) {
                if (!HomepageUtils.isNonEmpty(city!!.text.toString()) || !HomepageUtils.isNonEmpty(mCurrentLocationModel!!.area)
                        || !HomepageUtils.isNonEmpty(mCurrentLocationModel!!.city) || !HomepageUtils.isNonEmpty(mCurrentLocationModel!!.state)) {
                    cityRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                    isValid = false
                }
            } else {
                cityRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                isValid = false
            }

            if (!HomepageUtils.isNonEmpty(salutationInput!!.text.toString()) || !HomepageUtils.isNonEmpty(mNameEditText!!.text.toString())) {
                nameRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                isValid = false
            }

            if (addressType == 3) {
                if (!HomepageUtils.isNonEmpty(other_addrs_type!!.text.toString())) {
                    otherRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_td))
                    isValid = false
                }
            }

            return isValid
        }


    /**
     * Parses both strings to doubles and asks the geocoder for at most one address, then fills the
     * address line, city, state and pincode from the first result. Null or unparsable coordinates
     * throw inside the try, so the error is printed and the fields stay as they were. An empty
     * result list also leaves them unchanged.
     */
    fun updateAddressFromCoordinates(lat: String?, lng: String?) {
        try {
            if (geocoder == null) {
                geocoder = Geocoder(requireContext())
            }
            val addresses = geocoder!!.getFromLocation(lat!!.toDouble(), lng!!.toDouble(), 1) as List<Address>

            if (addresses.size > 0) {
                val fetchedAddress = addresses[0].getAddressLine(0)
                mAddressEditText!!.setText(fetchedAddress)

                val city = addresses[0].getLocality()
                // When a locality is found, the city is filled and locked; otherwise the field is
                // cleared and re-enabled so the user can type it.
                if (HomepageUtils.isNonEmpty(city)) {
                    this.city!!.setText(city)
                    this.city!!.isEnabled = false
                } else {
                    this.city!!.isEnabled = true
                    this.city!!.text!!.clear()
                }


                val state = addresses[0].getAdminArea()
                // State and pincode are overwritten or cleared to match the result, so values from
                // an earlier lookup do not survive a new one.
                if (HomepageUtils.isNonEmpty(state)) {
                    mState!!.setText(state)
                } else {
                    mState!!.text!!.clear()
                }

                val postalCode = addresses[0].getPostalCode()
                if (HomepageUtils.isNonEmpty(postalCode)) {
                    pincode!!.setText(postalCode)
                } else {
                    pincode!!.text!!.clear()
                }

                // Logs the resolved postal code, which may be null.
                AppLogger2.logMessage("Arjun here pincode $postalCode")


            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    fun submitForm() {

    }


    /**
     * Passing true hides the radio row and shows the custom type block. Passing false clears the
     * custom text, hides the block, shows the radios again and checks home.
     */
    private fun setCustomTypeVisible(visible: Boolean) {

        if (visible) {

            radiobtn!!.visibility = View.GONE
            other_block!!.visibility = View.VISIBLE

        } else {
            other_addrs_type!!.text!!.clear()
            other_block!!.visibility = View.GONE
            radiobtn!!.visibility = View.VISIBLE
            // Checking home fires the radio listener when another button was checked, resetting
            // addressType to 1 and the label to "Home".
            jd_address_type_home_radio!!.isChecked = true
        }
    }

    /**
     * Restores the grey background of the watched field's row after any edit, choosing the row by
     * the field's view id. The salutation field has no branch here, so editing it leaves the name
     * row's colour unchanged. Any exception, such as a row not yet bound, is swallowed.
     */
    inner class FieldWatcher(private val watchedView: View) : TextWatcher {


        override fun afterTextChanged(editable: Editable) {
            try {
                when (watchedView.id) {
                    R.id.number -> contactRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_iv_new))
                    R.id.address_2 -> addressRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_iv_new))
                    R.id.state -> stateRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_iv_new))
                    R.id.pincode -> pincodeRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_iv_new))
                    R.id.city -> cityRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_iv_new))
                    R.id.name -> nameRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_iv_new))
                    R.id.other_addrs_type -> otherRow!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_iv_new))
                }
            } catch (e: Exception) {

            }

        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Fixed order Mr, Mrs, Ms; positions must stay in line with salutationPos and the popup menu
     * items.
     */
    class SalutationList : ArrayList<String>() {
        init {
            add("Mr")
            add("Mrs")
            add("Ms")
        }
    }

}
