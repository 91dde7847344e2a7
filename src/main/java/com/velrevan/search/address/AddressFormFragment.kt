/*
 * Collects a delivery address in a form, checks it, and sends it to the server, either as a plain
 * add-address request or, for the marketplace flow, as an insert or update data request.
 * onCreateView inflates the layout and calls loadArgumentsAndViews, which reads the fragment
 * arguments, binds every view and wires the listeners. A location picked in NearMeBottomSheet, or
 * found by a coordinate lookup, arrives in onPlaceSelected; that method stores selectedLocation
 * and fills the locality, landmark, pin and city fields. Saving runs validateForm and then
 * submitAddress, and the server replies come back through onResponseSuccess, which sends them by
 * request tag to handleAddResponse, handleAddressSelectResponse or applyLocationResult.
 * FieldWatcher instances clear each field's red error bar as the user types and refresh the save
 * button's background.
 */
package com.velrevan.search.address

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.JDCustomEditText
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.bookingsheets.DateOption
import com.velrevan.search.bookingsheets.TimeSlot
import com.velrevan.search.eraserMap.ResultModels.DirectionModel
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.CartCallback
import com.velrevan.search.marketplace.model.AddOnCartData
import com.velrevan.search.marketplace.CartManager
import com.velrevan.search.marketplace.AddressSelectionDialog
import com.velrevan.search.myjdflow.OrderSummary
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.ondemandservice.ItemState
import com.velrevan.search.ondemandservice.NearMeBottomSheet
import com.velrevan.search.ondemandservice.OdsLandingActivity
import com.velrevan.search.ondemandservice.ServiceActionListener
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil

import com.google.gson.Gson

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * The fragment is its own listener for network results, for the area sheet, for the popup dialogs
 * and for cart calls. Every callback therefore lands on this instance and reads the same form
 * fields and state. Several of the interface methods below are left empty.
 */
class AddressFormFragment : Fragment(), ResponseListener, ServiceActionListener, CartCallback {

    /**
     * Inflated in onCreateView before loadArgumentsAndViews runs, so every findViewById call below
     * depends on that order.
     */
    private lateinit var rootView: View
    private lateinit var localityInput: JDCustomEditText
    private lateinit var fullNameInput: JDCustomEditText
    private lateinit var addressInput: EditText
    private lateinit var landmarkInput: JDCustomEditText
    private lateinit var pinInput: JDCustomEditText
    private lateinit var cityInput: JDCustomEditText
    private lateinit var mobileInput: JDCustomEditText
    private lateinit var saveAsInput: JDCustomEditText
    private lateinit var salutationInput: JDCustomEditText
    private lateinit var saveButton: TextView
    private lateinit var areaSelectButton: TextView
    private lateinit var changeAddressButton: TextView
    private lateinit var addressTypeGroup: RadioGroup
    private lateinit var tagLayout: LinearLayout
    private lateinit var homeRadio: RadioButton
    private lateinit var workRadio: RadioButton
    private lateinit var otherRadio: RadioButton
    private lateinit var otherTagLayout: LinearLayout
    private lateinit var headerText: TextView

    /**
     * Non-null only when the arguments carry "editdata". It puts the form in edit mode: fields are
     * prefilled, the lookup after a popup closes uses its coordinates, and the marketplace submit
     * sends case "updt" together with its jdUid and addressId.
     */
    private var editAddress: SavedAddress? = null
    /**
     * One of "Home", "Work" or "Other". The radio listener, setOtherTagVisible and submitAddress
     * keep it in step with addressType, and it is sent as addr_tag when the Other radio is not
     * checked.
     */
    private var addressTag: String? = null
    /**
     * When true, a successful address selection finishes the host activity with the chosen addrId
     * instead of opening the scheduling screen.
     */
    private var changeAddressMode: Boolean = false
    private var fromBuyNow: Boolean = false
    /**
     * 1 means home, 2 means work, 3 means other. It stays null until a radio is checked or an edit
     * address sets it, and submitAddress dereferences it with !!.
     */
    private var addressType: Int? = null
    /**
     * Set by selectExistingAddress before the select request is sent, and read back in
     * handleAddressSelectResponse when the reply arrives.
     */
    private var addressId: String? = null
    private var placeListener: ServiceActionListener? = null

    /**
     * Thin bars under the fields. validateForm turns a bar red when its field fails, and
     * FieldWatcher makes it transparent again once that field is edited.
     */
    private lateinit var landmarkErrorView: View
    private lateinit var addressErrorView: View
    private lateinit var nameErrorView: View
    private lateinit var fullNameErrorView: View
    private lateinit var cityErrorView: View
    private lateinit var pinErrorView: View
    private lateinit var mobileErrorView: View
    private lateinit var saveAsErrorView: View
    private lateinit var toolbarView: View

    /**
     * Each request carries one of these tags. The response callbacks compare the tag, ignoring
     * case, to decide which handler gets the JSON.
     */
    private var requestTagAddAddress = "REQUEST_TAG_ADD_ADDRESS"
    private var requestTagSelectAddress = "REQUEST_TAG_SELECT_ADDRESS"
    private var requestTagAreaFromLocation = "REQUEST_TAG_AREA_FROM_LOCATION"

    /**
     * Copied into the scheduling bundle with !!, so it must not become null if a caller passes the
     * key with a null value.
     */
    private var mNcatid: String? = ""
    private var salutationIndex: Int? = null
    /**
     * The fixed order Mr, Mrs, Ms is what salutationIndex points into. The marketplace submit
     * sends salutationList[salutationIndex] rather than the text typed in the field.
     */
    private var salutationList: ArrayList<String> = TitleList()
    /**
     * Sent as both order_id and oid, and dereferenced with !! in every request builder. The empty
     * default keeps those calls working when no "oid" argument is given.
     */
    private var orderId: String? = ""
    /**
     * Selects the marketplace branch in submitAddress and in handleAddResponse. It is read from
     * "fromjdmart" in onCreateView only after loadArgumentsAndViews has returned.
     */
    private var fromJdMart: Boolean = false
    private var pincode: String? = ""
    private var city: String? = ""
    private var area: String? = ""
    /**
     * These hold the coordinates last passed to requestAddressFromLatLng. fetchCurrentLocation
     * sends them again when no edit address exists, and only if both are non-blank.
     */
    private var latitude: String? = ""
    private var longitude: String? = ""
    /**
     * Created once, not cancelable, and dismissed by the add and select response paths and by
     * failures on those two requests.
     */
    private var progressDialog: Dialog? = null
    /**
     * Replaced only by a non-empty "from_page" argument. It is appended to searchReferral and sent
     * with the lead tracking in onError.
     */
    private var fromPage: String? = "others"
    private var searchReferral: String = ""
    private var searchId = ""
    private var fromCart: Boolean = false

    /**
     * Must be non-null before a save gets through, because validateForm requires its state, lat
     * and lng, and submitAddress dereferences it with !!. It is set only through onPlaceSelected.
     */
    private var selectedLocation: DirectionModel? = null
    private var locationIcon: ImageView? = null

    /**
     * Set by markAddressChanged. While it is false, submitAddress re-applies the edit address's
     * type and tag before building the request.
     */
    private var addressChanged: Boolean = false
    /**
     * Stays an empty object unless a non-blank "addtocartjson" argument is given. It is passed
     * unchanged to CartManager.addToCart on the buy-now path.
     */
    private var addToCartJson: JSONObject = JSONObject()

    /**
     * Reads each argument key only when it is present, so the field defaults survive missing keys.
     * It then creates the progress dialog, binds the views and prefills them from preferences or
     * from the edit address, wires the radio, salutation, area and save listeners, and sets the
     * save button's first look. It must run after rootView is inflated.
     */
    private fun loadArgumentsAndViews() {
        arguments?.let { args ->
            searchReferral = HomepageUtils.SEARCH_REFERRAL_AUTOSUGGEST_TYPE

            if (args.containsKey("CITY")) {
                city = args.getString("CITY")
            }
            if (args.containsKey("AREA")) {
                area = args.getString("AREA")
            }
            if (args.containsKey("oid")) {
                orderId = args.getString("oid")
            }
            if (args.containsKey("mNcatid")) {
                mNcatid = args.getString("mNcatid")
            }
            if (args.containsKey("changeAddress")) {
                changeAddressMode = args.getBoolean("changeAddress", false)
            }
            if (args.containsKey("editdata")) {
                editAddress = args.getSerializable("editdata") as SavedAddress
            }
            // An empty or missing "from_page" leaves the default "others" in place.
            if (args.getString("from_page") != null && args.getString("from_page")!!.isNotEmpty()) {
                fromPage = args.getString("from_page")!!
            }

            // Example: a from_page of "cart" makes searchReferral the autosuggest referral type
            // followed by "|cart". A blank value, or the literal compared here in any letter case,
            // leaves the referral unchanged.
            if (fromPage != null && fromPage!!.trim { it <= ' ' }.isNotEmpty()
                && "google".equals(fromPage, ignoreCase = true).not()
            ) {
                searchReferral += "|$fromPage"
            }
            if (args.containsKey("fromBuynow")) {
                fromBuyNow = args.getBoolean("fromBuynow")
            }
            if (args.containsKey("fromCartpage")) {
                fromCart = args.getBoolean("fromCartpage")
            }
            if (args.containsKey("PINCODE")) {
                pincode = args.getString("PINCODE")
            }
            // Only non-blank text replaces the empty default object. The parsed object later
            // travels with the buy-now addToCart call.
            if (args.getString("addtocartjson") != null && args.getString("addtocartjson")!!
                    .trim().isNotEmpty()
            ) {
                addToCartJson = JSONObject(args.getString("addtocartjson")!!)
                AppLogger2.logMessage("alex here dataa $addToCartJson")
            }
        }

        // Uses application resources for the loading text. The dialog is built before the views so
        // that any response handler can dismiss it.
        progressDialog = DialogUtils.createProgressDialog(requireContext(), VectorApp.getInstance().resources.getString(R
                .string.loading))
        progressDialog?.setCancelable(false)

        toolbarView = rootView.findViewById(R.id.toolbar)
        localityInput = rootView.findViewById(R.id.edtlocality)
        // Each field gets its own FieldWatcher bound to that view, so afterTextChanged can tell
        // from the view id which error bar to clear.
        localityInput.addTextChangedListener(FieldWatcher(localityInput))
        fullNameInput = rootView.findViewById(R.id.edtcustomername)
        // setFilters replaces any filters declared in the layout with the single name filter from
        // HomepageUtils.
        fullNameInput.setFilters(arrayOf<InputFilter>(HomepageUtils.nameInputFilter(fullNameInput)))
        fullNameInput.addTextChangedListener(FieldWatcher(fullNameInput))
        addressInput = rootView.findViewById(R.id.edtHouseBuildingName)
        addressInput.addTextChangedListener(FieldWatcher(addressInput))

        landmarkInput = rootView.findViewById(R.id.edtlandmark)
        landmarkInput.addTextChangedListener(FieldWatcher(landmarkInput))
        pinInput = rootView.findViewById(R.id.edtpincode)
        pinInput.addTextChangedListener(FieldWatcher(pinInput))
        cityInput = rootView.findViewById(R.id.edtcity)
        cityInput.addTextChangedListener(FieldWatcher(cityInput))
        mobileInput = rootView.findViewById(R.id.edtphone)
        mobileInput.addTextChangedListener(FieldWatcher(mobileInput))
        saveAsInput = rootView.findViewById(R.id.edtSaveAs)
        saveAsInput.addTextChangedListener(FieldWatcher(saveAsInput))
        saveButton = rootView.findViewById(R.id.btn_save_adress)
        areaSelectButton = rootView.findViewById(R.id.tv_change_location)
        changeAddressButton = rootView.findViewById(R.id.changeAddress)
        otherTagLayout = rootView.findViewById(R.id.layout_tag)
        addressTypeGroup = rootView.findViewById(R.id.address_type)
        homeRadio = rootView.findViewById(R.id.rb_home)
        workRadio = rootView.findViewById(R.id.rb_work)
        otherRadio = rootView.findViewById(R.id.rb_other)
        salutationInput = rootView.findViewById(R.id.edtsalotion)
        salutationInput.addTextChangedListener(FieldWatcher(salutationInput))

        val saveAsSpinner = rootView.findViewById<Spinner>(R.id.spnr_tag)
        tagLayout = rootView.findViewById(R.id.layout_others)
        headerText = rootView.findViewById(R.id.titletxt)
        // The bar bound from landmarkerror is the one that validateForm reddens for an empty
        // locality and FieldWatcher clears on locality edits. The bar bound from localityerror is
        // kept in landmarkErrorView and is only ever cleared.
        nameErrorView = rootView.findViewById(R.id.landmarkerror)
        addressErrorView = rootView.findViewById(R.id.edtHouseBuildingNameerror)
        landmarkErrorView = rootView.findViewById(R.id.localityerror)
        pinErrorView = rootView.findViewById(R.id.pincodeerror)
        cityErrorView = rootView.findViewById(R.id.cityerror)
        fullNameErrorView = rootView.findViewById(R.id.fullnameerror)
        saveAsErrorView = rootView.findViewById(R.id.addtagerror)
        mobileErrorView = rootView.findViewById(R.id.phoneerror)
        locationIcon = rootView.findViewById(R.id.img_location)

        // The header text is fixed here, and the location icon is hidden whatever the arguments
        // say.
        headerText.text = "Delivery Address"
        locationIcon!!.visibility = View.GONE

        val backButton = rootView.findViewById<ImageView>(R.id.back_arrow)
        backButton.setOnClickListener { requireActivity().onBackPressed() }

        // Fills the name and salutation from stored preferences only when those values are valid
        // strings. Any exception is printed and the form keeps its current text.
        try {
            if (HomepageUtils.isValidString(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_name", ""))) {
                fullNameInput.setText(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_name", ""))
            }
            if (HomepageUtils.isValidString(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_salution", ""))) {
                salutationInput.setText(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_salution", ""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A stored salutation found in salutationList keeps its index; otherwise the field starts
        // at "Mr", index 0. This keeps the marketplace submit's
        // salutationList[salutationIndex] lookup in line with the text shown.
        salutationIndex = salutationList.indexOf(salutationInput.text.toString())
        if (salutationIndex!! < 0) {
            salutationInput.setText("Mr")
            salutationIndex = 0
        }

        if (fromJdMart || arguments?.getBoolean("fromjdmart") == true) {
            localityInput.hint = VectorApp.getInstance().resources.getString(R.string.streetname)
        }

        // A location passed in the arguments goes through onPlaceSelected, so it fills the fields
        // exactly as a location picked from the area sheet would.
        arguments?.let { args ->
            if (args.containsKey("selectedLocation")) {
                onPlaceSelected(args.getSerializable("selectedLocation") as DirectionModel)
            }
        }

        // Keeps addressType and addressTag in step with the checked radio. Only Other opens the
        // custom tag layout; going back to the radio row is done by setOtherTagVisible(false) from
        // the change button.
        addressTypeGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_home -> {
                    addressType = 1
                    addressTag = "Home"
                }
                R.id.rb_other -> {
                    addressType = 3
                    addressTag = "Other"
                    AppLogger2.logMessage("alex here  error1 $addressTag")
                    setOtherTagVisible(true)
                }
                R.id.rb_work -> {
                    addressType = 2
                    addressTag = "Work"
                }
            }
        }

        // Edit mode: the fields are copied from the saved address. A salutation of "Mr" gives
        // index 0, "Mrs" gives 1, and anything else, "Ms" included, gives 2. An addrType of "1" or
        // "2" checks Home or Work; any other value checks Other and restores the saved tag text.
        editAddress?.let { address ->
            fullNameInput.setText(address.fullName)
            landmarkInput.setText(address.landmark)
            addressInput.setText(address.addressLine)
            mobileInput.setText(address.mobile)
            salutationIndex = when (address.salutation) {
                "Mr" -> 0
                "Mrs" -> 1
                else -> 2
            }
            // Clearing first means the watcher sees the field go empty and then get refilled, and
            // each change refreshes the save button.
            salutationInput.text!!.clear()
            salutationInput.setText(address.salutation)
            println("alex here  error1${salutationInput.text}")

            when (address.addressType) {
                "1" -> {
                    homeRadio.isChecked = true
                    addressType = 1
                    addressTag = "Home"
                }
                "2" -> {
                    workRadio.isChecked = true
                    addressType = 2
                    addressTag = "Work"
                }
                else -> {
                    otherRadio.isChecked = true
                    addressType = 3
                    addressTag = "Other"
                    saveAsInput.setText(address.addressTag)
                    AppLogger2.logMessage("alex here  error $addressTag")
                    setOtherTagVisible(true)
                }
            }
        } ?: run {
            // A new address starts with the stored user number as the mobile number.
            mobileInput.setText(PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number"))

        }

        // Marks the address as changed and returns the tag area to the radio row with Home
        // checked.
        changeAddressButton.setOnClickListener { markAddressChanged() }

        try {
            salutationInput.setOnClickListener { showSalutationMenu() }
        } catch (e: Exception) {
        }

        areaSelectButton.setOnClickListener { openAreaSelect() }

        // Gives the save button its first background from how complete the form already is after
        // the prefill.
        saveButton.visibility = View.VISIBLE
        updateLocationIcon()

        saveButton.setOnClickListener { onSaveClick() }
        homeRadio.isChecked = true
    }

    /**
     * The popup is anchored to the salutation field and built from menu_salution. The chosen item
     * comes back through onSalutationItemClick.
     */
    private fun showSalutationMenu() {
        val popupMenu = PopupMenu(activity, salutationInput)
        popupMenu.inflate(R.menu.menu_salution)
        popupMenu.setOnMenuItemClickListener { item -> onSalutationItemClick(item) }
        popupMenu.show()
    }

    /**
     * Each menu item sets the index and writes the matching salutationList entry into the field.
     * Returning true marks the click as handled for every item.
     */
    private fun onSalutationItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.salution_mr -> {
                try {
                    salutationIndex = 0
                    salutationInput.setText(salutationList[salutationIndex!!])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.salution_mrs -> {
                salutationIndex = 1
                salutationInput.setText(salutationList[salutationIndex!!])
            }
            R.id.salution_ms -> {
                salutationIndex = 2
                salutationInput.setText(salutationList[salutationIndex!!])
            }
        }
        return true
    }

    /**
     * validateForm marks every failing field before returning. On success, onError("save_address")
     * sends a tracking lead, but only in the buy-now or cart flows, and then submitAddress sends
     * the request.
     */
    private fun onSaveClick() {
        if (validateForm()) {
            onError("save_address")
            submitAddress()
        } else {
            HomepageUtils.showToast(
                VectorApp.getInstance(),
                VectorApp.getInstance().resources.getString(R.string.msg_filldetails)
            )
        }
    }

    /**
     * Opens the area sheet for the "CITY" argument, or for the stored user city when that argument
     * is null, along with the current area. The sheet's callback is this fragment, so the pick
     * arrives in onPlaceSelected. It requires the fragment to have arguments.
     */
    private fun openAreaSelect() {
        val bundle = Bundle()
        if (arguments!!.getString("CITY") != null) {
            bundle.putString("CITY", arguments!!.getString("CITY"))
        } else {
            bundle.putString(
                "CITY",
                PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city")
            )
        }
        bundle.putString("AREA", area)
        val sheet = NearMeBottomSheet()
        sheet.arguments = bundle
        sheet.setCallback(this)
        sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.BootomSheetCustomTheme)
        sheet.isCancelable = true
        sheet.show(activity!!.supportFragmentManager, "areaselect")
    }

    /**
     * Clears the tag error bar, records that the user chose to change the address, and resets the
     * tag UI to Home through setOtherTagVisible(false).
     */
    private fun markAddressChanged() {
        saveAsErrorView.setBackgroundColor(
            ContextCompat.getColor(
                VectorApp.getInstance(),
                R.color.transparent
            )
        )
        addressChanged = true
        setOtherTagVisible(false)
    }

    /**
     * Runs 100 ms after onClose. In edit mode it only looks up the saved coordinates and leaves
     * the fields alone. Otherwise it clears the address fields, asking for a fresh lookup first
     * when coordinates are known. The lookup answers asynchronously, so its result refills the
     * fields through onPlaceSelected after the clearing.
     */
    private fun fetchCurrentLocation() {
        if (editAddress != null) {
            requestAddressFromLatLng(editAddress!!.latitude, editAddress!!.longitude)
        } else {
            AppLogger2.logMessage("alex heree e1")
            localityInput.text!!.clear()
            if (latitude!!.trim().isNotEmpty() && longitude!!.trim().isNotEmpty()) {
                AppLogger2.logMessage("alex heree e22 $latitude")
                requestAddressFromLatLng(latitude, longitude)
            }
            addressInput.text.clear()
            landmarkInput.text!!.clear()
            pinInput.text!!.clear()
            cityInput.text!!.clear()
        }
    }

    /**
     * Handles the reply to the add request. The marketplace branch reads results.errCode; the
     * service branch reads err_code, popup, addrId and the nested messages. Paths that do not
     * return end by dismissing the progress dialog.
     */
    private fun handleAddResponse(response: JSONObject?) {
        AppLogger2.logMessage("Sam here reponse2$response")

        if (response != null && response.length() > 0) {
            if (fromJdMart) {
                // The label lets return@jdMart leave only this block, so the dialog dismissal at
                // the end still runs. The plain returns further down leave the whole method right
                // after finishing the activity.
                run jdMart@{
                    var address: SavedAddress? = null
                    try {
                        val results: JSONObject = response.optJSONObject("results")
                        AppLogger2.logMessage("Sam here reponse3$results")
                        // Only an errCode of "0" goes on. An errCode of "1" shows errMsg when
                        // there is one. A missing or different code leaves the block without any
                        // message.
                        if (!results.has("errCode") || !"0".equals(
                                results.optString("errCode", null),
                                ignoreCase = true
                            )
                        ) {
                            if (results.has("errCode") && "1".equals(
                                    results.optString("errCode", null),
                                    ignoreCase = true
                                )
                            ) {
                                val errMsg = results.optString("errMsg", null)
                                if (HomepageUtils.isValidString(errMsg)) {
                                    HomepageUtils.showMessage(activity, errMsg)
                                }
                            }
                            return@jdMart
                        }
                        AppLogger2.logMessage("Sam here add")
                        // The "res" object's text is passed to Gson().fromJson with the AddressDataKt
                        // class. If that throws, address stays null.
                        val resObj: JSONObject = results.optJSONObject("res")
                        try {
                            address = Gson().fromJson(resObj.toString(), SavedAddress::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Outside buy-now, the address is returned to the caller. Only the buy-now
                        // flow falls through to the addToCart call below.
                        if (!fromBuyNow) {
                            if (fromCart) {
                                // A serviceable value of "0" opens AddressSelectionDialog with
                                // this fragment as its callback, and the activity stays open. A
                                // value that Integer.valueOf cannot parse throws, and the outer
                                // catch leaves the block.
                                if (Integer.valueOf(address!!.serviceable).equals(0)) {
                                    val dialog = AddressSelectionDialog()
                                    dialog.setAddressCallback(this)
                                    dialog.setAddressData(address, activity!!)
                                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BootomSheetCustomTheme)
                                    dialog.isCancelable = true
                                    dialog.show(activity!!.supportFragmentManager, "addresserviceable")
                                    return@jdMart
                                }
                                AppLogger2.logMessage("Sam here add ok0")
                                // Returns the server's addressId and the address object to the
                                // calling activity with RESULT_OK, then finishes it.
                                val intent = Intent()
                                intent.putExtra("addressid", results.optString("addressId", ""))
                                intent.putExtra("address", address as Serializable)
                                activity!!.setResult(Activity.RESULT_OK, intent)
                                activity!!.finish()
                                return
                            }
                            AppLogger2.logMessage("Sam here add ok")
                            val intent = Intent()
                            intent.putExtra("addressid", results.optString("addressId", ""))
                            intent.putExtra("address", address as Serializable)
                            activity!!.setResult(Activity.RESULT_OK, intent)
                            activity!!.finish()
                            return
                        }
                    } catch (ex: Exception) {
                        return@jdMart
                    }
                    // Buy-now path: the saved address's city, area, pincode, id and coordinates go
                    // to CartManager together with addToCartJson. Its answers come back through
                    // this fragment's CartCallback methods. When offline, an alert is shown
                    // instead.
                    try {
                        if (NetworkUtils.getInstance().isConnected(activity)) {
                            CartManager.getInstance().addToCart(
                                activity,
                                null as AddOnCartData?,
                                true,
                                false,
                                address!!.city,
                                address.area,
                                address.postalCode,
                                address.addressId,
                                "1",
                                this,
                                address,
                                addToCartJson,
                                address.latitude,
                                address.longitude,
                                DeepLinkRouter.sfAddress,
                                0
                            )
                        } else {
                            HomepageUtils.showAlert(
                                activity,
                                resources.getString(R.string.msg_error_noconnection)
                            )
                        }
                    } catch (e: Exception) {
                        try {
                            e.printStackTrace()
                            DebugLog.logInfo("exception", Unit.toString())
                        } catch (ex: Exception) {
                        }
                    }
                }
            } else {
                // An err_code of "0" triggers the ItemState(true) call before the popup and addrId
                // checks are made, so it happens even when a popup follows.
                if (response.has("err_code") && "0".equals(
                        response.optString("err_code", null),
                        ignoreCase = true
                    )
                ) {
                    EventBus.getDefault().post(ItemState(true))
                }
                // The checks run in order. A popup of "1" wins and shows the error popup. Next, a
                // success that carries an addrId selects that address for the order. Otherwise an
                // errMsg under ins_address_details.results is preferred over the top-level msg.
                val popupValue = response.optString("popup", null)
                if (HomepageUtils.isValidString(popupValue) && "1".equals(popupValue, ignoreCase = true)) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    showServiceErrorPopup(response)
                    return
                } else if (response.has("err_code") && "0".equals(
                        response.optString(
                            "err_code",
                            null
                        ), ignoreCase = true
                    ) && response.has("addrId") && HomepageUtils.isValidString(
                        response.optString(
                            "addrId",
                            null
                        )
                    )
                ) {
                    // The selection reply arrives later under requestTagSelectAddress. The
                    // progress dialog is left for that handler to dismiss.
                    selectExistingAddress(response.getString("addrId"))
                    return
                } else {
                    val details = response.optJSONObject("ins_address_details")
                    val results = if (details != null) details.optJSONObject("results") else null
                    val errMsg = if (results != null) results.optString("errMsg", null) else null
                    if (HomepageUtils.isValidString(errMsg)) {
                        HomepageUtils.showMessage(activity, errMsg)
                    } else if (response.has("msg") && HomepageUtils.isValidString(response.optString("msg", null))) {
                        HomepageUtils.showMessage(activity, response.getString("msg"))
                    }
                }
            }
        }

        // Reached on every path that does not return, including a null or empty reply.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }


    /**
     * Builds a DirectionModel from the non-blank fields under "result". The model is created when
     * the first valid field appears, so a result with nothing usable calls nothing. Example: a
     * result with only city and pin gives a model with those two set; onPlaceSelected then fills
     * the pin and locks the city, and clears the landmark because no street came back.
     */
    private fun applyLocationResult(response: JSONObject?) {
        if (response != null && response.length() > 0 && response.has("result")) {
            val result: JSONObject = response.getJSONObject("result")
            if (result.length() > 0) {
                var model: DirectionModel? = null
                if (result.has("street") && HomepageUtils.isValidString(result.optString("street", null))) {
                    model = DirectionModel()
                    model.street = result.getString("street")
                }
                if (result.has("area") && HomepageUtils.isValidString(result.optString("area", null))) {
                    if (model == null) model = DirectionModel()
                    model.area = result.getString("area")
                }
                if (result.has("city") && HomepageUtils.isValidString(result.optString("city", null))) {
                    if (model == null) model = DirectionModel()
                    model.city = result.getString("city")
                }
                if (result.has("state") && HomepageUtils.isValidString(result.optString("state", null))) {
                    if (model == null) model = DirectionModel()
                    model.state = result.getString("state")
                }
                if (result.has("country") && HomepageUtils.isValidString(result.optString("country", null))) {
                    if (model == null) model = DirectionModel()
                    model.country = result.getString("country")
                }
                if (result.has("pin") && HomepageUtils.isValidString(result.optString("pin", null))) {
                    if (model == null) model = DirectionModel()
                    model.pin = result.getString("pin")
                }
                if (result.has("lat") && HomepageUtils.isValidString(result.optString("lat", null))) {
                    if (model == null) model = DirectionModel()
                    model.lat = result.getString("lat")
                }
                if (result.has("lng") && HomepageUtils.isValidString(result.optString("lng", null))) {
                    if (model == null) model = DirectionModel()
                    model.lng = result.getString("lng")
                }
                if (result.has("formatted_address") && HomepageUtils.isValidString(
                        result.optString(
                            "formatted_address",
                            null
                        )
                    )
                ) {
                    if (model == null) model = DirectionModel()
                    model.formattedAddress = result.getString("formatted_address")
                }
                if (result.has("data_city") && HomepageUtils.isValidString(
                        result.optString(
                            "data_city",
                            null
                        )
                    )
                ) {
                    if (model == null) model = DirectionModel()
                    model.dataCity = result.getString("data_city")
                }
                if (model != null) {
                    onPlaceSelected(model)
                }
            }
        }
    }

    /**
     * Maps the select reply into the OrderDetails2 that the scheduling screen receives. It returns
     * null for a null or empty reply or on any exception. Within each array, entries that are
     * empty or that Gson().fromJson fails on are skipped, and a list is assigned only when its array has
     * entries.
     */
    private fun buildServiceResponse(response: JSONObject?): OrderDetails2? {
        try {
            if (response != null && response.length() > 0) {
                val details = OrderDetails2()
                if (response.has("popUp")) {
                    val popupObj: JSONObject = response.optJSONObject("popUp")
                    val popup = VendorListSection()
                    popup.header1 = popupObj.optString("header1", null)
                    popup.header2 = popupObj.optString("header2", null)
                    popup.hlinkText = popupObj.optString("hlinkText", null)
                    popup.bottomText = popupObj.optString("bottomText", null)
                    // Each contact entry's text is passed to Gson().fromJson with the VendorContact class.
                    // A failure only drops that entry.
                    if (popupObj.has("data") && popupObj.optJSONArray("data") != null) {
                        val dataArr: JSONArray = popupObj.optJSONArray("data")
                        val contacts: ArrayList<VendorContact> = ArrayList()
                        if (dataArr.length() > 0) {
                            val n = dataArr.length()
                            for (i in 0..n - 1) {
                                val contactObj: JSONObject = dataArr.optJSONObject(i)
                                var contact: VendorContact? = null
                                try {
                                    contact = Gson().fromJson(
                                        contactObj.toString(),
                                        VendorContact::class.java
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (contact != null) {
                                    contacts.add(contact)
                                }
                            }
                        }
                        popup.data = contacts
                    }
                    details.popUpData = popup
                }
                // Defaults to 0 when the key is missing. The string fields below become null when
                // missing.
                details.popUpVisible = response.optInt("popUpVisible", 0)
                details.count = response.optString("cnt", null)
                details.totalPrice = response.optString("totPrice", null)
                details.header1 = response.optString("header1", null)
                details.header2 = response.optString("header2", null)
                details.addressTag = response.optString("addressTag", null)
                AppLogger2.logMessage("alex here  error2 $addressTag")
                details.address = response.optString("address", null)
                details.pincode = response.optString("pincode", null)
                details.addressButton = response.optString("addressBtn", null)
                details.addressId = response.optString("addrId", null)
                details.orderId = response.optString("oid", null)
                details.buttonText = response.optString("btnText", null)
                details.nextPage = response.optString("nextPage", null)
                if (response.has("day") && response.optJSONArray("day") != null) {
                    val daysArr = response.optJSONArray("day")
                    if (daysArr != null && daysArr.length() > 0) {
                        val dates: ArrayList<DateOption> = ArrayList()
                        val m = daysArr.length()
                        for (i in 0..m - 1) {
                            val dayObj = daysArr.optJSONObject(i)
                            if (dayObj != null && dayObj.length() > 0) {
                                var date: DateOption? = null
                                try {
                                    date = Gson().fromJson(dayObj.toString(), DateOption::class.java)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (date != null) {
                                    dates.add(date)
                                }
                            }
                        }
                        details.days = dates
                    }
                }
                if (response.has("timings")) {
                    val timingsObj: JSONObject = response.optJSONObject("timings")
                    // The slots are read from the array stored under the key timimgs inside the
                    // timings object, and that key must match exactly.
                    if (timingsObj.length() > 0 && timingsObj.has("timimgs") && timingsObj.optJSONArray(
                            "timimgs"
                        ) != null
                    ) {
                        val slotsArr = timingsObj.optJSONArray("timimgs")
                        if (slotsArr != null && slotsArr.length() > 0) {
                            val slots: ArrayList<TimeSlot> = ArrayList()
                            val p = slotsArr.length()
                            for (i in 0..p - 1) {
                                val slotObj = slotsArr.optJSONObject(i)
                                if (slotObj != null && slotObj.length() > 0) {
                                    var slot: TimeSlot? = null
                                    try {
                                        slot =
                                            Gson().fromJson(slotObj.toString(), TimeSlot::class.java)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    if (slot != null) {
                                        slots.add(slot)
                                    }
                                }
                            }
                            details.timings = slots
                        }
                    }
                }
                if (response.has("prevOrder") && response.optJSONArray("prevOrder") != null) {
                    val prevOrdersArr = response.optJSONArray("prevOrder")
                    if (prevOrdersArr != null && prevOrdersArr.length() > 0) {
                        val prevOrders: ArrayList<OrderSummary> = ArrayList()
                        val q = prevOrdersArr.length()
                        for (i in 0..q - 1) {
                            val orderObj = prevOrdersArr.optJSONObject(i)
                            if (orderObj != null && orderObj.length() > 0) {
                                var summary: OrderSummary? = null
                                try {
                                    summary = Gson().fromJson(
                                        orderObj.toString(),
                                        OrderSummary::class.java
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (summary != null) {
                                    prevOrders.add(summary)
                                }
                            }
                        }
                        details.prevOrders = prevOrders
                    }
                }
                return details
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Runs the same checks as validateForm but marks nothing. It also requires addressType to be
     * above 0 and addressTag to be valid. Example: a five-digit pin or a nine-digit mobile number
     * gives false, and so does a form with no picked location, whatever its city text.
     */
    private fun isLocationFormFilled(): Boolean {
        if (HomepageUtils.isValidString(
                localityInput.text.toString()
            ) && HomepageUtils.isValidString(addressInput.text.toString())
            && HomepageUtils.isValidString(pinInput.text.toString()) && pinInput.text.toString().length == 6
            && selectedLocation != null && HomepageUtils.isValidString(cityInput.text.toString())
            && HomepageUtils.isValidString(selectedLocation!!.state) && HomepageUtils.isValidString(
                selectedLocation!!.lat
            )
            && HomepageUtils.isValidString(
                selectedLocation!!.lng
            ) && HomepageUtils.isValidString(salutationInput.text.toString())
            && HomepageUtils.isValidString(
                fullNameInput.text.toString()
            ) && HomepageUtils.isValidString(mobileInput.text.toString())
            && mobileInput.text.toString().length == 10
        ) {
            // Type 3 additionally needs a non-blank save-as tag.
            if (addressType != null && addressType!! > 0 && HomepageUtils.isValidString(
                    addressTag
                )
            ) {
                return if (addressType != null && addressType == 3) {
                    HomepageUtils.isValidString(saveAsInput.text.toString())
                } else {
                    true
                }
            }
            return false
        }
        return false
    }


    /**
     * Shows whether the form is complete through the save button's background. A complete form
     * gets the start-button drawable. An incomplete one gets the next-button drawable on the save
     * button and, when the host is MainActivity, on that activity's action button too.
     * FieldWatcher calls this after every edit.
     */
    private fun updateLocationIcon() {
        if (isLocationFormFilled()) {
            if (getActivity() != null) {
                if (getActivity() is MainActivity) {
                    HomepageUtils.setViewBackground(
                        getActivity(),
                        (getActivity() as MainActivity).getActionButton(),
                        R.drawable.jd_startbutton_container_round
                    )
                }
            }

            HomepageUtils.setViewBackground(getActivity(), saveButton, R.drawable.jd_startbutton_container_round)
        } else {
            if (getActivity() != null) {
                if (getActivity() is MainActivity) {
                    HomepageUtils.setViewBackground(
                        getActivity(),
                        (getActivity() as MainActivity).getActionButton(),
                        R.drawable.jd_next_button_container_round
                    )
                }
            }
            HomepageUtils.setViewBackground(
                getActivity(),
                saveButton,
                R.drawable.jd_next_button_container_round
            )
        }
    }

    /**
     * Builds a PopupInfo from the reply and shows it in PopupDialogFragment only when both subText
     * and popup are non-blank. Otherwise the reply's msg is shown, or the general error text when
     * msg is blank.
     */
    private fun showServiceErrorPopup(response: JSONObject?) {
        var popupInfo: PopupInfo? = null
        if (response != null && response.length() > 0) {
            popupInfo = PopupInfo()
            popupInfo.popup = response.optString("popup", null)
            popupInfo.subText = response.optString("subText", null)
            popupInfo.text = response.optString("text", null)
            // Each button entry's text is passed to Gson().fromJson with the IdentifiedText class, and
            // failures are dropped. When there is no btn array, buttons is null.
            if (response.has("btn") && response.optJSONArray("btn") != null) {
                val buttonsArr: JSONArray = response.optJSONArray("btn")
                val buttons: ArrayList<IdentifiedText> = ArrayList()
                if (buttonsArr.length() > 0) {
                    val r = buttonsArr.length()
                    for (i in 0..r - 1) {
                        val buttonObj: JSONObject = buttonsArr.optJSONObject(i)
                        var button: IdentifiedText? = null
                        try {
                            button = Gson().fromJson(buttonObj.toString(), IdentifiedText::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (button != null) {
                            buttons.add(button)
                        }
                    }
                }
                popupInfo.btn = buttons
            } else {
                popupInfo.btn = null
            }
        }
        if (popupInfo != null && HomepageUtils.isValidString(popupInfo.subText) && HomepageUtils.isValidString(popupInfo.popup)) {
            val bundle = Bundle()
            bundle.putParcelable("mData", popupInfo)
            val dialog = PopupDialogFragment()
            dialog.setCallback(this)
            dialog.arguments = bundle
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BootomSheetCustomTheme)
            dialog.isCancelable = true
            dialog.show(activity!!.supportFragmentManager, "addresserror")
        } else {
            var msg = response!!.optString("msg", null)
            if (!HomepageUtils.isValidString(msg)) {
                msg = VectorApp.getInstance().resources.getString(R.string.msg_error_general)
            }
            HomepageUtils.showMessage(activity, msg)
        }
    }

    /**
     * Shows a fixed message with a single OK button whose id is 0. Closing it reaches onClose
     * through the dialog callback.
     */
    private fun showUndeliverablePopup() {
        val popupInfo = PopupInfo()
        popupInfo.popup = ""
        popupInfo.subText = "The selected seller does not deliver to your updated pincode. Please pick a location closer to the seller."
        popupInfo.text = "Acme"
        val buttons: ArrayList<IdentifiedText> = ArrayList()
        val button = IdentifiedText()
        button.text = "OK"
        button.identify = 0
        buttons.add(button)
        popupInfo.btn = buttons
        val bundle = Bundle()
        bundle.putParcelable("mData", popupInfo)
        val dialog = PopupDialogFragment()
        dialog.setCallback(this)
        dialog.arguments = bundle
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BootomSheetCustomTheme)
        dialog.isCancelable = true
        dialog.show(activity!!.supportFragmentManager, "addresserrors")
    }


    /**
     * Both coordinates are required, because of the !! checks. They are stored for
     * fetchCurrentLocation, and each request carries a fresh random UUID token and case
     * "location". The reply reaches applyLocationResult through requestTagAreaFromLocation.
     */
    fun requestAddressFromLatLng(mLat: String?, mLng: String?) {
        latitude = mLat!!
        longitude = mLng!!

        val params = LinkedHashMap<String, String>()
        params.put("token", UUID.randomUUID().toString())
        params.put("case", "location")
        params.put("lat", mLat)
        params.put("lng", mLng)


        ResultPageApi.getInstance().fetchGooglePlaces(
            HomepageUtils.getLocationApiUrl(),
            params, this,
            requestTagAreaFromLocation
        )

    }


    /**
     * true hides the radio row, shows the custom tag layout and sets the tag to Other. false
     * clears the save-as text, brings back the radio row and checks Home. Checking Home fires the
     * radio listener and sets addressType to 1, unless Home was already checked.
     */
    private fun setOtherTagVisible(visible: Boolean) {
        if (visible) {
            tagLayout.visibility = View.GONE
            otherTagLayout.visibility = View.VISIBLE
            addressTag = "Other"
        } else {
            saveAsInput.text!!.clear()
            otherTagLayout.visibility = View.GONE
            tagLayout.visibility = View.VISIBLE
            homeRadio.isChecked = true
            addressTag = "Home"
        }
    }

    /**
     * These getters hand FieldWatcher the error bar that belongs to each field.
     */
    fun getCityErrorView(): View {
        return cityErrorView
    }

    fun getAddressErrorView(): View {
        return addressErrorView
    }

    /**
     * Stores the model and fills the form from it. The locality changes only when formattedAddress
     * is valid; otherwise the old text stays. The landmark and pin are cleared when their values
     * are missing. The city is filled and locked when supplied, and unlocked and cleared
     * otherwise. Each setText fires that field's FieldWatcher, which refreshes the save button.
     */
    override fun onPlaceSelected(model: DirectionModel) {
        if (placeListener != null) {
            placeListener!!.onPlaceSelected(model)
        }
        selectedLocation = model
        if (HomepageUtils.isValidString(model.formattedAddress)) {
            localityInput.setText(model.formattedAddress)
        }
        if (HomepageUtils.isValidString(model.street)) {
            landmarkInput.setText(model.street)
        } else {
            landmarkInput.text!!.clear()
        }
        if (HomepageUtils.isValidString(model.pin)) {
            pinInput.setText(model.pin)
        } else {
            pinInput.text!!.clear()
        }
        if (HomepageUtils.isValidString(model.city)) {
            cityInput.setText(model.city)
            cityInput.isEnabled = false
        } else {
            cityInput.isEnabled = true
            cityInput.text!!.clear()
        }
    }

    fun getLandmarkErrorView(): View {
        return landmarkErrorView
    }

    fun getNameErrorView(): View {
        return nameErrorView
    }

    fun getFullNameErrorView(): View {
        return fullNameErrorView
    }

    fun getMobileErrorView(): View {
        return mobileErrorView
    }

    fun getSaveAsErrorView(): View {
        return saveAsErrorView
    }

    fun getPinErrorView(): View {
        return pinErrorView
    }

    fun onCountChanged(length: Int) {
    }

    override fun hideProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun showProgress() {
        progressDialog?.show()
    }

    override fun onCartAdded() {
    }

    override fun onCartRefresh() {
    }

    override fun onCartCountUpdated(pos: Int) {
    }

    override fun onAddOnSuccess(result: JSONObject, message: String) {
    }

    fun onRefresh() {
    }

    fun onDismiss() {
    }

    /**
     * Only a message containing "popup105" does anything. The undeliverable popup is then posted
     * 100 ms later to the calling thread's looper.
     */
    override fun showPopupMessage(message: String) {
        if (message.contains("popup105")) {
            Handler().postDelayed(Runnable { showUndeliverablePopup() }, 100L)
        }
    }

    fun onRetry() {
    }

    /**
     * Called when a popup closes. The location refresh is posted 100 ms later, and a failure to
     * post is only logged.
     */
    override fun onClose() {
        try {
            Handler().postDelayed(Runnable { fetchCurrentLocation() }, 100L)
        } catch (e: Exception) {
            AppLogger2.logMessage("alex heree ee$e")
        }
    }

    fun onCancel() {
    }

    fun onPincodeResponse(response: JSONObject?, pin: String?) {
    }

    /**
     * Used for lead tracking rather than for error display. li is sent with a "Buynow_" prefix
     * when fromBuyNow is set, or with a "Cart_" prefix for the cart flow; buy-now takes
     * precedence, and neither flow sends nothing. Example: onError("save_address") from the cart
     * sends "Cart_save_address". Exceptions are swallowed.
     */
    override fun onError(li: String) {
        try {
            if (fromBuyNow) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(pincode)
                val trackingInfo = "li:$li, fromPage : $fromPage, mCity:$city, mArea:$area, searchid:$searchId, searchreferral: $searchReferral"
                leadsTracker.sendNewLeadsCall(
                    "Buynow_$li",
                    DeepLinkRouter.sfAddress,
                    city,
                    area,
                    searchId,
                    "",
                    "",
                    searchReferral,
                    0
                )
            } else if (fromCart == true) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(pincode)
                val trackingInfo = "li:$li, fromPage : $fromPage, mCity:$city, mArea:$area, searchid:$searchId, searchreferral: $searchReferral"
                leadsTracker.sendNewLeadsCall(
                    "Cart_$li",
                    DeepLinkRouter.sfAddress,
                    city,
                    area,
                    searchId,
                    "",
                    "",
                    searchReferral,
                    0
                )
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Does nothing for a null or empty reply. A popup of "1" shows the error popup. In change mode
     * it finishes the activity with addrId. Otherwise it opens OdsLandingActivity with the order
     * id, address id, mNcatid, case "service_shedule" and the parsed details, which may be null.
     */
    fun handleAddressSelectResponse(response: JSONObject?) {
        if (response != null && response.length() > 0) {
            AppLogger2.logMessage("alex here after select ")
            val popupValue = response.optString("popup", null)
            if (HomepageUtils.isValidString(popupValue) && "1".equals(popupValue, ignoreCase = true)) {
                showServiceErrorPopup(response)
            } else if (changeAddressMode) {
                AppLogger2.logMessage("alex here after select 1")
                val intent = Intent()
                intent.putExtra("addrId", addressId)
                activity!!.setResult(Activity.RESULT_OK, intent)
                activity!!.finish()
            } else {
                AppLogger2.logMessage("alex here after select 2")
                val bundle = Bundle()
                bundle.putString("oid", orderId!!)
                bundle.putString("addrId", addressId!!)
                bundle.putString("mNcatid", mNcatid!!)
                bundle.putString("case", "service_shedule")
                bundle.putParcelable("mdata", buildServiceResponse(response))
                val intent = Intent(activity, OdsLandingActivity::class.java)
                intent.putExtra("bundle", bundle)
                intent.putExtra("fragmenttype", "reshedulefrg")
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                activity!!.startActivity(intent)
                activity!!.overridePendingTransition(R.anim.ds_fade_in, R.anim.ds_fade_out)
            }
        }
    }


    /**
     * Stores the id first so that handleAddressSelectResponse can return it, then sends the order
     * id and address id. When offline it only shows a message.
     */
    fun selectExistingAddress(addrId: String?) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            addressId = addrId!!
            val params = LinkedHashMap<String, String>()
            params.put("oid", orderId!!)
            params.put("addrId", addrId)
            ResultPageApi.getInstance()
                .selectAddress(params, this, requestTagSelectAddress)
        } else {
            HomepageUtils.showMessage(
                activity,
                VectorApp.getInstance().resources.getString(R.string.msg_error_noconnection)
            )
        }
    }

    /**
     * Every check reddens its own bar and keeps going, so the user sees every problem at once. The
     * save-as check comes last and returns false directly. The city check also needs a picked
     * location with state, lat and lng, so a city typed by hand without a pick still fails.
     * Example: a mobile number of "98765" has 5 characters, so the mobile bar turns red and the
     * result is false.
     */
    fun validateForm(): Boolean {

        var valid = true
        if (!HomepageUtils.isValidString(
                localityInput.text.toString()
            )
        ) {
            nameErrorView.setBackgroundColor(
                ContextCompat.getColor(
                    VectorApp.getInstance(),
                    R.color.error_red
                )
            )
            valid = false
        }

        if (!HomepageUtils.isValidString(
                addressInput.text.toString()
            )
        ) {
            addressErrorView.setBackgroundColor(
                ContextCompat.getColor(
                    VectorApp.getInstance(),
                    R.color.error_red
                )
            )
            valid = false
        }

        if (!HomepageUtils.isValidString(pinInput.text.toString()) || pinInput.text.toString().length != 6) {
            pinErrorView.setBackgroundColor(
                ContextCompat.getColor(
                    VectorApp.getInstance(),
                    R.color.error_red
                )
            )
            valid = false
        }

        if (!HomepageUtils.isValidString(mobileInput.text.toString())
            || mobileInput.text.toString().length != 10
        ) {
            mobileErrorView.setBackgroundColor(
                ContextCompat.getColor(
                    VectorApp.getInstance(),
                    R.color.error_red
                )
            )
            valid = false
        }

        if (selectedLocation == null || (!HomepageUtils.isValidString(cityInput.text.toString()) || !HomepageUtils.isValidString(
                selectedLocation!!.state
            )
                    || !HomepageUtils.isValidString(selectedLocation!!.lat) || !HomepageUtils.isValidString(
                selectedLocation!!.lng
            ))
        ) {
            cityErrorView.setBackgroundColor(
                ContextCompat.getColor(
                    VectorApp.getInstance(),
                    R.color.error_red
                )
            )
            valid = false
        }
        if (!HomepageUtils.isValidString(salutationInput.text.toString()) || !HomepageUtils.isValidString(
                fullNameInput.text.toString()
            )
        ) {
            fullNameErrorView.setBackgroundColor(
                ContextCompat.getColor(
                    VectorApp.getInstance(),
                    R.color.error_red
                )
            )
            valid = false
        }
        if (addressType != null && 3 == addressType && !HomepageUtils.isValidString(
                saveAsInput.text.toString()
            )
        ) {
            saveAsErrorView.setBackgroundColor(
                ContextCompat.getColor(
                    VectorApp.getInstance(),
                    R.color.error_red
                )
            )
            return false
        }
        return valid
    }


    /**
     * Adjust-resize makes the window shrink above the keyboard so the lower fields stay reachable.
     * The "fromjdmart" flag is read only after loadArgumentsAndViews has run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity!!.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        rootView = inflater.inflate(R.layout.fragment_add_address, container, false)
        loadArgumentsAndViews()
        try {
            if (arguments != null) {
                arguments!!.getBoolean("fromjdmart")
                fromJdMart = arguments!!.getBoolean("fromjdmart")
            }
        } catch (e: Exception) {
        }

        return rootView
    }

    /**
     * Only the add and select requests react to a failure: the dialog is dismissed and the general
     * error is shown. A failed coordinate lookup is silent. With the Elvis default of true, a null
     * dialog leads only to a safe call that does nothing.
     */
    override fun onResponseFailure(requestTag: String?) {
        if (requestTagAddAddress.equals(requestTag, ignoreCase = true)) {
            if (progressDialog?.isShowing ?: true) {
                progressDialog?.dismiss()
            }
            HomepageUtils.showMessage(
                activity,
                VectorApp.getInstance().resources.getString(R.string.msg_error_general)
            )
        } else if (requestTagSelectAddress.equals(requestTag, ignoreCase = true)) {
            if (progressDialog?.isShowing ?: true) {
                progressDialog?.dismiss()
            }
            HomepageUtils.showMessage(
                activity,
                VectorApp.getInstance().resources.getString(R.string.msg_error_general)
            )
        }
    }

    /**
     * Sends each reply to its handler by tag. For the add tag, the dialog is dismissed inside
     * handleAddResponse; for the select tag, it is dismissed here first. Any exception is
     * swallowed, which leaves the form as it was.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        try {
            AppLogger2.logMessage("Sam here reponse$requestTag")
            if (requestTagAddAddress.equals(requestTag, ignoreCase = true)) {
                AppLogger2.logMessage("Sam here reponse1 ")
                handleAddResponse(json)
            } else if (requestTagSelectAddress.equals(requestTag, ignoreCase = true)) {
                if (progressDialog?.isShowing ?: true) {
                    progressDialog?.dismiss()
                }
                handleAddressSelectResponse(json)
            } else if (requestTagAreaFromLocation.equals(requestTag, ignoreCase = true)) {
                applyLocationResult(json)
            }
        } catch (e: Exception) {

        }
    }


    /**
     * When offline it only shows a message. When not in change mode, an edit address's type and
     * tag are applied again before the request is built. The plain branch posts flat parameters to
     * addAddress. The marketplace branch adds a one-element JSON array under "data" and posts it
     * through fetchTabsData. Both replies come back under requestTagAddAddress.
     */
    fun submitAddress() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            if (!addressChanged) {
                if (editAddress != null) {
                    if (editAddress!!.addressType == "1") {
                        homeRadio.isChecked = true
                        addressType = 1
                        addressTag = "Home"
                    } else if (editAddress!!.addressType == "2") {
                        workRadio.isChecked = true
                        addressType = 2
                        addressTag = "Work"
                    } else {
                        otherRadio.isChecked = true
                        addressType = 3
                        addressTag = "Other"
                        AppLogger2.logMessage("alex here  error $addressTag")
                        setOtherTagVisible(true)
                    }
                }
            }
            updateLocationIcon()
            AppLogger2.logMessage("alex here  error2 $addressTag")
            val params = LinkedHashMap<String, String>()
            params.put("addr", addressInput.getText().toString())
            params.put("fnm", fullNameInput.getText().toString())
            params.put("order_id", orderId!!)
            params.put("addr_type", addressType!!.toString())
            params.put("mob", mobileInput.getText().toString())
            // A checked Other radio forces addr_tag to "Other" whatever addressTag holds.
            if (otherRadio.isChecked) {
                params.put("addr_tag", "Other")
            } else {
                params.put("addr_tag", addressTag!!)
            }
            params.put("slt", salutationInput.getText().toString())
            params.put("landmark", landmarkInput.getText().toString())
            if (HomepageUtils.isValidString(selectedLocation!!.area)) {
                params.put("area", selectedLocation!!.area!!)
            } else {
                params.put("area", "")
            }
            params.put("city", cityInput.getText().toString())
            // A "CITY" argument is sent as data_city; without one, the stored user city is sent as
            // url_city.
            if (arguments != null) {
                if (arguments!!.getString("CITY") != null) {
                    params.put("data_city", arguments!!.getString("CITY")!!)
                } else {
                    val cityName = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city")
                    params.put("url_city", cityName)
                }
            } else {
                val cityName = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city")
                params.put("url_city", cityName)
            }
            params.put("state", selectedLocation!!.state)
            params.put("pin", pinInput.getText().toString())
            params.put("oid", orderId!!)
            params.put("lat", selectedLocation!!.lat)
            params.put("lng", selectedLocation!!.lng)
            // Putting the key again replaces the value and keeps the key's first position in the
            // LinkedHashMap, so url_city always ends up as the stored user city.
            params.put(
                "url_city",
                PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city")
            )
            if (otherRadio.isChecked) {
                params.put("saveas", saveAsInput.getText().toString())
            }
            // The marketplace request sends case "updt" with the edit address's jduid and addrid
            // when editing, and "ins" otherwise. The selected location's city and area are used,
            // falling back to the typed city when the location has no city.
            if (fromJdMart) {
                AppLogger2.logMessage("alex here  error3 $addressTag ${otherRadio.isChecked}")
                val dataParams = LinkedHashMap<String, String>()
                val dataArray = JSONArray()
                val dataObject = JSONObject()
                dataObject.put("fullnm", fullNameInput.getText().toString())
                dataObject.put("state", selectedLocation!!.state)
                dataObject.put("city", selectedLocation!!.city ?: cityInput.getText().toString())
                dataObject.put("addr_type", addressType!!.toString())
                dataObject.put("addr_tag", addressTag!!)
                // The salutation comes from salutationList by index, so salutationIndex must be 0,
                // 1 or 2. The menu, the edit prefill and the defaults keep it in that range.
                dataObject.put("slt", salutationList[salutationIndex!!])
                if (selectedLocation!!.area != null) {
                    dataObject.put("area", selectedLocation!!.area!!)
                } else {
                    dataObject.put("area", "")
                }
                dataObject.put("addr", addressInput.getText().toString())
                dataObject.put("pin", pinInput.getText().toString())
                dataObject.put("mob", mobileInput.getText().toString())
                dataObject.put("landmark", landmarkInput.getText().toString())
                dataObject.put("ulat", selectedLocation!!.lat)
                dataObject.put("ulon", selectedLocation!!.lng)
                if (editAddress != null) {
                    dataObject.put("jduid", editAddress!!.userId)
                    dataObject.put("addrid", editAddress!!.addressId)
                }
                if (otherRadio.isChecked) {
                    dataObject.put(
                        "saveas",
                        saveAsInput.getText().toString()
                    )
                    dataObject.put("addr_tag", "Other")
                } else {
                    dataObject.put("addr_tag", addressTag!!)
                }
                // put at index 0 on an empty array makes it hold exactly this one object.
                dataArray.put(0, dataObject)
                dataParams.put("data", dataArray.toString())
                if (editAddress != null) {
                    dataParams.put("case", "updt")
                } else {
                    dataParams.put("case", "ins")
                }
                val country = PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    "jd_running_country",
                    "in"
                )
                // The user id is read from a key built by HomepageUtils.countryKey from the
                // running country, which defaults to "in" when no country is stored.
                val Jduid = PrefUtil.getStrPref(
                    VectorApp.getInstance(),
                    HomepageUtils.countryKey("jd_user_udid", country),
                    ""
                )
                dataParams.put("jduid", Jduid)
                dataParams.put("addr", addressInput.getText().toString())
                dataParams.put("fullnm", fullNameInput.getText().toString())
                dataParams.put("order_id", orderId!!)
                dataParams.put("addr_type", addressType!!.toString())
                if (otherRadio.isChecked) {
                    dataParams.put("addr_tag", "Other")
                } else {
                    dataParams.put("addr_tag", addressTag!!)
                }
                dataParams.put("slt", salutationList[salutationIndex!!])
                dataParams.put("landmark", landmarkInput.getText().toString())
                if (selectedLocation!!.area != null) {
                    dataParams.put("area", selectedLocation!!.area!!)
                } else {
                    dataParams.put("area", "")
                }
                dataParams.put("city", selectedLocation!!.city ?: cityInput.getText().toString())
                dataParams.put("data_city", city!!)
                dataParams.put("state", selectedLocation!!.state)
                dataParams.put("pin", pinInput.getText().toString())
                dataParams.put("mob", mobileInput.getText().toString())
                dataParams.put("oid", orderId!!)
                dataParams.put("lat", selectedLocation!!.lat)
                dataParams.put("lng", selectedLocation!!.lng)
                dataParams.put("data_city", "")
                dataParams.put(
                    "url_city",
                    PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city")
                )
                if (otherRadio.isChecked) {
                    dataParams.put("saveas", saveAsInput.getText().toString())
                }
                ResultPageApi.getInstance().fetchTabsData(dataParams, this, requestTagAddAddress)
            } else {
                ResultPageApi.getInstance().addAddress(params, this, requestTagAddAddress)
            }
        } else {
            HomepageUtils.showMessage(
                activity,
                VectorApp.getInstance().resources.getString(R.string.msg_error_noconnection)
            )
        }
    }

    /**
     * Only afterTextChanged does any work. It clears the error bar that belongs to the watched
     * view's id and then refreshes the save button. It also fires for text set by code, such as
     * the prefill and onPlaceSelected, and any exception is swallowed.
     */
    private inner class FieldWatcher(private val watchedView: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            try {
                when (watchedView.id) {
                    R.id.edtlocality -> {
                        // Locality edits clear nameErrorView, which is the bar validateForm
                        // reddens for an empty locality.
                        getNameErrorView().setBackgroundColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.transparent
                            )
                        )
                    }
                    R.id.edtHouseBuildingName -> {
                        getAddressErrorView().setBackgroundColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.transparent
                            )
                        )
                    }
                    // validateForm never checks the landmark, so this branch only makes an already
                    // clear bar transparent again.
                    R.id.edtlandmark -> {
                        getLandmarkErrorView().setBackgroundColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.transparent
                            )
                        )
                    }
                    R.id.edtpincode -> {
                        getPinErrorView().setBackgroundColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.transparent
                            )
                        )
                    }
                    R.id.edtcustomername -> {
                        getFullNameErrorView().setBackgroundColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.transparent
                            )
                        )
                    }
                    R.id.edtcity -> {
                        getCityErrorView().setBackgroundColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.transparent
                            )
                        )
                    }
                    R.id.edtSaveAs -> {
                        getSaveAsErrorView().setBackgroundColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.transparent
                            )
                        )
                    }
                    R.id.edtphone -> {
                        getMobileErrorView().setBackgroundColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.transparent
                            )
                        )
                    }
                }
                // Runs after every edit, so the save button's look tracks isLocationFormFilled as
                // the user types.
                updateLocationIcon()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The order sets the indices that the salutation menu and the edit prefill use: Mr is 0, Mrs
     * is 1, Ms is 2.
     */
    private class TitleList : ArrayList<String>() {
        init {
            add("Mr")
            add("Mrs")
            add("Ms")
        }
    }
}
