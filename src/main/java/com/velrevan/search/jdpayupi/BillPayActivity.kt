/*
 * Pays a business's bill: shows the business from the extras (compname, compaddress, comparea,
 * compcity, compimage, DOCID, qrorder), takes the amount (kept formatted by AmountTextWatcher) and
 * the payment option, and on submit creates the order (receivemoney/create_order) whose UPI link
 * is paid in UpiSendMoneyActivity.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResponseListener

import org.json.JSONObject

import kotlin.jvm.internal.Ref

class BillPayActivity : AppCompatActivity(), ResponseListener {

    /** The screen's views. */
    class Binding(activity: Activity) {
        val amountEditText: EditText = activity.findViewById(R.id.amount_edit_text)
        val modeSelector: View = activity.findViewById(R.id.mode_selector)
        val alternateOptionLayout: View = activity.findViewById(R.id.alternate_option_layout)
        val firstOptionButton: RadioButton = activity.findViewById(R.id.first_option_button)
        val submitButton: TextView = activity.findViewById(R.id.submit)
        val businessName: TextView = activity.findViewById(R.id.business_name)
        val businessAddress: TextView = activity.findViewById(R.id.business_address)
        val businessImage: ImageView = activity.findViewById(R.id.business_image)
        val progressLayout: View = activity.findViewById(R.id.progress_layout)
    }

    lateinit var mBinding: Binding

    /** The amount field's text before the current edit. */
    var notes: String? = ""
    /** The amount the payment option was chosen for. */
    var lastAmount: String? = ""
    /** "1" is the first option (UPI). */
    var paymentMode = "1"
    /** True until the user starts typing an amount. */
    var getJdCashEnabled = true

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_pay)
        supportActionBar?.hide()
        mBinding = Binding(this)
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        mBinding.businessName.text = intent.getStringExtra("compname") ?: ""
        mBinding.businessAddress.text = listOf("compaddress", "comparea", "compcity")
            .mapNotNull { intent.getStringExtra(it) }.filter { it.isNotEmpty() }.distinct().joinToString(", ")
        val image = intent.getStringExtra("compimage")
        if (!image.isNullOrEmpty()) {
            ImageLoader.getInstance().loadImageWithDefaultListener(mBinding.businessImage, image, 0, 0,
                ImageLoader.SCALE_NONE, R.drawable.default_bank, Priority.NORMAL)
        }
        mBinding.modeSelector.tag = 1
        mBinding.firstOptionButton.isChecked = true
        mBinding.amountEditText.addTextChangedListener(AmountTextWatcher(Ref.ObjectRef<String>().apply { element = "" }, this))
        mBinding.submitButton.setOnClickListener { submit() }
        refreshSubmitButton()
    }

    /**
     * The user has started typing: once the amount has rested for a second, the submit button is
     * brought up to date and the payment option is taken for that amount.
     */
    fun startAmountTimerFrom() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            lastAmount = mBinding.amountEditText.text.toString().replace(",", "")
            refreshSubmitButton()
        }, 1000)
    }

    /** Submit is enabled for an amount above zero. */
    fun refreshSubmitButton() {
        val amount = mBinding.amountEditText.text.toString().replace(",", "").toDoubleOrNull() ?: 0.0
        mBinding.submitButton.isEnabled = amount > 0.0
        mBinding.submitButton.alpha = if (amount > 0.0) 1f else 0.5f
    }

    private fun submit() {
        val amount = mBinding.amountEditText.text.toString().replace(",", "")
        val params = UpiSendMoneyActivity.commonParams(this)
        params["docid"] = intent.getStringExtra("DOCID") ?: ""
        params["amount"] = amount
        params["qrorder"] = intent.getStringExtra("qrorder") ?: "0"
        params["paymode"] = paymentMode
        mBinding.progressLayout.visibility = View.VISIBLE
        UpiSendMoneyActivity.send(HomepageUtils.createResultPageService().createOrder(params), this, "bill_pay_order")
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, code: Int) {
        mBinding.progressLayout.visibility = View.GONE
        val upiUrl = response?.optJSONObject("data")?.optString("upiurl") ?: ""
        if (upiUrl.isEmpty()) {
            HomepageUtils.showBottomToast(this, response?.optString("error_msg") ?: "")
            return
        }
        val intent = Intent(this, UpiSendMoneyActivity::class.java)
        intent.putExtra("upiurl", upiUrl)
        intent.putExtra("payee_vpa_type", "VA")
        startActivity(intent)
    }

    override fun onResponseFailure(requestTag: String?) {
        mBinding.progressLayout.visibility = View.GONE
        HomepageUtils.showToastSafely(this, "Something went wrong, please try again")
    }
}
