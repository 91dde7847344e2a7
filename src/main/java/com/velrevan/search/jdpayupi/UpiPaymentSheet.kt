/*
 * A bottom sheet for paying a UPI payment link, either by opening an installed UPI app or by
 * entering a VPA that the server checks first. Its arguments carry a JSON string under "data"
 * (amount, "upisuggestion", "payurl", "collectrequest", "upi_vpa") and a separate "payurl" string.
 * onCreateView wires the views and starts LoadUpiAppsTask, whose result goes through filterApps to
 * pick which layouts show. Typing is debounced through SuggestionTimerTask into filterSuggestions.
 * Pay calls validateVpa, and a valid reply reaches the DialogCallback through returnResult.
 * Picking an app goes launchIntent → launchUpiIntent, which starts the app only after the server
 * reports SUCCESS.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi2
import com.velrevan.search.util.ShareBottomSheet
import com.velrevan.search.upi.UpiPayment
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.WebAppBridge
import com.peldelia.android.R
import java.util.Timer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ResponseListener so that the request sent by validateVpa reports back through
 * onResponseSuccess and onResponseFailure under the "validatevpa" tag.
 */
@Suppress("UNREACHABLE_CODE")
class UpiPaymentSheet : BottomSheetDialogFragment(),
    ResponseListener {

    /**
     * Receives the validated VPA through onResult and is told through dismiss() whenever the sheet
     * closes; returnResult delivers nothing unless this has been set with setCallback.
     */
    private var callback: DialogCallback? = null

    private var headerText: TextView? = null
    private var subtitleText: TextView? = null
    private var hintText: TextView? = null
    private var amountText: TextView? = null
    private var upiIdInput: TextInputEditText? = null
    private var payButton: Button? = null
    private var progressBar: ProgressBar? = null

    private var upiIdRow: RelativeLayout? = null
    private var upiIdContainer: RelativeLayout? = null
    private var toggleLayout: RelativeLayout? = null

    private var upiAppsRecycler: RecyclerView? = null
    private var suggestionsRecycler: RecyclerView? = null

    private var scrollView: NestedScrollView? = null

    private var upiAppsAdapter: UpiAppAdapter? = null
    private var suggestionAdapter: SuggestionAdapter? = null

    private var showMoreBtn: TextView? = null

    /**
     * The app last picked in the apps list, exposed through getSelectedApp; it is cleared when the
     * VPA field is touched or a VPA passes validation, and the apps adapter is refreshed after
     * each change.
     */
    var selectedApp: ResolveInfo? = null
    /**
     * The parsed "data" argument. It stays null when that argument is missing, blank or not valid
     * JSON, and the later !! reads of it then throw inside their try blocks.
     */
    private var paymentData: JSONObject? = null

    private var rootView: View? = null

    private var textWatcher: TextWatcher? = null
    /**
     * Replaced on every keystroke, because a cancelled java.util.Timer rejects new tasks with
     * IllegalStateException.
     */
    private var timer = Timer()
    /**
     * Set only from a VPA the server accepted. It is cleared on every edit and on a failed
     * request, so returnResult never reports text the user changed after validation.
     */
    private var currentVpa = ""

    /**
     * The full suggestion list from "upisuggestion", filled once in onCreateView. filteredList is
     * the suggestion adapter's backing list and is changed in place, so the same adapter only
     * needs notifying.
     */
    private var list: ArrayList<String> = arrayListOf()
    private var filteredList: ArrayList<String> = arrayListOf()

    private var collectRequestLayout: LinearLayout? = null
    private var noAppsLayout: LinearLayout? = null
    private var appsLayout: LinearLayout? = null
    /**
     * Created lazily on the first showProgress call and reused afterwards.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applying the style in onCreate is needed so that it takes effect when onCreateDialog
        // builds the dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    fun setCallback(c: DialogCallback) {
        callback = c
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Use setOnShowListener just once
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // design_bottom_sheet is the Material container that holds the sheet content. With
            // dragging turned off, the sheet opens fully expanded and cannot be swiped partway
            // closed.
            val behaviour = BottomSheetBehavior.from(parentLayout!!)
            behaviour!!.isDraggable = false
            behaviour!!.isHideable = true
            behaviour!!.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Fix white navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }

        return dialog
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        try {
            val window = dialog.window
            if (window != null) {
                val metrics = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(metrics)

                val dimDrawable = GradientDrawable()

                val navigationBarDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.WHITE)
                }

                val layers = arrayOf<Drawable>(dimDrawable, navigationBarDrawable)

                val windowBackground = LayerDrawable(layers)
                windowBackground.setLayerInsetTop(1, metrics.heightPixels)

                window.setBackgroundDrawable(windowBackground)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A view kept from an earlier call is returned unchanged, so the setup below runs at most once
     * per fragment instance.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null)
            return rootView
        val view = inflater.inflate(R.layout.layout_upi_module_dialog_two, container, false)
        rootView = view
        val argumentBundle = arguments
        upiAppsRecycler = view.findViewById(R.id.upi_apps_recycler)

        // Installed UPI apps are listed vertically, while suggestion chips scroll horizontally.
        upiAppsRecycler!!.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        suggestionsRecycler = view.findViewById(R.id.suggestions_recycler)
        suggestionsRecycler!!.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        payButton = view.findViewById(R.id.send)
        upiIdInput = view.findViewById(R.id.upi_id_editText)
        headerText = view.findViewById(R.id.text2)
        subtitleText = view.findViewById(R.id.text4)
        hintText = view.findViewById(R.id.text7)
        amountText = view.findViewById(R.id.text)
        progressBar = view.findViewById(R.id.progressbar)
        showMoreBtn = view.findViewById(R.id.btnshowmore)
        upiIdRow = view.findViewById(R.id.upi_id_header)
        upiIdContainer = view.findViewById(R.id.upi_id_container)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout)
        collectRequestLayout = view.findViewById(R.id.collect_request_layout)
        noAppsLayout = view.findViewById(R.id.no_apps_layout)
        appsLayout = view.findViewById(R.id.apps_layout)
        toggleLayout = view.findViewById(R.id.toggle_layout)
        scrollView = view.findViewById(R.id.scrollview)

        upiIdRow!!.setOnClickListener {
            onUpiToggleClicked(it)
        }



        // On ACTION_DOWN the sheet switches to VPA entry and clears any app selection. The event
        // is then passed to the view's own onTouchEvent so that normal focus and cursor placement
        // still happen. It returns true when there is no view.
        upiIdInput!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                    onUpiInputTouched()
                }
                return view?.onTouchEvent(motionEvent) ?: true
            }
        })

        // If the "data" argument fails to parse, the exception is swallowed and no amount or
        // suggestions appear.
        if (argumentBundle != null) {
            val data = argumentBundle.getString("data", "")
            if (data.trim().isNotEmpty()) {
                try {
                    val jo = JSONObject(data)
                    paymentData = jo
                    val payUrl = jo.optString("payurl")
                    parseQueryParams(payUrl)
                    if (paymentData != null) {
                        if (paymentData!!.optString("amount") != null) {
                            val amt = paymentData!!.optString("amount")
                            // The amount shows only when it is not blank, with a rupee prefix:
                            // "150" is shown as "₹ 150".
                            if (amt.trim().isNotEmpty()) {
                                amountText!!.text = "₹ " + paymentData!!.optString("amount" + "")
                            }
                        }
                    }
                    if (paymentData != null) {
                        // Each suggestion goes into both list and filteredList. An adapter is
                        // created only if there is at least one suggestion and none is attached
                        // yet.
                        if (paymentData!!.optJSONArray("upisuggestion") != null) {
                            if (paymentData!!.optJSONArray("upisuggestion").length() > 0) {
                                for (i in 0 until paymentData!!.optJSONArray("upisuggestion").length()) {
                                    list.add(paymentData!!.optJSONArray("upisuggestion").optString(i))
                                    filteredList.add(
                                        paymentData!!.optJSONArray("upisuggestion").optString(
                                            i
                                        )
                                    )
                                }
                                if (filteredList.size > 0) {
                                    if (suggestionsRecycler!!.adapter == null) {

                                        suggestionAdapter = SuggestionAdapter(
                                            activity!!,
                                            filteredList,
                                            this@UpiPaymentSheet
                                        )
                                        suggestionsRecycler!!.adapter = suggestionAdapter
                                    }
                                }

                            }
                        }
                    }
                } catch (exception: Exception) {
                }
            }
        }

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Each edit clears currentVpa and restarts a 60 ms delay before suggestions are
            // filtered. When typing "ab@o" quickly, every keystroke cancels the pending task, so
            // only the task for "ab@o" runs, 60 ms after the last key. Empty text hides the
            // suggestions at once, without waiting.
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                try {
                    currentVpa = ""
                    if (charSequence.isNotEmpty()) {
                        upiIdInput!!.tag = 1
                        StringBuilder(charSequence.length).append(charSequence)
                        timer.cancel()
                        timer.purge()
                        timer = Timer()
                        timer.schedule(
                            SuggestionTimerTask(this@UpiPaymentSheet, charSequence),
                            60
                        )
                    } else {


                        hideSuggestions()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        }
        // The prefilled "upi_vpa" is set before the watcher is attached, so it neither clears
        // currentVpa nor schedules a suggestion lookup.
        if (paymentData != null) {
            if (paymentData!!.optString("upi_vpa", "").trim().isNotEmpty()) {
                upiIdInput!!.setText(paymentData!!.optString("upi_vpa", "") + "")
            }
        }
        upiIdInput!!.addTextChangedListener(textWatcher)

        // Add focus change listener for auto-scroll
        upiIdInput!!.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Scrolling is delayed so it runs after the window has had time to resize for
                    // the keyboard under the SOFT_INPUT_ADJUST_RESIZE mode set further down.
                    scrollView?.postDelayed({
                        scrollToBottom()
                    }, 400)
                }
            }

        // Add to ViewTreeObserver for layout changes
        scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself first, so the jump to the bottom happens only on the
            // first layout pass and never fights later user scrolling.
            override fun onGlobalLayout() {
                scrollView?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
                scrollView?.fullScroll(View.FOCUS_DOWN)
            }
        })

        // Locally only an "@" is required, so "name@bank" is sent on to server validation and
        // "name" gets a toast. Whether the VPA is actually valid is decided by handleVpaResponse.
        payButton!!.setOnClickListener() {
            val vpa = upiIdInput?.text?.toString()?.trim() ?: ""
            if (vpa != null && vpa.contains("@")) {
                validateVpa(vpa)

            } else {
                HomepageUtils.showBottomToast(activity, "Not a  Valid Upi  Id")
            }
        }

        val close = view.findViewById<AppCompatImageView>(R.id.close)
        // Keyboard-hiding failures are ignored, so the sheet is dismissed in every case.
        close.setOnClickListener {
            try {
                hideKeyboard(activity!!, upiIdInput!!)
                HomepageUtils.hideKeyboardDelayed(activity)
            } catch (e: Exception) {
            }
            dismiss()
        }

        // The app list loads off the main thread, and its onPostExecute calls filterApps on the
        // main thread.
        LoadUpiAppsTask().execute()
        dialog!!.window!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return view
    }

    private fun scrollToBottom() {
        scrollView?.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Hides the keyboard using the edit text's window token. It does nothing when the activity is
     * null or finishing.
     */
    private fun hideKeyboard(activity: Activity?, editText: View) {
        if (activity != null) {
            try {
                if (!activity.isFinishing) {
                    try {
                        if (!activity.isFinishing) {
                            val imm =
                                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(editText.windowToken, 0)
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Switches the sheet to VPA entry. It clears selectedApp and refreshes the apps adapter so
     * that no app stays shown as picked.
     */
    fun onUpiInputTouched() {
        try {
            upiIdInput!!.isCursorVisible = true
            upiIdInput!!.isFocusable = true
            upiIdInput!!.requestFocus()
            selectedApp = null
            upiAppsRecycler!!.adapter?.notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Drops null entries and entries whose package equals the excluded name in the check. Then:
     * with "collectrequest" equal to "true", the collect layout and the apps both show. Otherwise,
     * a non-empty list hides the toggle and apps layouts but still shows the collect layout and
     * the apps, and an empty list shows only noAppsLayout. With a null paymentData, the !! throws,
     * the catch swallows it, and every layout stays as inflated.
     */
    fun filterApps(list: ArrayList<ResolveInfo>) {
        try {
            val templist = ArrayList<ResolveInfo>()
            for (i in list.indices) {
                if (list[i] != null && list[i].activityInfo.packageName != null && !"com.velrevan.search".equals(
                        list[i].activityInfo.packageName,
                        ignoreCase = true
                    )
                ) {
                    templist.add(list[i])
                }
            }
            if ("true" == paymentData!!.optString("collectrequest")) {
                collectRequestLayout!!.visibility = View.VISIBLE
                showUpiApps(templist)
            } else if (templist.size > 0) {
                toggleLayout!!.visibility = View.GONE
                appsLayout!!.visibility = View.GONE
                collectRequestLayout!!.visibility = View.VISIBLE
                showUpiApps(templist)
            } else {
                noAppsLayout!!.visibility = View.VISIBLE
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * The adapter gets the "payurl" argument, not the one inside paymentData. With more than three
     * apps, the show-more button appears in its collapsed state (tag 0). A null or empty list
     * hides every app-related view and retitles the hint for VPA-only payment.
     */
    private fun showUpiApps(list: ArrayList<ResolveInfo>?) {
        try {
            if (list != null && list.size > 0) {
                upiAppsRecycler!!.visibility = View.VISIBLE
                val context = requireActivity()
                val payUrl = arguments!!.getString("payurl")
                upiAppsAdapter = UpiAppAdapter(context, list, this, payUrl)
                upiAppsRecycler!!.adapter = upiAppsAdapter
                if (list.size > 3) {
                    showMoreBtn!!.visibility = View.VISIBLE
                    showMoreBtn!!.setTag(0)
                    showMoreBtn!!.setOnClickListener {
                        onShowMoreClicked(list, it)
                    }
                } else {
                    showMoreBtn!!.visibility = View.GONE
                }
            } else {
                toggleLayout!!.visibility = View.GONE
                headerText!!.visibility = View.GONE
                subtitleText!!.visibility = View.GONE
                upiAppsRecycler!!.visibility = View.GONE
                hintText!!.text = "Pay by Entering UPI ID"
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    fun dismissProgress() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing)
                progressDialog!!.dismiss()
        } catch (ex: java.lang.Exception) {
        }
    }

    fun parseQueryParams(uri: String): HashMap<String, String> {
        val urls = Uri.parse(uri)
        val map = HashMap<String, String>()
        val keys: Set<String> = urls.queryParameterNames
        for (key in keys) {
            if (key != null) {
                val value = urls.getQueryParameter(key)
                if (value != null) {
                    map.put(key, value)
                }
            }
        }
        return map
    }

    /**
     * Acts only when currentVpa is not blank. It hands the VPA to the callback and then closes the
     * dialog. If the callback is unset, the exception is swallowed and the sheet stays open.
     */
    fun returnResult() {
        try {
            val resultString = currentVpa
            if (resultString.trim().isNotEmpty()) {
                callback!!.onResult(currentVpa)
                dialog!!.dismiss()
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Clearing the text triggers the watcher, which empties currentVpa and hides the suggestions,
     * before the chosen app is launched through the server round trip.
     */
    fun onAppSelected(app: ResolveInfo?) {
        upiIdInput!!.setText("")
        upiIdInput!!.isCursorVisible = false
        selectedApp = app
        upiAppsRecycler!!.adapter?.notifyDataSetChanged()
        if (selectedApp != null) {
            launchIntent("intentapi", selectedApp!!)
        }
    }

    /**
     * Replaces everything after the first "@" with the chosen suggestion: "abc@" and "abc@ok" both
     * become "abc@bank" for "bank". Text without "@" is left unchanged. setText runs the watcher
     * again, and the cursor is moved to the end.
     */
    fun onSuggestionSelected(suggestionsItem: String?) {
        try {
            var query = upiIdInput!!.text.toString()
            if (query.contains("@")) {
                if (query.last().toString() == "@") {
                    val queryArray = query.split("@")
                    if (queryArray.isNotEmpty()) {
                        query = queryArray[0] + "@" + suggestionsItem
                    }
                } else {
                    val queryArray = query.split("@")
                    if (queryArray.size > 1) {
                        query = queryArray[0] + "@" + suggestionsItem
                    }
                }
            }
            upiIdInput!!.setText(query)
            upiIdInput!!.setSelection(query.length)
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Filter Data from suggestion list
     *
     * @param s input string for list filter
     */
    fun filterSuggestions(s: String?) {
        try {
            val queryText = s
            // The shared list is cleared and the adapter notified before refilling, so the adapter
            // never reads a list that changed without notice.
            filteredList.clear()
            if (suggestionsRecycler!!.adapter != null) {
                suggestionsRecycler!!.adapter?.notifyDataSetChanged()
            }
            if (queryText != null && queryText.trim().isNotEmpty()) {
                for (i in list.indices) {
                    // Matches prefixes in both directions. For the entry "bank", the queries "ba"
                    // and "bankx" both match, but "xb" does not.
                    if (list[i].startsWith(queryText) || ((queryText.startsWith(list[i])))) {
                        filteredList.add(list[i])
                    }
                }
            } else {
                for (i in list.indices) {
                    filteredList.add(list[i])
                }
            }
            // When nothing matches, the full list is restored, so a non-empty suggestion list is
            // never shown empty.
            if (filteredList.size == 0) {
                for (i in list.indices) {
                    filteredList.add(list[i])
                }
            }
        } catch (e: Exception) {
        }
        try {
            // The suggestions become visible only when there is at least one item, and an existing
            // adapter is reused rather than replaced.
            if (filteredList.size > 0) {
                if (suggestionsRecycler!!.adapter == null) {
                    suggestionAdapter = SuggestionAdapter(
                        activity!!,
                        filteredList,
                        this@UpiPaymentSheet
                    )
                    suggestionsRecycler!!.adapter = suggestionAdapter
                    suggestionsRecycler!!.visibility = View.VISIBLE
                } else {
                    suggestionsRecycler!!.adapter?.notifyDataSetChanged()
                    suggestionsRecycler!!.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    fun hideSuggestions() {
        suggestionsRecycler!!.visibility = View.GONE
    }

    /**
     * The dialog is built on the first call only, and show() is skipped while it is already
     * showing.
     */
    fun showProgress() {
        try {
            if (progressDialog == null) progressDialog = DialogUtils.createProgressDialog(
                activity,
                VectorApp.getInstance().resources.getString(R.string.please_wait_text),
                false
            )
            if (progressDialog != null && !progressDialog!!.isShowing) progressDialog!!.show()
        } catch (ex: java.lang.Exception) {
        }
    }


    /**
     * Sends the payment parameters, plus the common parameters added by HomepageUtils, to
     * initiateIntent. The app is launched only when element 1 of the response's "result" array is
     * "SUCCESS", ignoring case. For example, ["x","SUCCESS"] launches, while ["SUCCESS"] reads ""
     * and shows a toast. A missing body, a missing or empty array, or any other status shows a
     * toast and returns.
     */
    fun launchUpiIntent(
        apiInterface: ResultPageApi2,
        data: LinkedHashMap<String, String>?,
        action: String?,
        resolveInfo: ResolveInfo
    ) {

        HomepageUtils.addCommonParams(data)
        apiInterface.initiateIntent(data).enqueue(
            object : Callback<JSONObject> {
                override fun onResponse(
                    call: Call<JSONObject>,
                    response: Response<JSONObject>
                ) {
                    var pkgName = ""
                    dismissProgress()
                    try {
                        val jo = response.body()
                        if (jo != null) {
                            if (jo.optJSONArray("result") != null) {
                                if (jo.optJSONArray("result").length() > 0) {
                                    val status = jo.optJSONArray("result").optString(1)
                                    if ("SUCCESS".equals(status, ignoreCase = true)) {
                                        pkgName = resolveInfo.activityInfo.packageName ?: ""
                                    } else {
                                        HomepageUtils.showBottomToast(
                                            activity,
                                            VectorApp.getInstance().resources.getString(R.string.unable_to_process)
                                        )
                                        return
                                    }
                                } else {
                                    HomepageUtils.showBottomToast(
                                        activity,
                                        VectorApp.getInstance().resources.getString(R.string.unable_to_process)
                                    )
                                    return
                                }
                            } else {
                                HomepageUtils.showBottomToast(
                                    activity,
                                    VectorApp.getInstance().resources.getString(R.string.unable_to_process)
                                )
                                return
                            }
                        } else {
                            HomepageUtils.showBottomToast(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.unable_to_process)
                            )
                            return
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        return
                    }
                    try {
                        // The payment URL is opened in the chosen package only. It starts from the
                        // activity with UPI_REQUEST_CODE, so the result is delivered to the
                        // activity rather than to this sheet, which is dismissed.
                        val upiIntent = Intent(Intent.ACTION_VIEW)
                        upiIntent.data = Uri.parse(arguments!!.getString("payurl"))
                        upiIntent.setPackage(pkgName)
                        requireActivity().startActivityForResult(
                            upiIntent,
                            WebAppBridge.UPI_REQUEST_CODE
                        )
                        dismiss()
                    } catch (ex: java.lang.Exception) {
                        try {
                            // If starting with ACTION_VIEW throws, it tries once more with
                            // ACTION_MAIN. If that also fails, it shows a toast.
                            val upiIntent = Intent(Intent.ACTION_MAIN)
                            upiIntent.data = Uri.parse(arguments!!.getString("payurl"))
                            upiIntent.setPackage(pkgName)
                            requireActivity().startActivityForResult(
                                upiIntent,
                                WebAppBridge.UPI_REQUEST_CODE
                            )
                            dismiss()
                        } catch (exception: java.lang.Exception) {
                            try {
                                HomepageUtils.showBottomToast(activity, "not supported")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // On a network failure, the progress dialog is closed and a generic error toast is
                // shown.
                override fun onFailure(call: Call<JSONObject>, e: Throwable) {
                    try {
                        dismissProgress()
                        HomepageUtils.showBottomToast(
                            activity,
                            VectorApp.getInstance().resources.getString(R.string.unable_to_process)
                        )
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Only the "validatevpa" tag is handled. Any other tag just closes the progress dialog.
     */
    override fun onResponseSuccess(jo: JSONObject?, tag: String?, id: Int) {
        dismissProgress()
        if ("validatevpa" == tag) {
            handleVpaResponse(jo)
        }
    }

    override fun onResponseFailure(tag: String?) {
        dismissProgress()
        if ("validatevpa" == tag) {
            currentVpa = ""
        }
    }

    /**
     * The code treats "isvalid" equal to "0" as accepted. In that case it maps "results" into
     * VpaDetails with the app's Gson, stores the VPA, clears the app selection and returns it. Any
     * other value shows the "name" field as the error when that field is present. For example,
     * {"results":{"isvalid":"1","name":"Bad id"}} shows "Bad id". Without "results", a generic
     * toast is shown.
     */
    fun handleVpaResponse(jo: JSONObject?) {
        try {
            currentVpa = ""
            if (jo != null && jo.optJSONObject("results") != null) {
                if ("0" == jo.optJSONObject("results").optString("isvalid")) {
                    val vpaDetails: VpaDetails =
                        VectorApp.getInstance().formParams.fromJson(
                            jo.optJSONObject("results")
                                .toString(), VpaDetails::class.java

                        )
                    currentVpa = vpaDetails.getVpa()
                    selectedApp = null
                    returnResult()
                } else {
                    val errorMsg = jo.optJSONObject("results").optString("name", "")
                    if (errorMsg.trim().isNotEmpty()) {
                        HomepageUtils.showBottomToast(
                            activity!!,
                            jo.optJSONObject("results").optString("name", "")
                        )
                    } else {
                        HomepageUtils.showBottomToast(activity!!, "Invalid Vpa Address")
                    }
                }
            } else {
                HomepageUtils.showBottomToast(activity!!, "Invalid Vpa Address")
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Runs asynchronously. The reply arrives through onResponseSuccess or onResponseFailure tagged
     * "validatevpa" with id -1. When offline, no request is sent and only a toast is shown.
     */
    fun validateVpa(vpa: String?) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            showProgress()
            val data = LinkedHashMap<String, String?>()
            data["upi_vpa"] = vpa
            data["pg"] = "1"
            val apiInterface = HomepageUtils.getRestAdapterForSecurePg()

            ResultPageApi.getInstance()
                .fetchPlainData(apiInterface, data, this, "validatevpa", -1)

        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.no_network)
            )
        }
    }

    /**
     * The request parameters are the query parameters of the "payurl" inside paymentData. The
     * launch itself later uses the "payurl" argument.
     */
    fun launchIntent(action: String?, resolveInfo: ResolveInfo) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            showProgress()
            val data = LinkedHashMap<String, String>()
            val url = paymentData!!.optString("payurl")
            val queryParams = parseQueryParams(url)
            for ((key, value) in queryParams) {
                data[key] = value
            }
            val apiInterface = HomepageUtils.getRestAdapterForSecurePg()

            launchUpiIntent(apiInterface, data, "thirdpartyintent", resolveInfo)

        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.no_network)
            )
        }
    }


    /**
     * The callback is notified before the framework finishes dismissing, on every close path,
     * including after a successful result.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (callback != null) callback!!.dismiss()
        super.onDismiss(dialog)
    }


    /**
     * rootView is kept here, so a later onCreateView returns the same view.
     */
    override fun onDestroyView() {


        super.onDestroyView()
    }

    /**
     * Shows or hides the VPA entry area. On hiding, several keyboard-dismissal helpers are called
     * so the keyboard does not stay open over a hidden field.
     */
    fun onUpiToggleClicked(view: View) {
        upiIdContainer!!.let { container ->
            if (container.visibility == View.GONE) {
                container.visibility = View.VISIBLE
            } else {
                container.visibility = View.GONE
                HomepageUtils.hideKeyboardDelayed(requireActivity())
                HomepageUtils.hideKeyboardIfActive(requireActivity())
                HomepageUtils.closeKeyboard(requireActivity())
                hideKeyboard(activity!!, upiIdInput!!)

            }
        }
    }

    /**
     * Builds the app list in the background. It removes duplicate packages, puts the ranked apps
     * first and appends the other apps in the order they were found.
     */
    inner class LoadUpiAppsTask :
        AsyncTask<String?, Int?, ArrayList<ResolveInfo>>() {
        override fun doInBackground(vararg yourdata: String?): ArrayList<ResolveInfo> {
            val addedAppPkgList: MutableList<String> = ArrayList()

            val upiApps =
                UpiPayment.getExistingUpiApps(VectorApp.getInstance(), "")
            try {
                val resolveInfoList = ArrayList<ResolveInfo>()
                // orderedPackages and indexMap are both keyed by the app's position in upiApps.
                // indexMap holds the rank and orderedPackages holds the app.
                val orderedPackages = HashMap<Int, ResolveInfo>()
                val indexMap = HashMap<Int, Int>()
                // Known UPI apps get a fixed rank and are put in front of the others
                for (i in upiApps.indices) {
                    val app = upiApps[i]
                    val packageName = app.activityInfo.packageName
                    if (!addedAppPkgList.contains(packageName)) {
                        addedAppPkgList.add(packageName)
                        if (packageName != null && packageName == "com.phonepe.app") {
                            indexMap[i] = 0
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName == "com.google.android.apps.nbu.paisa.user") {
                            indexMap[i] = 1
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName == "com.dreamplug.androidapp") {
                            indexMap[i] = 2
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName.contains("net.one97.paytm")) {
                            indexMap[i] = 3
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName.contains("com.snapwork.hdfc")) {
                            indexMap[i] = 4
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName.contains("in.amazon.mShop.android.shopping")) {
                            indexMap[i] = 5
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName.contains("com.whatsapp")) {
                            indexMap[i] = 6
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName.contains("com.csam.icici.bank.imobile")) {
                            indexMap[i] = 7
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName.contains("in.org.npci.upiapp")) {
                            indexMap[i] = 8
                            orderedPackages[i] = app
                        } else if (packageName != null && packageName.contains("com.axis.mobile")) {
                            indexMap[i] = 9
                            orderedPackages[i] = app
                        }
                        if (packageName != "com.phonepe.app" && packageName != "com.google.android.apps.nbu.paisa.user" && packageName != "com.dreamplug.androidapp" && packageName != "net.one97.paytm" && packageName != "com.snapwork.hdfc" && packageName != "in.amazon.mShop.android.shopping" && packageName != "com.whatsapp" && packageName != "com.csam.icici.bank.imobile" && packageName != "in.org.npci.upiapp" && packageName != "com.axis.mobile"
                        ) {
                            resolveInfoList.add(app)
                        }
                    }
                }
                // Each entry returned by sortByValue is inserted at position j, so the ranked apps
                // go in front of the others in the order that call yields. For example, with
                // ranked R1 and R2 and unranked U, the list becomes [R1, R2, U].
                val sortedItems = ShareBottomSheet.sortByValue(indexMap)
                var j = 0
                for ((key) in sortedItems) {
                    val app = orderedPackages[key]
                    resolveInfoList.add(j, app!!)
                    j++
                }
                return if (resolveInfoList.size > 0) {
                    resolveInfoList
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                return if (upiApps != null && upiApps.size > 0) {
                    upiApps
                } else {
                    ArrayList()
                }
            }
        }

        /**
         * Runs on the main thread. It hides the loading spinner and lets filterApps choose which
         * layout to show.
         */
        override fun onPostExecute(serachlist: ArrayList<ResolveInfo>) {
            super.onPostExecute(serachlist)
            try {
                progressBar!!.visibility = View.GONE
                filterApps(serachlist)
            } catch (ex: Exception) {
            }
        }

        override fun onCancelled(contactListModels: ArrayList<ResolveInfo>) {
            super.onCancelled(contactListModels)
        }

    }

    /**
     * Tag 0 means collapsed. With 7 apps, a click shows all 7 with "Show Less" and sets tag 1. The
     * next click limits the list to 3 again with "Show More".
     */
    fun onShowMoreClicked(templist: ArrayList<ResolveInfo>, view: View?) {
        if (showMoreBtn!!.getTag() == 0) {
            showMoreBtn!!.text = "Show Less"
            showMoreBtn!!.setTag(1)
            upiAppsAdapter!!.setMaxVisibleItems(templist.size)
            upiAppsAdapter!!.notifyDataSetChanged()
        } else {
            showMoreBtn!!.text = "Show More"
            showMoreBtn!!.setTag(0)
            upiAppsAdapter!!.setMaxVisibleItems(3)
            upiAppsAdapter!!.notifyDataSetChanged()
        }
    }
}
