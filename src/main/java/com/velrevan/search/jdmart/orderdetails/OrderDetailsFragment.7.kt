/*
 * Shows one order's details and reacts to the network responses behind it, routing each reply by
 * its request tag to a view update, a toast, a dialog or a web page. The order id and the current
 * button type are fields that the response handler reads; the button type picks which branch of a
 * "button" reply runs. Each resume calls getManageOderdata, so data is reloaded every time the
 * screen comes back. The lifecycle hooks also post visibility events on resume and restore the
 * host's fixed bottom bars on destroy.
 */
package com.velrevan.search.jdmart.orderdetails

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.order.track.TrackingSheet
import app.orders.ui.DisputeDetailsDialog
import com.velrevan.search.VectorApp
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.buyersflow.PurchaseOrderUploadDialog
import com.velrevan.search.jdmart.buyersflow.TextValueItem
import com.velrevan.search.jdmart.model.ManageOrder
import com.velrevan.search.jdmart.model.OrderDetailsModel
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.social.events.HomeVisibilityEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.LinkedHashMap

class OrderDetailsFragment : Fragment(), ResponseListener {
    private var mActivity: Activity? = null
    private var mProgBar: CustomJdProgress? = null
    private var data: OrderDetailsModel? = null
    private var mNoResultFound: RelativeLayout? = null
    private var mContentlay: LinearLayout? = null
    /**
     * Passed unchanged to every dialog and to each getManageOderdata call, so it must be set
     * before the fragment resumes.
     */
    private var orderId: String = ""
    private var manageOrder: ManageOrder? = null
    /**
     * Matched mostly by prefix in the "button" branch, so the order of the checks there decides
     * which branch a value reaches.
     */
    private var mType: String = ""

    override fun onResponseFailure(requestTag: String) {
        JdMartUtils.log("Ritesh here footerhide 8278728732 f")
    }

    /**
     * Dispatches on requestTag; a tag that matches none of the branches is ignored without any
     * feedback.
     */
    override fun onResponseSuccess(
        json: JSONObject?,
        requestTag: String,
        callMap: LinkedHashMap<String, String>?
    ) {
        println("ravi catalogue api 1: " + json)
        if (requestTag == "MANAGE_ORDER") {
            println("Ritesh here footerhide 8278728732 " + json)
            if (json != null) {
                // The whole reply is parsed into ManageOrder and stored before its "results" part
                // is handled, so it is kept even if the details parse below fails.
                val manageOrder: ManageOrder = VectorApp.getInstance().gson.fromJson(
                    json.toString(), ManageOrder::class.java
                )
                setManageOrder(manageOrder)
                try {
                    // Only the "results" object becomes OrderDetailsModel; when it is missing, the
                    // layout is left as it was.
                    if (json.optJSONObject("results") != null) {
                        val data = json.optJSONObject("results")
                        println("Ritesh here footerhide 8278728732 12390890831" + data)
                        this.data = VectorApp.getInstance().gson.fromJson(
                            data.toString(), OrderDetailsModel::class.java
                        )
                        // If Gson yields null, the content view is hidden and the empty-result
                        // view shown; both views must already be bound, or the !! throws into the
                        // catch below.
                        if (this.data != null) {
                            setData()
                        } else {
                            mContentlay!!.visibility = View.GONE
                            mNoResultFound!!.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestTag == "ORDER_CREATION_PAY") {

            // The raw reply is handed to the upload dialog as it is, together with the current
            // order id.
            try {
                val fragment =
                    PurchaseOrderUploadDialog()
                fragment.setOrderDetails(json)
                fragment.setOrderId(orderId)
                fragment.setCancelable(true)
                // Uses the host's support fragment manager when it is an AppCompatActivity,
                // otherwise requireActivity; when detached from an activity, nothing is shown.
                if (activity is AppCompatActivity) fragment.show(
                    (activity as AppCompatActivity).getSupportFragmentManager(),
                    "termsdilog"
                ) else if (activity != null) fragment.show(requireActivity().getSupportFragmentManager(), "termsdilog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestTag == "button") {

            val message = "here type$mType"
            // Checked before the plain "api" prefix because "apicancel" also starts with "api";
            // for example "apicancel1" shows a toast and then reloads the order.
            if (mType.startsWith("apicancel")) {
                // The message is read from results.msg here, while the confirmDelivery and api
                // branches read a top-level msg.
                if (json != null && json.optJSONObject("results") != null && json.optJSONObject("results")
                        .optString("msg") != null
                ) {

                    HomepageUtils.showBottomToast(
                        activity,
                        json.optJSONObject("results").optString("msg")
                    )
                }
                getManageOderdata(orderId)
            } else if (mType.startsWith("confirmDelivery")) {
                JdMartUtils.log("ravi here confrim ")
                if (json != null && json.optString("msg") != null) {
                    HomepageUtils.showBottomToast(activity, json.optString("msg"))
                }
                getManageOderdata(orderId)
            } else if (mType.startsWith("api")) {
                if (json != null && json.optString("msg") != null) {

                    HomepageUtils.showBottomToast(activity, json.optString("msg"))
                }
            } else if (mType.startsWith("purchase")) {

                val dataMessage = "here type data$json"
                if (json != null) {
                    try {
                        val fragment =
                            PurchaseOrderUploadDialog()
                        fragment.setOrderDetails(json)
                        fragment.setOrderId(orderId)
                        fragment.setCancelable(true)
                        if (activity is AppCompatActivity) fragment.show(
                            (activity as AppCompatActivity).getSupportFragmentManager(),
                            "termsdilog"
                        ) else if (activity != null) fragment.show(
                            requireActivity().getSupportFragmentManager(),
                            "termsdilog"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (mType.startsWith("apiredirect")) {

                val dataMessage = "here type data$json"
                if (json != null) {
                    try {
                        val fragment =
                            PurchaseOrderUploadDialog()
                        fragment.setOrderDetails(json)
                        fragment.setOrderId(orderId)
                        fragment.setCancelable(true)
                        if (activity is AppCompatActivity) fragment.show(
                            (activity as AppCompatActivity).getSupportFragmentManager(),
                            "termsdilog"
                        ) else if (activity != null) fragment.show(
                            requireActivity().getSupportFragmentManager(),
                            "termsdilog"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (mType.contains("track")) {

                val dataMessage = "here type data$json"
                if (json != null) {
                    try {
                        val fragment =
                            TrackingSheet()
                        val args = Bundle()
                        args.putString("orderid", orderId)
                        // Needs data already loaded and the first logistic entry to be a
                        // TextValueItem; a null, an empty list or a failed cast throws, the catch
                        // below handles it, and no sheet appears.
                        args.putString("docid", data!!.docid)
                        args.putString(
                            "logcomp",
                            (data!!.deliveryDetail!!.logistic[0]!! as TextValueItem).text
                        )
                        args.putString(
                            "logvalue",
                            (data!!.deliveryDetail!!.logistic[0]!! as TextValueItem).value
                        )
                        fragment.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            2131951895
                        )
                        fragment.setCancelable(true)
                        // Casts the host to MainActivity; under any other host the cast throws and
                        // the sheet is not shown.
                        fragment.show(
                            (activity as MainActivity?)!!.getSupportFragmentManager(),
                            "trackstatus"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (mType == "disputedetail") {

                if (json != null) {
                    try {
                        val fragment =
                            DisputeDetailsDialog()
                        fragment.loadResults(json)
                        fragment.setCancelable(true)
                        if (activity is AppCompatActivity) fragment.show(
                            (activity as AppCompatActivity).getSupportFragmentManager(),
                            "disputedialog"
                        ) else if (activity != null) fragment.show(
                            requireActivity().getSupportFragmentManager(),
                            "disputedialog"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (requestTag == "buttonpay") {

            val dataMessage = "here type data1$json"
            if (json != null) {
                try {
                    val data = JSONObject()
                    // Appends hide_header as an extra query parameter, so the URL must already
                    // carry a query; for example a pgurl ending in "?id=7" becomes
                    // "?id=7&hide_header=1".
                    if (json.optJSONObject("results").optString("pgurl") != null) {
                        val url = StringBuilder(
                            json.optJSONObject("results").optString("pgurl")
                        ).append("&hide_header=1")
                        HomepageUtils.launchInternalWebview(activity, url.toString(), "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The reload runs before super.onResume, so it is requested on every return to the screen, not
     * only on first display.
     */
    override fun onResume() {
        try {
            getManageOderdata(orderId)
            // Only HomeActivity and DefaultSearchTabActivity hosts get a visibility event; a
            // finishing host gets none.
            if (activity != null && !activity!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(HomeVisibilityEvent(true))
            } else if (activity != null && !activity!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
            }
        } catch (e: Exception) {
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Scales X from startScale to endScale while Y stays fixed at 1.5, over 2000 ms; v must be
     * non-null, or the !! throws.
     */
    fun scaleView(v: View?, startScale: Float, endScale: Float) {
        val anim: Animation = ScaleAnimation(
            startScale, endScale,  // Start and end values for the X axis scaling
            1.5f, 1.5f,  // Start and end values for the Y axis scaling
            Animation.ABSOLUTE, 0.1f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 1.2f
        ) // Pivot point of Y scaling
        // Printed on every call, with the target X scale.
        println("Ravi here track123 " + endScale)
        anim.fillAfter = true // Needed to keep the result of the animation
        anim.duration = 2000

        v!!.startAnimation(anim)
    }

    fun setClipboard(context: Context, text: String?, label: String?) {
        // Below HONEYCOMB only the legacy text clipboard exists, so the label is dropped there;
        // newer devices store a labelled plain-text ClipData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.text = text
        } else {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
        }
        // The toast uses the application instance, not the passed context, so it shows even when
        // that context is gone.
        Toast.makeText(
            VectorApp.getInstance(),
            VectorApp.getInstance().getResources().getString(2131886557),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Restores the fixed bottom bars only when the matching back-press flags on VectorApp are set;
     * any exception is swallowed so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            // Goes through a fresh MgaBaseActivity object just to call fixedBottomManage on the
            // current host.
            if (VectorApp.prevBackPressOn) {
                val obj = MgaBaseActivity()
                obj.fixedBottomManage(activity, false)
            }
            if (VectorApp.prevHomeBackPressOn) {
                HomepageUtils.showHomeFixedBottomV1(mActivity, false)
            }
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Class simple name kept as a log tag.
         */
        private val TAG: String = OrderDetailsFragment::class.java.simpleName
    }
}
