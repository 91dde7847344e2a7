/*
 * Shows a full-screen bottom sheet that asks the user to pick one of two SIM cards and reports the
 * choice to a registered listener. onCreateView inflates the view and parses the "data" argument
 * once, then setupViews wires the title, the description, the close button and the two SIM rows.
 * Tapping a row records its index, builds a SIM id, stores it under "sim_id", copies fields of the
 * data argument into resultJson, passes that object to the callback and closes the dialog.
 * onDismiss uses a null resultJson to tell a close without a choice apart from a finished one.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.os.Build
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.webview.PrefUtil
import com.peldelia.android.R

import sim.util.telephony.info.SimInfoProvider

import org.json.JSONObject

class SelectSimFragment : BottomSheetDialogFragment() {

    private var rootView: View? = null
    private var descriptionView: TextView? = null
    private var sim1Text: TextView? = null
    private var sim2Text: TextView? = null
    private var sim1Layout: LinearLayout? = null
    private var sim2Layout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var titleView: TextView? = null
    /**
     * Parsed once from the "data" argument. It stays null when the argument is missing or only
     * whitespace, and fillResultJson then produces an empty object.
     */
    private var dataJson: JSONObject? = null
    private var simHelper: SimInfoProvider? = null
    private var callback: FilterResultListener? = null
    /**
     * Null until a SIM row is tapped. A non-null value is what stops onDismiss from reporting a
     * dismiss without a choice.
     */
    private var resultJson: JSONObject? = null
    private var simProvider = ""
    private var simId = ""
    /**
     * Stays -1 until a row is tapped, then 0 or 1. The same index is used for both the provider
     * list and the subscription list.
     */
    private var selectedSim = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or the sheet
        // theme would not apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme_SimCard)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet view only exists once the dialog is shown, so the sheet is sized
        // and expanded in this listener rather than right after creation.
        dialog.setOnShowListener {
            val sheet = (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheet != null) {
                val behavior = BottomSheetBehavior.from(sheet)
                setFullHeight(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // A height of MATCH_PARENT together with the expanded, non-draggable and
                // non-hideable state keeps the sheet covering the screen, with no swipe to
                // dismiss. It can only close through the close button or a row tap.
                behavior.isDraggable = false
                behavior.isHideable = false
            }
        }
        return dialog
    }

    private fun setFullHeight(sheet: View) {
        val params = sheet.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        sheet.layoutParams = params
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // The inflated view is cached, so if the view is recreated the same hierarchy is
            // returned and the arguments are not parsed again.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_sim_selection, container, false)
                simHelper = SimInfoProvider(activity)
                if (arguments != null) {
                    if (arguments!!.getString("data", "").trim().length > 0) {
                        dataJson = JSONObject(arguments!!.getString("data", ""))
                    }
                }
                // Below API 22 the layout is still returned, but no texts or click handlers are
                // bound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    setupViews()
                }
            }
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun setupViews() {
        try {
            titleView = rootView!!.findViewById(R.id.textMessage)
            descriptionView = rootView!!.findViewById(R.id.titleMessage)
            sim1Layout = rootView!!.findViewById(R.id.ll_sim1)
            sim2Layout = rootView!!.findViewById(R.id.ll_sim2)
            sim1Text = rootView!!.findViewById(R.id.sim1Text)
            sim2Text = rootView!!.findViewById(R.id.sim2Text)
            closeButton = rootView!!.findViewById(R.id.alert_close_button)
            titleView!!.text = VectorApp.getInstance().resources.getString(R.string.select_sim)
            var desc: String = VectorApp.getInstance().resources.getString(R.string.send_sms_desc)
            var number: String = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", "")
            // Every "####" in the description is replaced with the stored user number. When that
            // preference is missing, an empty string is used.
            desc = desc.replace("####", number)
            descriptionView!!.text = desc
            // dismiss() runs first, so onDismiss has already reported the close to the callback
            // before the host activity may be finished here.
            closeButton!!.setOnClickListener {
                dismiss()
                try {
                    if ((activity as JdPayActivity).getAppIntentValue() != null && (activity as JdPayActivity).getAppIntentValue()!!.length > 0) {
                        // Only when the activity's app intent value is exactly "1" is the activity
                        // ended with a USER_ABORTED result. Any error while checking this is
                        // ignored.
                        if ("1".equals((activity as JdPayActivity).getAppIntentValue())) {
                            returnUserAborted()
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // The provider list must have at least two entries. Otherwise the exception lands in
            // the catch below, and the row click handlers after this point are never attached.
            sim1Text!!.text = "Sim 1 - " + CommonUtilsForUpi.getInstance(activity).getClientSIMProvider().get(0)
            sim2Text!!.text = "Sim 2 - " + CommonUtilsForUpi.getInstance(activity).getClientSIMProvider().get(1)
            sim1Layout!!.setOnClickListener {
                selectedSim = 0
                // On Android 11 and later the id is the Android id joined with the subscription
                // id; for example "abc" and 2 give "abc2". On earlier versions it is the ICC id of
                // the first subscription.
                simId = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) CommonUtilsForUpi.getInstance(activity).getAndroidid() + "" + simHelper!!.getSubscriptionList()[0].subscriptionId else simHelper!!.getSubscriptionList()[0].iccId
                simProvider = CommonUtilsForUpi.getInstance(activity).getClientSIMProvider().get(0)
                // The id is saved before the callback runs, so a listener that reads "sim_id"
                // already sees the new value.
                PrefUtil.putString2(VectorApp.getInstance(), "sim_id", simId)
                fillResultJson()
                if (callback != null) {
                    // The callback runs before the dialog is dismissed. Because resultJson is
                    // already set by then, onDismiss will not also call onDismiss on the listener.
                    callback!!.onFilterSelected(getResultJson()!!)
                }
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
            sim2Layout!!.setOnClickListener {
                selectedSim = 1
                simId = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) CommonUtilsForUpi.getInstance(activity).getAndroidid() + "" + simHelper!!.getSubscriptionList()[1].subscriptionId else simHelper!!.getSubscriptionList()[1].iccId
                simProvider = CommonUtilsForUpi.getInstance(activity).getClientSIMProvider().get(1)
                PrefUtil.putString2(VectorApp.getInstance(), "sim_id", simId)
                fillResultJson()
                if (callback != null) {
                    callback!!.onFilterSelected(getResultJson()!!)
                }
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Registers the callback told about the chosen sim or a dismiss without a choice.
     *
     * @param simSelctionCallback callback to be registered.
     */
    fun setSimSelectionCallback(simSelctionCallback: FilterResultListener) {
        this.callback = simSelctionCallback
    }

    /**
     * Fills the result json.
     */
    fun fillResultJson() {
        try {
            // A fresh object is made on every call. When dataJson is null or empty, the result
            // stays an empty but non-null object.
            resultJson = JSONObject()
            if (dataJson != null) {
                val dataObject = dataJson
                if (dataObject != null && dataObject!!.length() > 0) {
                    resultJson!!.put("selctedSim", selectedSim)
                    resultJson!!.put("selctedSimid", simId)
                    resultJson!!.put("isUpi", dataObject!!.optBoolean("isUpi", false))
                    resultJson!!.put("senderDetails", dataObject!!.optString("senderDetails"))
                    resultJson!!.put("msgsTosend", dataObject!!.optString("msgsTosend"))
                    resultJson!!.put("key", dataObject!!.optString("key"))
                    resultJson!!.put("checkInfo", dataObject!!.optString("checkInfo"))
                    resultJson!!.put("deviceInfo", dataObject!!.optString("deviceInfo"))
                    // "numberText" carries the provider label of the chosen SIM taken from the
                    // client provider list, not a phone number.
                    resultJson!!.put("numberText", simProvider)
                    resultJson!!.put("mismatch", dataObject!!.optBoolean("mismatch", false))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        try {
            // The listener hears about a dismiss only when no SIM was chosen, for example after
            // the close button.
            if (getResultJson() == null) {
                if (callback != null) {
                    callback!!.onDismiss()
                }
            }
        } catch (e: Exception) {
        }

        // The superclass call runs even if the listener throws, because that exception is
        // swallowed above.
        super.onDismiss(dialog)
    }

    /**
     * Ends the host activity with RESULT_OK and a "response" extra that holds a JSON object with
     * upiresponse USER_ABORTED and status failed. Any failure, such as a detached fragment, is
     * ignored.
     */
    fun returnUserAborted() {
        try {
            val response = JSONObject()
            response.put("upiresponse", "USER_ABORTED")
            response.put("status", "failed")

            // The activity's own starting intent is reused as the result data, so any extras it
            // already holds go back to the caller along with "response".
            val data = activity!!.intent
            data.putExtra("response", response.toString())
            activity!!.setResult(Activity.RESULT_OK, data)
            activity!!.finish()
        } catch (ea: Exception) {
        }
    }

    /**
     * Retrieves result json.
     *
     * @return result json.
     */
    fun getResultJson(): JSONObject? {
        return resultJson
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
