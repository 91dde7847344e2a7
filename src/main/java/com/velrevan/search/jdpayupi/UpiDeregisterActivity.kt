/*
 * Lets the user de-register UPI after confirming a dialog. Choosing Yes shows the loader and sends
 * a request tagged "deregister" through fetchUrlLogged. The matching response goes to
 * handleDeregisterResponse, which reads data.response: element 1 selects the branch and element 2
 * is the message shown. Only the "S" branch removes the stored UPI preferences, clears state in
 * the Upi singleton, and reopens JdPayActivity with the "deregister" extra before finishing.
 */
package com.velrevan.search.jdpayupi

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.upi.Upi
import com.velrevan.search.webview.PrefUtil
import java.util.LinkedHashMap
import org.json.JSONObject

class UpiDeregisterActivity : AppCompatActivity(), ResponseListener {

    companion object {
        /**
         * The same tag names the request, is matched with contains in onResponseSuccess, and is
         * the boolean extra key passed to JdPayActivity.
         */
        fun getRequestTag(): String {
            val tag = "deregister"
            return tag
        }
    }

    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var deregisterButton: TextView
    private lateinit var progressLayout: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi_dereg)
        supportActionBar!!.hide()

        backButton = findViewById(R.id.back)
        titleView = findViewById(R.id.title)
        titleView.text = "De-register"
        deregisterButton = findViewById(R.id.remove_upi_text)
        progressLayout = findViewById(R.id.rl_loader)

        deregisterButton.setOnClickListener {
            showConfirmDialog()
        }

        backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Hides the loader after the default back handling runs.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (progressLayout.visibility == View.VISIBLE) {
            progressLayout.visibility = View.GONE
        }
    }

    /**
     * Shows the loader before sending, so the user sees progress until a response or failure hides
     * it.
     */
    private fun startDeregister() {
        progressLayout.visibility = View.VISIBLE
        requestDeregister()
    }

    /**
     * Hides the loader without showing any message.
     */
    override fun onResponseFailure(requestTag: String?) {
        progressLayout.visibility = View.GONE
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        if (requestTag != null && requestTag.contains(getRequestTag())) {
            handleDeregisterResponse(json)
        }
    }

    /**
     * Sends only the device data built by HomepageUtils; no caller parameters are added.
     */
    fun requestDeregister() {
        val requestParams = LinkedHashMap<String, String>()
        val deviceData =
            HomepageUtils.buildRequestParams(HomepageUtils.buildDevicePayload(this), this)
        requestParams.putAll(deviceData)
        ResultPageApi.getInstance().fetchUrlLogged(
            HomepageUtils.createSecurePaymentApi2(),
            requestParams,
            this, getRequestTag(), -1
        )
    }

    /**
     * The loader is hidden first, so it also goes away for any other value. For
     * {"data":{"response":[x,"S","Done"]}}, "Done" is shown and local UPI state is cleared; for
     * "F" only the message is shown. Any other value in element 1, or an empty array, changes
     * nothing else. A missing "data" object makes the chained call throw, which the outer try
     * catches.
     */
    private fun handleDeregisterResponse(json: JSONObject?) {
        try {
            progressLayout.visibility = View.GONE
            if (json != null && json.length() > 0 && json.optJSONObject("data")
                    .optJSONArray("response") != null && json.optJSONObject("data")
                    .optJSONArray("response").length() > 0 && json.optJSONObject("data")
                    .optJSONArray("response").optString(1) == "F"
            ) {
                HomepageUtils.showToastSafely(
                    this,
                    json.optJSONObject("data").optJSONArray("response").optString(2)
                )
            } else if (json != null && json.length() > 0 && json.optJSONObject("data")
                    .optJSONArray("response") != null && json.optJSONObject("data")
                    .optJSONArray("response").length() > 0 && json.optJSONObject("data")
                    .optJSONArray("response").optString(1) == "S"
            ) {
                HomepageUtils.showToastSafely(
                    this,
                    json.optJSONObject("data").optJSONArray("response").optString(2)
                )
                // These removals include "accountdata", the account list SelfTransferActivity
                // saves.
                PrefUtil.remove2(
                    VectorApp.getInstance(),
                    "is_user_upi_register"
                )
                PrefUtil.remove2(
                    VectorApp.getInstance(),
                    "justdial_vpa"
                )
                PrefUtil.remove2(
                    VectorApp.getInstance(),
                    "Token_data"
                )
                PrefUtil.remove2(
                    VectorApp.getInstance(),
                    "npci_token"
                )
                PrefUtil.remove2(
                    VectorApp.getInstance(),
                    "xml_payload"
                )
                PrefUtil.remove2(
                    VectorApp.getInstance(),
                    "accountdata"
                )
                PrefUtil.remove2(
                    VectorApp.getInstance(),
                    "upi_paylod_response"
                )
                // Clears the singleton's device info only when it is present.
                if (Upi.getInstance().checkDeviceInfo != null) {
                    Upi.getInstance().checkDeviceInfo.clear()
                }

                try {
                    Upi.getInstance().setmValidVPaJsonObject(null)
                } catch (e: Exception) {
                }
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing JdPayActivity forward instead
                // of stacking a new one, and the extra tells it this activity has just
                // de-registered.
                val jdPayIntent = Intent(this, JdPayActivity::class.java)
                jdPayIntent.putExtra(getRequestTag(), true)
                jdPayIntent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(jdPayIntent)
                finish()

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a new dialog on each call. Yes starts the de-registration and then dismisses the
     * dialog; No only dismisses it.
     */
    fun showConfirmDialog() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Deregister Account")


        builder.setMessage("Are you sure, you want to deregister? All data mapped with your profile will be deleted.")

        builder.setPositiveButton(
            "Yes",
            DialogInterface.OnClickListener { dialog, which ->
                startDeregister()

                dialog.dismiss()
            })


        builder.setNegativeButton(
            "No",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })


        val alertDialog = builder.create()

        // Display the alert dialog on interface
        alertDialog.show()
    }
}
