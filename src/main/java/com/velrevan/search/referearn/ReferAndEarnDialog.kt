/*
 * Shows a bottom sheet for claiming a referral reward and, after a successful claim, a second
 * instance of the same sheet that shows the server's result. The first sheet puts the saved
 * referral id into a disabled field and fills its texts from the JSON passed as the "data"
 * argument; its button calls claimReward. claimReward sends the stored referral details through
 * ResultPageApi, with this fragment as the ResponseCallback. When onResponseSuccess gets the
 * "referralvalidationcash" tag, it clears the stored referral keys, dismisses the sheet and passes
 * the response to showSubmitResult. showSubmitResult either opens a URL or adds a new sheet whose
 * "case" argument is "submit".
 */
package com.velrevan.search.referearn

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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
import com.velrevan.search.homepage.HomepageHelper
import com.velrevan.search.resultpage.ResponseCallback
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.ConnectivityChecker
import com.velrevan.search.util.LoadingDialog
import com.velrevan.search.webview.SharedPrefs

import java.util.LinkedHashMap

import org.json.JSONObject

class ReferAndEarnDialog : BottomSheetDialogFragment(),  ResponseCallback {

    /**
     * Holds the inflated layout so that onCreateView hands back the same view on later calls
     * instead of inflating it again.
     */
    private var rootView: View?=null
    /**
     * Parsed from the "data" argument in onCreateView and stays null when that argument is missing
     * or blank; the click handlers call getDataObject()!! inside a try, so a null only skips the
     * analytics event.
     */
    private var dataObject: JSONObject?=null
    private var headingView : TextView?= null
    private var subHeadingView: TextView?=null
    private var submitButton: Button?=null
    private var referralCodeView: AppCompatMultiAutoCompleteTextView?=null
    private var shareLabel : TextView?=null
    private var referralIcon: AppCompatImageView?=null
    private var closeButton: AppCompatImageView?=null
    private var shareContainer: RelativeLayout?=null
    private var divider: View?= null
    /**
     * Created on the first showProgress call and reused after that; onDestroyView sets it back to
     * null.
     */
    private var progressDialog: Dialog?=null
    private var attributeCache: java.util.HashMap<String, Any>? = null


    /**
     * Picks what happens after a claim from the response's "results" object. When pop_up is "0",
     * it opens redir_url. Any other value, including a missing key (optString then gives ""), adds
     * a new non-cancelable sheet that gets the results JSON as "data" and "submit" as "case". If
     * "results" is absent, nothing happens.
     */
    private fun showSubmitResult(data: JSONObject?) {
        try {
            if(data?.optJSONObject("results") != null) {
                if("0" == data?.optJSONObject("results")?.optString("pop_up", "")) {
                    HomepageHelper.openUrl(activity, data?.optJSONObject("results")?.optString("redir_url", ""), "Acme Local")
                } else {
                    val newFragment = ReferAndEarnDialog()
                    val bundle = Bundle()
                    bundle.putString("data", data?.optJSONObject("results").toString())
                    bundle.putString("case", "submit")
                    newFragment.arguments = bundle
                    newFragment.isCancelable = false
                    // AppCompatActivity is itself a FragmentActivity, so the first branch catches
                    // it and the second only handles other FragmentActivity hosts. With any other
                    // host, or no host, no sheet is added.
                    if (activity != null && activity is AppCompatActivity) {
                        (activity as AppCompatActivity).supportFragmentManager.let { it.beginTransaction().add(newFragment, "referandearndialogsubmit").commitAllowingStateLoss() }
                    } else if (activity != null && activity is FragmentActivity) {
                        (activity as FragmentActivity).supportFragmentManager.let { it.beginTransaction().add(newFragment, "referandearndialogsubmit").commitAllowingStateLoss() }
                    }
                }
            }
        } catch (ex:java.lang.Exception) {}

    }

    /**
     * Gives the window a two-layer background. The first layer is a GradientDrawable with no color
     * set, so it paints nothing. The second is the white layer pushed down by the screen height.
     * onCreateDialog calls this only on O_MR1 and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun applyTransparentBackground(dialog: Dialog) {
        try {
            val window: android.view.Window? = dialog.getWindow()
            if (window != null) {
                val screenOffset = android.util.DisplayMetrics()
                val mWindowManager: WindowManager = window.getWindowManager()
                // Fills the DisplayMetrics with the display size; its heightPixels becomes the top
                // inset of the white layer.
                mWindowManager!!.defaultDisplay.getMetrics(screenOffset)
                val dim = android.graphics.drawable.GradientDrawable()
                val mDrawableForBackgroundWindow = android.graphics.drawable.GradientDrawable()
                mDrawableForBackgroundWindow.shape =
                    android.graphics.drawable.GradientDrawable.RECTANGLE
                mDrawableForBackgroundWindow.setColor(-0x1)
                val windowBackground: Array<android.graphics.drawable.Drawable> =
                    arrayOf<android.graphics.drawable.Drawable>(dim, mDrawableForBackgroundWindow)
                val windowBackgroundLayer = android.graphics.drawable.LayerDrawable(windowBackground)
                // The white layer starts at the screen height, so only the area below the screen is painted white
                windowBackgroundLayer.setLayerInsetTop(1, screenOffset.heightPixels)
                window.setBackgroundDrawable(windowBackgroundLayer)
            }
        } catch (ex:java.lang.Exception) {}
    }

    /**
     * Can be called whether or not a progress dialog exists or is showing; any error while
     * dismissing is swallowed.
     */
    fun dismissProgress() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    fun getDataObject() : JSONObject?{
        return dataObject
    }
    /**
     * Runs its checks in this order: connectivity, a non-blank stored referral id, a stored user
     * number, then the verify flag (which defaults to true). Only the offline case tells the user
     * anything, with a toast; every other failed check returns silently. When the flag is false,
     * no progress dialog appears and no request is sent.
     */
    fun claimReward() {
        if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            val refId = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "")
            // The trim lambda removes every char up to and including the space character, so a
            // stored id of "  " counts as empty and the method returns here.
            if (refId?.trim { it <= ' ' }
                    .isNullOrEmpty()
            ) {
                return;
            }
            if (!HomepageHelper.hasUserNumber()) {
                return;
            }
            val safetyNetVerify = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), SharedPrefs.safetyNetVerifyKey, true)
            if(safetyNetVerify) {
                showProgress()
                // A LinkedHashMap keeps the parameters in the order they are put in.
                val params = LinkedHashMap<String, String>()
                params.put("type", "refer")
                params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""))
                params.put("fname",SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""))
                params.put("resend", "0")
                params.put("country",SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"))
                params.put("refid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, ""))
                params.put("case","submit")
                val shortcode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey, "")
                // The shortcode is only sent when it is non-blank, and it is sent trimmed, while
                // refid above is sent as stored.
                if(shortcode?.trim { it <= ' ' }?.isNotEmpty()?:false) {
                    if (HomepageHelper.hasUserNumber()) {
                        params.put("shortcode", "${SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey, "").trim { it <= ' ' }}")
                    }
                }
                // This request tag must match the one checked in onResponseSuccess, or the success
                // result is ignored apart from closing the progress dialog.
                ResultPageApi.getInstance().fetchTabsData(params, this, "referralvalidationcash")
            }
        }
        else {
            HomepageHelper.showToast(requireActivity(), VectorApp.getInstance().resources.getString(R.string.no_connection))
        }
    }

    /**
     * Builds the loading dialog once and shows it only if it isn't already showing, so repeated
     * taps don't stack dialogs.
     */
    fun showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = LoadingDialog.createLoadingDialog(activity, "Claiming  ...")
            }
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        } catch (e: Exception) {
        }
    }



    /**
     * The style has to be set before the dialog is created, and onCreate runs before
     * onCreateDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyTransparentBackground(dialog)
        }
        return dialog
    }

    /**
     * Sets up two kinds of sheet from the arguments. In the "submit" case, the share views are
     * hidden and any text that is blank hides its own view. In the other case, blank texts keep
     * the layout's defaults and the button starts a claim. The close button is wired in both
     * cases.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.home_refer_earn_dialog, container, false)

        headingView = rootView?.findViewById(R.id.textfilename)
        subHeadingView = rootView?.findViewById(R.id.seeMore)
        submitButton = rootView?.findViewById(R.id.sbmtBtn)
        referralCodeView = rootView?.findViewById(R.id.refId)
        shareLabel = rootView?.findViewById(R.id.share)
        referralIcon = rootView?.findViewById(R.id.refIcon1)
        closeButton = rootView?.findViewById(R.id.closeRefId)
        shareContainer = rootView?.findViewById(R.id.shareContainer)
        divider = rootView?.findViewById(R.id.divider10)
        try {
            // The field is disabled so the stored referral id is shown but can't be edited.
            referralCodeView?.setEnabled(false)
            referralCodeView?.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, ""))
            shareLabel?.visibility = View.VISIBLE
            referralIcon?.visibility = View.VISIBLE
            if(arguments != null) {
                // When "data" is missing or blank, no submit listener is set and the texts keep
                // the layout defaults; only the close button works.
                if(arguments?.getString("data", "")?.trim()?.isNotEmpty() ?: false) {
                    dataObject = JSONObject(arguments?.getString("data", ""))
                    if ("submit" == arguments?.getString("case", "")) {
                        shareContainer?.visibility = View.GONE
                        shareLabel?.visibility = View.GONE
                        referralIcon?.visibility = View.GONE
                        divider?.visibility = View.GONE

                        if(dataObject?.optString("heading", "")?.trim()?.isNotEmpty() ?: false) {
                            headingView?.setText(dataObject?.optString("heading", ""))
                        }
                        else {
                            headingView?.visibility = View.GONE
                        }
                        if(dataObject?.optString("sub_heading", "")?.trim()?.isNotEmpty() ?: false) {
                            subHeadingView?.setText(dataObject?.optString("sub_heading", ""))
                        }
                        else {
                            subHeadingView?.visibility = View.GONE
                        }
                        if(dataObject?.optString("button_text", "")?.trim()?.isNotEmpty() ?: false) {
                            submitButton?.setText(dataObject?.optString("button_text", ""))
                        }
                        else {
                            submitButton?.visibility = View.GONE
                        }
                        // On the result sheet, the button logs an event, opens redir_url if it is
                        // non-blank, and then dismisses the sheet in every case.
                        submitButton?.setOnClickListener {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("referEarn", "button_" + getDataObject()!!.optString("button_text", ""))
                            } catch (e: java.lang.Exception) {
                            }

                            try {
                                if(dataObject?.optString("redir_url", "")?.trim()?.isNotEmpty() ?: false) {
                                    HomepageHelper.openUrl(activity, dataObject?.optString("redir_url", ""), "Acme Local")
                                }
                            } catch (ex: Exception) {}
                            dialog?.dismiss()
                        }
                    } else {
                        if(dataObject?.optString("heading", "")?.trim()?.isNotEmpty() ?: false) {
                            headingView?.setText(dataObject?.optString("heading", ""))
                        }

                        if(dataObject?.optString("sub_heading", "")?.trim()?.isNotEmpty() ?: false) {
                             subHeadingView?.setText(dataObject?.optString("sub_heading", ""))
                        }

                        if(dataObject?.optString("button_text", "")?.trim()?.isNotEmpty() ?: false) {
                            submitButton?.setText(dataObject?.optString("button_text", ""))
                        }


                        // On the claim sheet, the button logs the event with its label and then
                        // starts claimReward; the sheet stays open until a successful response
                        // dismisses it.
                        submitButton?.setOnClickListener {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("referEarn", "button_" + getDataObject()!!.optString("button_text", ""))
                            } catch (e: java.lang.Exception) {}

                            claimReward()
                        }
                    }
                }
            }
            // The event name shows which sheet was closed: "2cross" for the result sheet and
            // "1cross" for any other. On a HomeActivity host, closing also calls
            // ensureLandingVisible before the dismiss.
            closeButton?.setOnClickListener {
                try {
                    if("submit" == arguments?.getString("case", "")) {
                        AnalyticsTracker.getInstance().trackEvent("referEarn", "2cross")
                    }
                    else {
                        AnalyticsTracker.getInstance().trackEvent("referEarn", "1cross")
                    }

                } catch (e: Exception) {}

                try {
                    if(activity != null && activity is HomeActivity) {
                        (activity as HomeActivity).ensureLandingVisible()
                    }
                }
                catch (ex: Exception) {

                }
                dialog?.dismiss()
            }
        } catch (ex: java.lang.Exception) {}

        return rootView
    }

    /**
     * On failure the stored referral id and shortcode are kept, so the user can tap again to retry
     * after the generic error toast.
     */
    override fun onResponseFailure(message: String?) {
        dismissProgress()
        activity?.let { HomepageHelper.showToast(it, VectorApp.getInstance().resources.getString((R.string.err_common))) }
    }

    /**
     * A response with any other tag, or a null response, only closes the progress dialog.
     */
    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, tabPos: Int) {
        dismissProgress()
        if("referralvalidationcash" == requestTag) {
            if (response != null) {
                // Clearing the referral keys before the result is shown makes any later
                // claimReward call return at the referral id check.
                SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralIdKey)
                SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey)
                // This sheet is dismissed before the result sheet is added, so only one of the two
                // is open at a time.
                dialog?.dismiss()
                showSubmitResult(response)
            }
        }

    }

    fun clearCache() {
        attributeCache?.clear()
    }
    /**
     * The progress dialog is dismissed and set to null, so the next showProgress builds a new one
     * for the current activity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgress()
        progressDialog = null
        clearCache()
    }


}
