/*
 * Bottom sheet showing a shop address with call, directions and copy actions, each routed to the
 * hosting ProductDetailActivity and logged through LeadsTracker. setup must be called before the
 * view is created, because onCreateView and the click handlers read data and activity.
 * onCreateView finds the views, binds the handlers, hides directions when the latitude is missing
 * or zero, hides call when the host has no call button, and logs an impression. Directions try a
 * Google Maps navigation intent and fall back to location permission handling when that launch
 * throws. The class acts as its own ActionListener for the location request.
 */
package com.velrevan.search.jdmart.ProductDetails

import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ActionListener
import com.velrevan.search.activity.AppSessionUtils
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.resultpage.ResultPageFragment
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.AndroidMPermissionSupport

class AddressPopupSheet() : BottomSheetDialogFragment(), ActionListener {

    /**
     * Holds an empty model until setup replaces it.
     */
    private var data: ProductDetailAdapterModel = ProductDetailAdapterModel()
    lateinit var cross: AppCompatImageView
    lateinit var call: TextView
    lateinit var direction: TextView
    lateinit var address: TextView
    lateinit var copy: TextView
    lateinit var header: TextView
    /**
     * Set by setup; every handler and tracking call goes through this host.
     */
    lateinit var activity: ProductDetailActivity

    /**
     * Needs the views found in onCreateView first; besides listeners it also fills the address
     * text.
     */
    fun bindClickListeners(){

        call.setOnClickListener {
            activity.onCallNowClicked()
            LeadsTracker.getInstance().sendB2bLeadCall(
                "call_pop_up",
                DeepLinkRouter.b2bPdpSource,
                activity.city,
                activity.area,
                activity.searchId,
                "",
                "",
                activity.searchReferral,
                0,
                data.productDetailModel.commonEventData,
            )
            // Only the call action closes the sheet; directions and copy leave it open.
            this.dismiss()
        }

        direction.setOnClickListener {
            openMapDirections(data)
            activity.trackEvent("click_direction")
            LeadsTracker.getInstance().sendB2bLeadCall(
                "click_direction",
                DeepLinkRouter.b2bPdpSource,
                activity.city,
                activity.area,
                activity.searchId,
                "",
                "",
                activity.searchReferral,
                0,
                data.productDetailModel.commonEventData,
            )
        }

        address.text = data.resultPageListModel.address

        copy.setOnClickListener {
            activity.trackEvent("copy_address")
            LeadsTracker.getInstance().sendB2bLeadCall(
                "copy_address",
                DeepLinkRouter.b2bPdpSource,
                activity.city,
                activity.area,
                activity.searchId,
                "",
                "",
                activity.searchReferral,
                0,
                data.productDetailModel.commonEventData,
            )

            // Copies address when it is non-null and non-empty, else alternateAddress; e.g.
            // address "" with alternateAddress "X" copies "X".
            var copyText = data.resultPageListModel.alternateAddress
            if (data.resultPageListModel.address != null && data.resultPageListModel.address!!.length > 0) copyText =
                data.resultPageListModel.address.toString()
            setClipboard(activity, copyText, activity.resources.getString(R.string.copied))

        }

    }


    /**
     * Passes this sheet as the listener, whose onSubmit and onCancel do nothing.
     */
    fun requestPermission() {
        AppSessionUtils.requestLocationFromActivity(
            activity,
            ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, this
        )
    }

    /**
     * Builds "google.navigation:q=lat,lng", e.g. latitude "19.07" and longitude "72.87" give
     * "google.navigation:q=19.07,72.87". setPackage limits the intent to the Maps app, so
     * startActivity throws when it is missing and the catch branch runs.
     */
    fun openMapDirections(detailAdapterModel: ProductDetailAdapterModel) {
        try {
            val gmmIntentUri: Uri =
                Uri.parse("google.navigation:q=" + detailAdapterModel.resultPageListModel.latitude + "," + detailAdapterModel.resultPageListModel.longitude)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        } catch (ex: Exception) {
            // Google Maps could not be opened
            if (AndroidMPermissionSupport.isPermissionGrantedForFragment(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // Permission already granted: requests location through AppSessionUtils with this
                // sheet as listener.
                requestPermission()
            } else {
                // Permission not granted: asks for it from this fragment with request code 7777.
                DeepLinkRouter.requestFragmentLocationPermission(this, 7777)
            }
        }
    }

    /**
     * Call before showing the sheet.
     */
    fun setup(data: ProductDetailAdapterModel, activity: ProductDetailActivity) {
        this.data = data
        this.activity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetJDMart)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Returns the current view if one exists, skipping setup of the views again.
        if (view != null) {
            return view
        }

        val view = inflater.inflate(R.layout.location_trac, container, false)

        header = view.findViewById(R.id.headerText)
        call = view.findViewById(R.id.tvCall)
        direction = view.findViewById(R.id.tvDirection)
        address = view.findViewById(R.id.addresss)
        copy = view.findViewById(R.id.tvCopyAddress)
        cross = view.findViewById(R.id.close)

        cross.setOnClickListener {
            this.dismiss()
        }

        if (!::activity.isInitialized) {
            // Recreated without setup (a rotation), so there is no shop or host to act for.
            dismiss()
            return view
        }

        bindClickListeners()

        // Latitude is compared as a string, so null, "", "0.0" and "0" all hide directions;
        // longitude is not checked.
        if (data.resultPageListModel.latitude == null || data.resultPageListModel.latitude == "" ||
            data.resultPageListModel.latitude == 0.0.toString() || data.resultPageListModel.latitude == 0.toString()
        ) {
            direction.visibility = View.GONE

        }

        // The call row shows only when the host reports a call button.
        if (!activity.hasCallButton) {
            call.visibility = View.GONE
        }

        // Logged each time a new view is built.
        activity.trackEvent("impression_address_pop_up")

        return view
    }

    /**
     * Below Honeycomb uses the legacy text clipboard, which ignores label; otherwise stores a
     * plain-text ClipData carrying label. The toast always uses the application instance's
     * copied_to_your_clipboard string.
     */
    fun setClipboard(context: Context, text: String?, label: String?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            val clipboard = context
                .getSystemService(Context.CLIPBOARD_SERVICE)
            (clipboard as ClipboardManager).text = text
        } else {
            val clipboard = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
        }
        Toast.makeText(
            VectorApp.getInstance(),
            VectorApp.getInstance().resources.getString(R.string.copied_to_your_clipboard),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * ActionListener callbacks from the location request are accepted and ignored.
     */
    override fun onSubmit(value1: String?, value2: String?, value3: String?, value4: String?, value5: String?) {
    }

    override fun onCancel() {
    }
}
