/*
 * Shows a referral bottom sheet in one of two modes, chosen by fragment arguments. A "data" JSON
 * string supplies the heading, sub-heading and button text, and a "case" of "submit" selects the
 * result mode over the default claim mode. In claim mode the button calls submitReferral, which
 * sends a request through ResultPageApi with this fragment as the ResponseListener. On success the
 * stored referral ids are removed, this sheet is dismissed, and handleReferralResult either opens
 * a webview or shows a fresh instance of this class in submit mode. A progress dialog is shown
 * before the request and hidden in both response callbacks, and exceptions are caught and dropped
 * throughout.
 */
package com.velrevan.search.model

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.SharedPrefs

import java.util.LinkedHashMap

import org.json.JSONObject

class ReferEarnDialog : BottomSheetDialogFragment(), ResponseListener {

    /**
     * Cached inflated view; onCreateView returns it as-is when already set, so views and listeners
     * are bound only once per instance.
     */
    private var rootView: View? = null
    /**
     * Parsed from the "data" argument only when that string is non-blank. Button listeners are
     * attached only in that same branch, so the click handlers find it non-null.
     */
    private var dataObject: JSONObject? = null

    private var headingView: TextView? = null
    private var subHeadingView: TextView? = null
    private var button: Button? = null
    private var referralIdView: AppCompatMultiAutoCompleteTextView? = null
    private var infoText: TextView? = null

    private var closeImage: AppCompatImageView? = null
    private var closeButton: AppCompatImageView? = null


    private var inputLayout: RelativeLayout? = null
    private var divider: View? = null

    /**
     * Created lazily by showProgressDialog and reused for later requests.
     */
    private var progressDialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before onCreateDialog builds the dialog, for the theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.bottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Only API 27 and above get the white navigation area; otherwise the dialog is returned
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }
        return dialog
    }

    // Paints the area below the screen height (the navigation bar) white behind the sheet
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        try {
            val window: Window = dialog.window ?: return
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)
            val dimDrawable = GradientDrawable()
            val navigationBarDrawable = GradientDrawable()
            navigationBarDrawable.shape = GradientDrawable.RECTANGLE
            navigationBarDrawable.setColor(Color.WHITE)
            val layers = arrayOf<Drawable>(dimDrawable, navigationBarDrawable)
            val windowBackground = LayerDrawable(layers)
            // Layer 1 (white) is pushed down by the full display height, so it starts where the
            // screen ends. For example, with heightPixels 2000 the white begins at y=2000, and the
            // empty layer 0 leaves the area above it unpainted.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels)
            window.setBackgroundDrawable(windowBackground)
        } catch (ex: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A second call, for example after the view is recreated, reuses the earlier view instead
        // of inflating again.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.refer_earn_layout, container, false)
        headingView = rootView!!.findViewById(R.id.heading)
        subHeadingView = rootView!!.findViewById(R.id.sub_heading)
        button = rootView!!.findViewById(R.id.button)
        referralIdView = rootView!!.findViewById(R.id.codeValue)
        infoText = rootView!!.findViewById(R.id.phonenumberTxt)
        closeImage = rootView!!.findViewById(R.id.cancelText)

        closeButton = rootView!!.findViewById(R.id.closeButton)

        inputLayout = rootView!!.findViewById(R.id.referral_code_input_layout)
        divider = rootView!!.findViewById(R.id.divider)
        try {
            // The stored referral id is shown read-only and is blank when none is saved; it is the
            // same value submitReferral sends.
            referralIdView!!.isEnabled = false
            referralIdView!!.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, ""))
            infoText!!.visibility = View.VISIBLE;
            closeImage!!.visibility = View.VISIBLE;
            // With no arguments or blank data, the layout's default texts stay and the main button
            // gets no listener; only the close button acts.
            if (arguments != null) {
                if (arguments!!.getString("data", "").trim().length > 0) {
                    dataObject = JSONObject(arguments!!.getString("data", ""))
                    // Submit mode hides the code input, info text, close image and divider, and
                    // hides each text view whose value is blank.
                    if ("submit" == arguments!!.getString("case", "")) {
                        inputLayout!!.visibility = View.GONE;
                        infoText!!.visibility = View.GONE;
                        closeImage!!.visibility = View.GONE;
                        divider!!.visibility = View.GONE;
                        if (dataObject!!.optString("heading", "").trim().length > 0) {
                            headingView!!.text = dataObject!!.optString("heading", "")
                        } else {
                            headingView!!.visibility = View.GONE;
                        }
                        if (dataObject!!.optString("sub_heading", "").trim().length > 0) {
                            subHeadingView!!.text = dataObject!!.optString("sub_heading", "")
                        } else {
                            subHeadingView!!.visibility = View.GONE;
                        }
                        if (dataObject!!.optString("button_text", "").trim().length > 0) {
                            button!!.text = dataObject!!.optString("button_text", "")
                        } else {
                            button!!.visibility = View.GONE;
                        }
                        button!!.setOnClickListener {
                            handleSubmitButtonClick(it)
                        }

                    } else {

                        // Claim mode overwrites a text only when the new value is non-blank,
                        // otherwise keeping the layout text visible.
                        if (dataObject!!.optString("heading", "").trim().length > 0) {
                            headingView!!.text = dataObject!!.optString("heading", "")
                        }
                        if (dataObject!!.optString("sub_heading", "").trim().length > 0) {
                            subHeadingView!!.text = dataObject!!.optString("sub_heading", "")
                        }
                        if (dataObject!!.optString("button_text", "").trim().length > 0) {
                            button!!.text = dataObject!!.optString("button_text", "")
                        }
                        button!!.setOnClickListener { handleOkButtonClick(it) }
                    }
                }
            }
            // Attached in both modes, so the sheet can always be closed.
            closeButton!!.setOnClickListener { handleCrossClick(it) }

        } catch (ex: Exception) {
        }
        return rootView
    }

    /**
     * Each step has its own try, so a failed analytics call, webview launch or activity callback
     * does not stop the later steps, and the dismiss at the end is still reached.
     */
    private fun handleSubmitButtonClick(view: View) {
        try {
            // The event label is built from the button text, for example "button_Claim".
            AnalyticsTracker.getInstance().trackEvent("referEarn", "button_" + dataObject!!.optString("button_text", ""))
        } catch (ex: Exception) {
        }
        try {
            // Opens the redirect only when redir_url is non-blank.
            if (dataObject!!.optString("redir_url", "").trim().length > 0) {
                HomepageUtils.launchInternalWebview(activity!!, dataObject!!.optString("redir_url", ""), "Justdial")
            }
        } catch (ex: Exception) {
        }
        try {
            if (activity != null && activity is HomeActivity) {
                (activity as HomeActivity).showLanguagePopupAfterLanding()
            }
        } catch (ex: Exception) {
        }

        dialog!!.dismiss()

    }

    /**
     * Claim-mode button: logs the same style of event as submit mode, then starts the network
     * request.
     */
    private fun handleOkButtonClick(view: View) {
        try {
            AnalyticsTracker.getInstance().trackEvent("referEarn", "button_" + dataObject!!.optString("button_text", ""))
        } catch (ex: Exception) {
        }
        submitReferral();

    }

    private fun handleCrossClick(view: View?) {
        try {
            // Tells the two modes apart in analytics: "2cross" for submit, "1cross" for claim.
            // With null arguments the !! throws and no event is logged, but the footer update and
            // dismiss still run.
            if ("submit" == arguments!!.getString("case", "")) {
                AnalyticsTracker.getInstance().trackEvent("referEarn", "2cross")
            } else {
                AnalyticsTracker.getInstance().trackEvent("referEarn", "1cross")
            }
        } catch (ex: Exception) {
        }

        try {
            if (activity != null && activity is HomeActivity) {
                (activity as HomeActivity).ensureLandingVisible()
            }
        } catch (ex: Exception) {
        }
        dialog!!.dismiss()
    }

    /**
     * Reads "results" from the response. A pop_up of "0" opens results.redir_url in the internal
     * webview; any other value, including a missing one that optString reads as "", opens a new
     * sheet in submit mode. No "results" object means nothing happens.
     */
    private fun handleReferralResult(obj: JSONObject?) {
        try {
            if (obj != null) {
                if (obj.optJSONObject("results") != null) {
                    if ("0" == obj.optJSONObject("results").optString("pop_up")) {
                        try {
                            if (activity != null && activity is HomeActivity) {
                                (activity as HomeActivity).showLanguagePopupAfterLanding()
                            }
                        } catch (ex: Exception) {
                        }

                        HomepageUtils.launchInternalWebview(activity, obj.optJSONObject("results").optString("redir_url"), "Justdial")

                    } else {
                        val referEarnDialog = ReferEarnDialog()
                        val bundle = Bundle()
                        // The whole results object becomes the new sheet's data, so its heading,
                        // sub_heading, button_text and redir_url drive submit mode.
                        bundle.putString("data", obj.optJSONObject("results").toString())
                        bundle.putString("case", "submit")
                        referEarnDialog.arguments = bundle
                        // Not cancelable, so only its button or close icon can dismiss it.
                        referEarnDialog.isCancelable = false
                        // AppCompatActivity is itself a FragmentActivity; the second branch casts
                        // any other host activity.
                        if (activity != null && activity is AppCompatActivity) {
                            referEarnDialog.show((activity as AppCompatActivity).supportFragmentManager, "referandearndialogsubmit")
                        } else if (activity != null) {
                            referEarnDialog.show((activity as FragmentActivity).supportFragmentManager, "referandearndialogsubmit")
                        }

                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Guards in order: connectivity (offline gives a toast), then a non-blank stored referral id
     * and a logged-in user, then the SAFETYNETVERIFY pref (default true). If any later guard
     * fails, it returns silently without showing progress or sending anything.
     */
    fun submitReferral() {
        var refId: String
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            // trim with it <= ' ' strips spaces and control characters, so a whitespace-only id
            // counts as blank.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim { it <= ' ' }.length > 0 && HomepageUtils.isLoggedIn()) {
                if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), SharedPrefs.safetyNetVerifyKey, true)) {
                    showProgressDialog()
                    // LinkedHashMap keeps the parameters in insertion order.
                    val requestParams = LinkedHashMap<String, String>()
                    requestParams["type"] = "refer"
                    requestParams["fname"] = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")
                    requestParams["resend"] = "0"
                    requestParams["country"] = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")
                    refId = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "")
                    requestParams["refid"] = refId
                    requestParams["case"] = "submit"
                    // The shortcode is added only when a non-blank one is stored, and it is sent
                    // trimmed.
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey, "").trim { it <= ' ' }.length > 0 && HomepageUtils.isLoggedIn()) {
                        requestParams["shortcode"] = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey, "").trim { it <= ' ' }
                    }
                    // The tag passed here is the one onResponseSuccess checks before acting.
                    ResultPageApi.getInstance().loadTabsData(requestParams, this, "referralvalidationcash")
                }
            }
        } else {
            HomepageUtils.showCenteredToast(activity!!, VectorApp.getInstance().resources.getString(R.string.please_check_net))
        }
    }


    override fun onResponseSuccess(json: JSONObject?, requestTag: String, pos: Int) {
        hideProgressDialog()
        // A different tag or a null body only hides the progress dialog and leaves this sheet
        // open.
        if ("referralvalidationcash" == requestTag && json != null) {
            // Both stored ids are removed before the result is handled.
            SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralIdKey)
            SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey)
            // This sheet is dismissed before handleReferralResult may show the next sheet.
            dialog?.dismiss()
            handleReferralResult(json)
        }
    }


    override fun onResponseFailure(requestTag: String) {
        hideProgressDialog()
        // The sheet stays open on failure, so the user can press the button again.
        activity?.let { HomepageUtils.showCenteredToast(it, VectorApp.getInstance().resources.getString(R.string.no_data_text)) }
    }

    fun showProgressDialog() {
        try {
            // Built once on the first call; it is shown only when not already showing, so repeated
            // calls do not stack dialogs.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity, "Claiming  ...")
            }
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) progressDialog!!.show()
            }
        } catch (ex: Exception) {
        }

    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so both response
     * callbacks can call it unconditionally.
     */
    fun hideProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
            }
        } catch (ex: Exception) {
        }

    }

}
