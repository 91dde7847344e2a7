/*
 * Shows a bottom sheet listing a user's saved addresses for one business, where the user can pick
 * one or add a new one. Addresses come either preloaded in the "mData" argument or from
 * fetchAddresses after a 300 ms delay. A fetched reply runs through onResponseSuccess, then
 * parseAddressResponse, then renderAddresses, which switches between the shimmer, list, message
 * and error views. Picking an address sends a select request whose reply reaches
 * handlePopupResponse, which either shows a popup or toast or reports the id to the
 * SelectionListener and closes the sheet. Adding an address opens MainActivity, and its result
 * comes back through onActivityResult.
 */
package com.velrevan.search.ondemandservice

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.address.AddressAdapter
import com.velrevan.search.address.Address2
import com.velrevan.search.address.AddressResponse
import com.velrevan.search.address.IdentifiedText
import com.velrevan.search.address.PopupDialogFragment
import com.velrevan.search.address.PopupInfo
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.peldelia.android.R

import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONObject

class AddressBottomSheet : BottomSheetDialogFragment(), ResponseListener {

    /**
     * Cached so that onCreateView hands back the same view if it runs again, without inflating or
     * loading a second time.
     */
    private var rootView: View? = null

    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null

    private var shimmerLayout: ShimmerFrameLayout? = null
    private var errorContainer: RelativeLayout? = null
    private var emptyLayout: RelativeLayout? = null
    private var retryLayout: RelativeLayout? = null
    private var retryButton: TextView? = null
    private var subtitleText: TextView? = null
    private var emptyText: TextView? = null
    private var messageLayout: LinearLayout? = null
    private var addAddressButton: TextView? = null
    private var closeButton: ImageView? = null

    /**
     * Request tags that onResponseSuccess and onResponseFailure compare, ignoring case, to tell a
     * list fetch from a selection reply.
     */
    private val getAddressTag = "REQUEST_GET_ADDRESS"
    private val selectAddressTag = "REQUEST_SELECT_ADDRESS"

    /**
     * Overwritten by the "oid" argument in initViews and sent as the "oid" parameter of both the
     * list and select requests.
     */
    private var businessOid: String? = ""
    private var ncatId: String? = ""
    /**
     * Kept from onAddressSelected until the select reply arrives, so handlePopupResponse can
     * report which address the server accepted.
     */
    private var selectedAddressId: String? = null
    /**
     * Starts false and is read only in onAddressSelected, where true together with a non-null
     * address triggers the activity's back action.
     */
    private var backOnSelect: Boolean? = false
    private var city: String? = null
    private var area: String? = null
    private var progressDialog: Dialog? = null
    /**
     * The same list instance is given to AddressAdapter, so it is cleared and refilled in place
     * and notifyDataSetChanged is enough to refresh the rows.
     */
    private val addresses = ArrayList<Address2>()
    private var addressListener: SelectionListener? = null
    /**
     * Passed to startActivityForResult and matched in onActivityResult, so only the picker's
     * result is handled.
     */
    private val requestCode = 2203

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2131951886)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, which makes this cast hold.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Show the sheet fully expanded and keep it from being dragged
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            // The Material library's sheet container; the !! assumes it exists once the dialog is
            // showing.
            val bottomSheet = bottomSheetDialog
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).isDraggable = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning the cached view here skips initViews and loadInitialData, so listeners are not
        // added twice and no second request is sent.
        if (rootView != null) return rootView

        rootView = inflater.inflate(R.layout.fragment_address, container, false)
        initViews()
        // Must come after initViews, because rendering needs the views found there and fetching
        // needs the city and oid read there.
        loadInitialData()
        return rootView
    }

    private fun initViews() {
        // Not cancelable, so the user cannot close it while a select request is running. The
        // response callbacks dismiss it.
        progressDialog = DialogUtils.createProgressDialog(
            activity,
            VectorApp.getInstance().resources.getString(R.string.please_wait)
        )
        progressDialog?.setCancelable(false)

        val args = arguments
        // A key that is missing leaves the field at its default, null or an empty string.
        if (args != null) {
            if (args.containsKey("CITY")) city = args.getString("CITY")
            if (args.containsKey("AREA")) area = args.getString("AREA")
            if (args.containsKey("oid")) businessOid = args.getString("oid")
            if (args.containsKey("ncatid")) ncatId = args.getString("ncatid")
        }

        shimmerLayout = rootView!!.findViewById(R.id.shimmer_view_container)
        errorContainer = rootView!!.findViewById(R.id.connection_error_lay_main)
        retryLayout = rootView!!.findViewById(R.id.connection_error_lay)
        retryButton = rootView!!.findViewById(R.id.retry)
        recyclerView = rootView!!.findViewById(R.id.recyclerview)
        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.setLayoutManager(layoutManager)
        messageLayout = rootView!!.findViewById(2131366662)
        emptyLayout = rootView!!.findViewById(2131363375)
        addAddressButton = rootView!!.findViewById(2131362031)
        subtitleText = rootView!!.findViewById(R.id.txt_title)
        closeButton = rootView?.findViewById(R.id.img_back)
        emptyText = rootView?.findViewById(2131366646)

        addAddressButton!!.setOnClickListener { openAddressPicker() }
        closeButton!!.setOnClickListener { dismissSheet() }
    }

    /**
     * Starts the picker with the sheet's city, area, oid and category. It is started from the
     * fragment so the result comes back to onActivityResult here, and any exception is only
     * printed.
     */
    private fun openAddressPicker() {
        try {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("addDirection", true)
            intent.putExtra("CITY", city)
            intent.putExtra("AREA", area)
            intent.putExtra("oid", businessOid)
            intent.putExtra("changeAddress", true)
            intent.putExtra("N_CATID", ncatId)
            startActivityForResult(intent, requestCode)
            activity!!.overridePendingTransition(
                R.anim.slide_right_to_left_in,
                R.anim.slide_right_to_left_out
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissSheet() {
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing while offline, so the error view stays on screen. Otherwise it brings back the
     * shimmer and hides the error before fetching again.
     */
    private fun onRetryClicked() {
        if (NetworkUtils.getInstance().isConnected(activity)) {
            shimmerLayout?.let {
                it.startShimmer()
                it.setVisibility(android.view.View.VISIBLE)
            }
            errorContainer!!.setVisibility(android.view.View.GONE)
            fetchAddresses()
        }
    }

    /**
     * Builds an AddressResponse from the header fields and fills addresses from "results". A
     * missing "err_code" defaults to 1, which renderAddresses treats as failure. For example,
     * {"err_code":0,"results":[a,b]} where b fails to convert leaves one address and shows the
     * list.
     */
    private fun parseAddressResponse(jsonObject: JSONObject?) {
        var addressList: JSONArray? = null
        if (jsonObject != null && jsonObject.length() > 0) {
            val response = AddressResponse()
            response.errCode = jsonObject.optInt("err_code", 1)
            response.header = jsonObject.optString("header", "")
            response.buttonText = jsonObject.optString("btnText", "")
            response.nextPage = jsonObject.optString("nextPage", "")
            response.headerText = jsonObject.optString("headerText", "")

            // If "results" is absent or not an array, addresses is not cleared, so the entries
            // already held are rendered again.
            if (jsonObject.has("results")
                && jsonObject.optJSONArray("results") != null
            ) {
                addressList = jsonObject.optJSONArray("results")
                addresses.clear()
                if (addressList!!.length() > 0) {
                    val addressCount = addressList.length()
                    for (index in 0 until addressCount) {
                        val addressObject = addressList.optJSONObject(index)
                        var data: Address2? = null
                        try {
                            // An entry that throws or gives null is skipped, so one bad item does
                            // not drop the rest.
                            data = Gson().fromJson(
                                addressObject.toString(),
                                Address2::class.java
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (data != null) {
                            addresses.add(data)
                        }
                    }
                }
            }
            // Called even when there are no results, so the header text and button text still
            // apply and the empty text is shown.
            renderAddresses(response)
        } else {
            // A null reply or an empty JSON object is handled like a network failure and shows the
            // retry view.
            onConnectionError()
        }
    }

    /**
     * Always stops the shimmer and hides the error. An errCode of 0 shows emptyLayout with either
     * the list or the empty text. Any other code shows messageLayout. A null response changes
     * nothing else.
     */
    private fun renderAddresses(response: AddressResponse?) {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.setVisibility(android.view.View.GONE)
            }

            errorContainer!!.setVisibility(android.view.View.GONE)

            if (response != null
                && response.errCode != null && response.errCode == 0
            ) {
                emptyLayout!!.setVisibility(android.view.View.VISIBLE)
                messageLayout!!.setVisibility(android.view.View.GONE)

                if (HomepageUtils.isNonEmpty(response.buttonText)) {
                    addAddressButton!!.text = response.buttonText
                }
                if (HomepageUtils.isNonEmpty(response.headerText)) {
                    subtitleText!!.text = response.headerText
                }
                if (addresses.size > 0) {
                    recyclerView!!.setVisibility(android.view.View.VISIBLE)
                    emptyText!!.setVisibility(android.view.View.GONE)

                    // The adapter is built only once. Later renders only notify it. If the
                    // activity is gone, null is set and the next render tries again.
                    if (recyclerView!!.getAdapter() == null) {
                        val activity = getActivity()
                        val adapter = if (activity != null) AddressAdapter(
                            activity,
                            addresses,
                            city,
                            area,
                            response.header,
                            this
                        ) else null

                        recyclerView!!.setAdapter(adapter)
                        recyclerView!!.setVisibility(android.view.View.VISIBLE)
                    } else {
                        recyclerView!!.getAdapter()!!.notifyDataSetChanged()
                    }
                } else {
                    // The shared list is now empty, so an existing adapter is notified to clear
                    // its rows before the view is hidden.
                    if (recyclerView!!.getAdapter() != null) {
                        recyclerView!!.getAdapter()!!.notifyDataSetChanged()
                    }
                    emptyText!!.setVisibility(android.view.View.VISIBLE)
                    recyclerView!!.setVisibility(android.view.View.GONE)
                }
            } else if (response != null) {
                messageLayout!!.setVisibility(android.view.View.VISIBLE)
                emptyLayout!!.setVisibility(android.view.View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides every content view and shows the retry view. The click listener is set again on each
     * call, replacing the earlier one, and exceptions are swallowed.
     */
    private fun onConnectionError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.setVisibility(android.view.View.GONE)
            }

            emptyLayout!!.setVisibility(android.view.View.GONE)
            messageLayout!!.setVisibility(android.view.View.GONE)
            errorContainer!!.setVisibility(android.view.View.VISIBLE)
            retryLayout!!.setVisibility(android.view.View.VISIBLE)
            retryButton!!.setOnClickListener { onRetryClicked() }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the list request with oid and data_city. The reply comes back to onResponseSuccess or
     * onResponseFailure under getAddressTag. When offline, it shows the error view at once.
     */
    private fun fetchAddresses() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            val params = LinkedHashMap<String, String>()
            params["oid"] = businessOid!!

            val dataCity: String
            // Uses the CITY argument when it is non-empty, otherwise the user's city saved in the
            // "jd_user_city" preference.
            if (HomepageUtils.isNonEmpty(arguments!!.getString("CITY"))) {
                params["data_city"] = arguments!!.getString("CITY")!!
            } else {
                dataCity = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city")
                params["data_city"] = dataCity
            }
            ResultPageApi.getInstance().fetchMyJdResultsAsync(
                params,
                this,
                getAddressTag
            )
        } else {
            onConnectionError()
        }
    }

    /**
     * Preloaded results with at least one entry are shown without any network call, and null
     * entries are dropped. Without them, the fetch is posted 300 ms later on the current thread's
     * looper.
     */
    private fun loadInitialData() {
        val args = arguments
        if (args != null && args.containsKey("mData")) {
            val response = args.getParcelable<AddressResponse>("mData")
            val preloadedResults = response?.results
            if (preloadedResults != null && preloadedResults.isNotEmpty()) {
                addresses.clear()
                for (item in preloadedResults) {
                    if (item != null) addresses.add(item)
                }
                renderAddresses(response)
                return
            }
        }

        Handler().postDelayed({
            fetchAddresses()
        }, 300)
    }

    /**
     * Handles the select reply. With "popup" equal to "1", a reply that has both "text" and
     * "subText" opens PopupDialogFragment with the parsed buttons. Otherwise it toasts "msg", or a
     * fallback string when "msg" is empty. Any other "popup" value reports selectedAddressId to
     * the listener and closes the sheet. A null or empty reply does nothing.
     */
    fun handlePopupResponse(response: JSONObject?) {
        if (response != null && response.length() > 0) {
            val popup = response.optString("popup", null)
            if (HomepageUtils.isNonEmpty(popup) && "1".equals(
                    popup, ignoreCase = true
                )
            ) {
                var popupInfo: PopupInfo? = null
                if (response.length() > 0) {
                    popupInfo = PopupInfo()
                    popupInfo.popup = response.optString("popup", null)
                    popupInfo.subText = response.optString("subText", null)
                    popupInfo.text = response.optString("text", null)
                    if (response.has("btn")
                        && response.optJSONArray("btn") != null
                    ) {
                        val btnArray = response.optJSONArray("btn")
                        val buttons = ArrayList<IdentifiedText>()
                        if (btnArray.length() > 0) {
                            val btnCount = btnArray.length()
                            for (index in 0 until btnCount) {
                                val btnObject = btnArray.optJSONObject(index)
                                var btn: IdentifiedText? = null
                                try {
                                    btn = Gson().fromJson(
                                        btnObject.toString(),
                                        IdentifiedText::class.java
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // A button whose JSON throws or gives null is left out. The popup
                                // still opens with the others.
                                if (btn != null) buttons.add(btn)
                            }
                        }
                        popupInfo.btn = buttons
                    } else {
                        // Without a "btn" array, the popup gets no button list at all rather than
                        // an empty one.
                        popupInfo.btn = null
                    }
                }

                if (popupInfo != null && HomepageUtils.isNonEmpty(
                        popupInfo.text
                    )
                    && HomepageUtils.isNonEmpty(popupInfo.subText)
                ) {
                    val dialogArgs = Bundle()
                    dialogArgs.putParcelable("mData", popupInfo)
                    val popupFragment = PopupDialogFragment()
                    popupFragment.arguments = dialogArgs
                    popupFragment.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        2131951895
                    )
                    popupFragment.setCancelable(true)
                    // The activity's fragment manager shows the popup, so it can stay open after
                    // this sheet is dismissed.
                    popupFragment.show(getActivity()!!.supportFragmentManager, "addresserror")
                } else {
                    var errorMessage = response.optString("msg", null)
                    if (!HomepageUtils.isNonEmpty(errorMessage)) {
                        errorMessage = VectorApp.getInstance().resources.getString(R.string.something_went_wrong)
                    }
                    HomepageUtils.showBottomToast(getActivity(), errorMessage)
                }
            } else {
                val listener = addressListener
                // The sheet is dismissed even when no listener is set. In that case the selection
                // is not reported anywhere.
                listener?.onSelected(selectedAddressId)
                dismiss()
            }
        }
    }

    /**
     * Stores the chosen id and sends a select request with oid, addrId and data_city. The progress
     * dialog stays up until the reply or failure callback closes it. When offline, it only shows a
     * toast and sends nothing.
     */
    fun onAddressSelected(
        selectedAddressId: String?,
        selectedAddress: Address2?
    ) {
        if (backOnSelect!! && selectedAddress != null) {
            getActivity()!!.onBackPressed()
        }

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            this.selectedAddressId = selectedAddressId!!
            val params = LinkedHashMap<String, String>()
            params["oid"] = businessOid!!
            params["addrId"] = selectedAddressId

            val dataCity: String
            if (HomepageUtils.isNonEmpty(arguments!!.getString("CITY"))) {
                params["data_city"] = arguments!!.getString("CITY")!!
            } else {
                dataCity = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city")
                params["data_city"] = dataCity
            }
            ResultPageApi.getInstance().selectAddress(
                params,
                this,
                selectAddressTag
            )
            progressDialog?.show()
        } else {
            var errorMessage = VectorApp.getInstance().resources.getString(R.string.no_internet_connection)
            HomepageUtils.showBottomToast(getActivity(), errorMessage)
        }
    }

    /**
     * Only an OK result from the picker that carries an "addrId" extra counts, and only when a
     * listener is set. That id goes straight to the listener with no select request, and then the
     * sheet closes.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val listener = addressListener
        if (this.requestCode == requestCode
            && android.app.Activity.RESULT_OK == resultCode && listener != null
            && data != null && data.hasExtra("addrId")
        ) {
            selectedAddressId = data.getStringExtra("addrId")
            listener.onSelected(selectedAddressId)
            dismiss()
        }
    }

    /**
     * A failed list fetch shows the retry view. A failed selection closes the progress dialog and
     * shows a generic error toast.
     */
    override fun onResponseFailure(requestTag: String?) {
        if (getAddressTag.equals(requestTag, ignoreCase = true)) {
            onConnectionError()
        } else if (selectAddressTag.equals(requestTag, ignoreCase = true)) {
            if (progressDialog == null || progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
            val errorMessage = VectorApp.getInstance()
                .resources.getString(R.string.something_went_wrong)
            HomepageUtils.showBottomToast(getActivity(), errorMessage)
        }
    }

    /**
     * Sends each reply to its handler by tag. Any exception thrown while handling is swallowed, so
     * a bad reply leaves the views as they were.
     */
    override fun onResponseSuccess(
        response: JSONObject?,
        requestTag: String?,
        responseCode: Int
    ) {
        try {
            if (getAddressTag.equals(requestTag, ignoreCase = true)) {
                if (shimmerLayout != null) {
                    shimmerLayout!!.stopShimmer()
                    shimmerLayout!!.setVisibility(android.view.View.GONE)
                }
                errorContainer!!.setVisibility(android.view.View.GONE)
                parseAddressResponse(response)
            } else if (selectAddressTag.equals(requestTag, ignoreCase = true)) {
                if (progressDialog == null || progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                handlePopupResponse(response)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Must be set before a selection finishes. Otherwise handlePopupResponse closes the sheet
     * without reporting, and onActivityResult ignores the result.
     */
    fun setAddressListener(listener: SelectionListener?) {
        this.addressListener = listener
    }
}
