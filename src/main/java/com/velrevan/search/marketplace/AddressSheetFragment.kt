/*
 * Shows a bottom sheet that turns a latitude/longitude into a readable address and lets the user
 * either pick another area or go on to enter full address details. When the view is created it
 * reads order, category, location and cart flags from the arguments, then starts a reverse-geocode
 * request from the saved address being edited or from the passed lat/lng. The response comes back
 * through onResponseSuccess, is filtered by requestTag, parsed into a DirectionModel in
 * applyAddressJson and handed to onPlaceSelected. onPlaceSelected updates the labels,
 * selectedLocation and coordinates, and forwards the model to any registered listener. Confirming
 * packs this shared state into extras for AddressDetailsActivity, and a result carrying an
 * addressid is passed to the hosting activity, which is then finished.
 */
package com.velrevan.search.marketplace

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.eraserMap.ResultModels.DirectionModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.NearMeBottomSheet
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.ondemandservice.ServiceActionListener
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.AppLogger2
import org.json.JSONObject
import java.io.Serializable
import java.util.LinkedHashMap
import java.util.UUID

class AddressSheetFragment : BottomSheetDialogFragment(), ResultCallback2,
    ServiceActionListener {

    private var ncatId: String? = ""
    private var orderId: String? = ""
    private var city: String? = ""
    private var area: String? = ""
    private var pinCode: String? = ""
    private var latitude: String? = ""
    private var longitude: String? = ""
    /**
     * Page the sheet was opened from; a non-empty from_page argument replaces it, and it is
     * forwarded unchanged to the details screen.
     */
    private var defaultFromPage: String = "others"
    /**
     * Built from defaultFromPage in onCreateView by appending "|" and the page name, e.g.
     * from_page "cart" gives "|cart".
     */
    private var sourceTag: String = ""
    private var addressUpdateCallback: ServiceActionListener? = null
    /**
     * Sent with every reverse-geocode request and compared case-insensitively in
     * onResponseSuccess, so responses carrying any other tag are ignored.
     */
    private var requestTag: String = "REQUEST_TAG_AREA_FROM_LOCATION"
    /**
     * Set from the editdata argument; when present, its coordinates are used for the first geocode
     * instead of the lat/lng arguments, and it is forwarded to the details screen.
     */
    private var editAddressData: SavedAddress? = null
    /**
     * Filled only from a non-blank addtocartjson argument and forwarded only when fromBuyNow is
     * true.
     */
    private var addToCartJson: JSONObject = JSONObject()
    /**
     * Latest place from the geocode result or the area picker; stays null until one arrives and is
     * serialized into the details extras as it is.
     */
    private var selectedLocation: DirectionModel? = null
    private var fromBuyNow: Boolean = false
    private var fromCartPage: Boolean = false
    private var fromJdMart: Boolean = false


    private var addressText: TextView? = null
    private var areaText: TextView? = null
    private var confirmText: TextView? = null
    private var cancelText: TextView? = null

    /**
     * Last geocode response that had a "result" key; sent as the addrdata string, so it is "{}" if
     * no such response arrived.
     */
    private var addressJson: JSONObject= JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the custom bottom sheet
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (view != null) {
            return view
        }
        val mView = inflater.inflate(R.layout.addressbottomlayout2, container, false)
        addressText = mView.findViewById(R.id.addresstitle)
        areaText = mView.findViewById(R.id.area)
        confirmText = mView.findViewById(R.id.order_btn_label)
        cancelText = mView.findViewById(R.id.cancel)


        // Each key is read only if present, so missing keys keep the field defaults above.
        val bundle = this.arguments
        if (bundle != null) {
            if (bundle.containsKey("CITY")) {
                city = bundle.getString("CITY")
            }
            if (bundle.containsKey("AREA")) {
                area = bundle.getString("AREA")
            }
            if (bundle.containsKey("PINCODE")) {
                pinCode = bundle.getString("PINCODE")
            }
            if (bundle.containsKey("oid")) {
                orderId = bundle.getString("oid")
            }
            if (bundle.containsKey("mNcatid")) {
                ncatId = bundle.getString("mNcatid")
            }
            if (bundle.containsKey("changeAddress")) {
                bundle.getBoolean("changeAddress", false)
            }
            if (bundle.containsKey("editdata")) {
                // The saved address prefills both labels, so something is shown before the geocode
                // response returns.
                val edited = bundle.getSerializable("editdata") as SavedAddress
                this.editAddressData = edited
                areaText!!.text = edited.area

                addressText!!.text = edited.addressLine
            }
            confirmText!!.text = getString(R.string.text_confirm_and_order)
            val backPage = bundle.getString("from_page")
            if (backPage != null && backPage.isNotEmpty()) {
                this.defaultFromPage = backPage
            }
            // The trim lambda drops spaces and control characters; "google" in any case is not
            // appended, so "Google" leaves sourceTag empty while "cart" gives "|cart".
            if (!defaultFromPage.trim { it <= ' ' }.isEmpty() && !defaultFromPage.equals(
                    "google",
                    ignoreCase = true
                )
            ) {
                this.sourceTag += "|$defaultFromPage"
            }
            if (bundle.containsKey("fromBuynow")) {
                this.fromBuyNow = bundle.getBoolean("fromBuynow")
            }
            if (bundle.containsKey("fromCartpage")) {
                this.fromCartPage = bundle.getBoolean("fromCartpage")
            }
            // A non-blank string that is not valid JSON makes the JSONObject constructor throw
            // JSONException here.
            val atcJson = bundle.getString("addtocartjson")
            if (atcJson != null && !atcJson.trim().isEmpty()) {
                this.addToCartJson = JSONObject(atcJson)
                AppLogger2.logMessage("alex here dataa "+addToCartJson)
            }

            try {
                // An address being edited takes priority: its coordinates are geocoded and the
                // lat/lng arguments are not read at all.
                if (editAddressData != null) {
                    requestReverseGeocode(editAddressData!!.latitude, editAddressData!!.longitude)
                }

                else {
                    // lat lng from bundle
                    val initLat = bundle.getString("lat")
                    val initLng = bundle.getString("lng")

                    // Both values must be non-null and non-blank; otherwise no request is sent and
                    // latitude/longitude stay "".
                    if (initLat != null && initLng != null
                        && initLat.trim().isNotEmpty() && initLng.trim().isNotEmpty()
                    ) {
                        latitude = initLat
                        longitude = initLng
                        AppLogger2.logMessage("alex heree e20 "+latitude)
                        requestReverseGeocode(initLat, initLng)
                    }
                }

                // getBoolean gives false when the key is missing; if the geocode call above
                // throws, this read is skipped and fromJdMart stays false.
                jdMart@ run {
                    val jdMart = bundle.getBoolean("fromjdmart")
                    this.fromJdMart = jdMart
                }
            } catch (e: Exception) {
            }
        }
        // The cancel label opens the area picker rather than dismissing the sheet.
        cancelText!!.setOnClickListener { view -> onAreaClick(view) }

        confirmText!!.setOnClickListener { view -> onConfirmClick(view) }
        return mView
    }

    private fun onAreaClick(view: View) {
        showAreaSelector()
    }

    private fun onConfirmClick(view: View) {
        openAddressDetails()
    }

    /**
     * Copies street, area, city, state, country, pin, lat, lng and formatted_address from the
     * "result" object into a DirectionModel, each only when HomepageUtils.isNonEmpty accepts its
     * optString value; the model is created by the first field that passes. The whole response is
     * stored in addressJson as soon as it has a "result" key, even if that object turns out to be
     * empty.
     */
    private fun applyAddressJson(responseJson: JSONObject?) {
        var model: DirectionModel? = null
        if (responseJson != null && responseJson.length() > 0 && responseJson.has("result")) {
            this.addressJson = responseJson
            val addre = responseJson.getJSONObject("result")
            if (addre.length() > 0) {
                if (addre.has("street") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "street",
                            null
                        )
                    )
                ) {
                    model = DirectionModel()
                    model.street = addre.getString("street")
                }
                if (addre.has("area") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "area",
                            null
                        )
                    )
                ) {
                    if (model == null) {
                        model = DirectionModel()
                    }
                    model.area = addre.getString("area")
                    // The area label is updated as soon as an area is found, before
                    // formatted_address is looked at.
                    areaText!!.text = addre.getString("area")
                }

                if (addre.has("city") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "city",
                            null
                        )
                    )
                ) {
                    if (model == null) {
                        model = DirectionModel()
                    }
                    model.city = addre.getString("city")
                }
                if (addre.has("state") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "state",
                            null
                        )
                    )
                ) {
                    if (model == null) {
                        model = DirectionModel()
                    }
                    model.state = addre.getString("state")
                }
                if (addre.has("country") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "country",
                            null
                        )
                    )
                ) {
                    if (model == null) {
                        model = DirectionModel()
                    }
                    model.country = addre.getString("country")
                }
                if (addre.has("pin") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "pin",
                            null
                        )
                    )
                ) {
                    if (model == null) {
                        model = DirectionModel()
                    }
                    model.pin = addre.getString("pin")
                }
                if (addre.has("lat") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "lat",
                            null
                        )
                    )
                ) {
                    if (model == null) {
                        model = DirectionModel()
                    }
                    model.lat = addre.getString("lat")
                }
                if (addre.has("lng") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "lng",
                            null
                        )
                    )
                ) {
                    if (model == null) {
                        model = DirectionModel()
                    }
                    model.lng = addre.getString("lng")
                }
                if (addre.has("formatted_address") && HomepageUtils.isNonEmpty(
                        addre.optString(
                            "formatted_address",
                            null
                        )
                    )
                ) {
                    if (model == null) {
                        model = DirectionModel()
                    }
                    model.formattedAddress = addre.getString("formatted_address")
                }
                if (model == null) {
                    return
                }
                AppLogger2.logMessage("alex here add "+model.formattedAddress)
                if (HomepageUtils.isNonEmpty(model.formattedAddress)) {
                    addressText!!.text = model.formattedAddress
                }

                // Routes the parsed place through the same path as a place picked in the area
                // selector, so coordinates, selectedLocation and the external callback stay in
                // step.
                onPlaceSelected(model)
            }
        }
    }

    /**
     * Collects everything gathered so far into extras for AddressDetailsActivity and starts it for
     * a result.
     */
    private fun openAddressDetails() {
        val args = Bundle()
        args.putSerializable("selectedLocation", this.selectedLocation)
        args.putString("CITY", this.city)
        args.putString("AREA", this.area)
        args.putString("PINCODE", this.pinCode)
        if (this.editAddressData != null) {
            args.putSerializable("editdata", this.editAddressData)
        }
        try {
            // Only latitude is checked for blankness; with latitude "" neither lat nor lng is
            // added, whatever longitude holds.
            if (this.latitude != null && this.longitude != null) {
                if ((latitude)!!.trim().isNotEmpty()) {
                    args.putString("lat", latitude)
                    args.putString("lng", longitude)
                }
            }
        } catch (e: Exception) {
        }

        args.putString("addrdata", addressJson.toString())
        args.putString("oid", this.orderId)
        args.putString("mNcatid", this.ncatId)
        // From this screen changeAddress is always false and frmmap is always true.
        args.putBoolean("changeAddress", false)
        args.putBoolean("frmmap", true)
        if (this.fromJdMart) {
            args.putBoolean("fromjdmart", true)
        }
        try {
            // The cart JSON goes along only for a buy-now flow, and only together with the
            // fromBuynow flag.
            if (this.fromBuyNow) {
                args.putBoolean("fromBuynow", true)
                args.putString("addtocartjson", this.addToCartJson.toString())
            }
        } catch (lopi: Exception) {
        }
        if (this.fromCartPage) {
            args.putBoolean("fromCartpage", true)
        }
        args.putString("PINCODE", this.pinCode)
        args.putString("from_page", this.defaultFromPage)
        val addressDetails =
            Intent(activity, AddressDetailsActivity::class.java)
        addressDetails.putExtras(args)
        // Request code 200 is the one onActivityResult checks for.
        startActivityForResult(addressDetails, 200)
        AppLogger2.logMessage("alex here cart acti ")
        // Called right after starting the activity, so the new screen slides up with bottomup
        // while the current one uses none.
        activity!!.overridePendingTransition(
            R.anim.bottomup,
            R.anim.none
        )
    }


    /**
     * Opens NearMeBottomSheet with the current city and area and registers this sheet as its
     * callback, so the picked place comes back through onPlaceSelected. The host activity has to
     * be an AppCompatActivity for the cast to succeed.
     */
    fun showAreaSelector() {
        val args = Bundle()
        args.putString("CITY", city)
        args.putString("AREA", area)
        val areaSelectSheet = NearMeBottomSheet()
        areaSelectSheet.arguments = args
        areaSelectSheet.setCallback(this)
        areaSelectSheet.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.BottomSheetNearMe
        )
        areaSelectSheet.isCancelable = true
        areaSelectSheet.show(
            (activity as AppCompatActivity).supportFragmentManager,
            "areaselect"
        )
    }


    /**
     * Shared sink for geocode results and area picks. The external listener is told first; labels
     * change only when formattedAddress is non-empty, and coordinates only when both lat and lng
     * are non-null.
     */
    override fun onPlaceSelected(model: DirectionModel) {
        addressUpdateCallback?.onPlaceSelected(model)
        this.selectedLocation = model

        if (HomepageUtils.isNonEmpty(model.formattedAddress)) {
            addressText!!.text = model.formattedAddress
            areaText!!.text = model.area
        }
        if (model.lat != null && model.lng != null) {
            this.latitude = model.lat
            this.longitude = model.lng
        }
    }

    override fun onError(message: String) {

    }

    override fun onClose() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Only places resolved after this call are forwarded to the callback.
     */
    fun setAddressUpdateCallback(callback: ServiceActionListener) {
        this.addressUpdateCallback = callback
    }

    /**
     * Only request 200 with an addressid extra is handled: addressid and address are copied into a
     * new intent, the host activity gets RESULT_OK with it and is finished, closing this sheet
     * with it. Any other result leaves the sheet open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger2.logMessage("jordan here addressid requestCode====1$requestCode $data")

        if (requestCode == 200 && data != null && data.hasExtra("addressid")) {
            val resultData = Intent()
            resultData.putExtra("addressid", data.getStringExtra("addressid"));
            val adress = data.getSerializableExtra("address") as Serializable
            resultData.putExtra("address", adress)
            activity!!.setResult(RESULT_OK, resultData)
            activity!!.finish()
        }
    }

    /**
     * Stores the coordinates, then sends an ordered parameter map with a fresh random UUID token
     * on every call, case "location", and the two coordinates. The answer arrives asynchronously
     * in onResponseSuccess, tagged with requestTag.
     */
    fun requestReverseGeocode(lat: String?, lng: String?) {
        this.latitude = lat!!
        this.longitude = lng!!
        val requestParams = LinkedHashMap<String, String>()
        val token = UUID.randomUUID().toString()
        requestParams["token"] = token
        requestParams["case"] = "location"
        requestParams["lat"] = lat
        requestParams["lng"] = lng
        ResultPageApi.getInstance().fetchGooglePlaces(HomepageUtils.createMarchApi(), requestParams, this, requestTag)
    }

    /**
     * Responses whose tag differs from requestTag, ignoring case, are dropped.
     */
    override fun onResponseSuccess(responseData: JSONObject?, tag: String, position: Int) {
        if (requestTag.equals(tag, ignoreCase = true)) {
            applyAddressJson(responseData)
        }
    }

    override fun onResponseFailure(tag: String?) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
