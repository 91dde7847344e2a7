/*
 * Builds a GET request whose headers come from HomepageUtils.getHeaderDataNew. It forwards the
 * JSON response to SelectionDialog.onResponseSuccess with the request's tag and -1.
 */
package com.velrevan.search.jdpayupi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.upi.Upi
import org.json.JSONObject

internal class DialogResponseListener(private val url: String, private val dialog: SelectionDialog, private val tag: String): Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        try {
            System.out.println(javaClass.simpleName+" get neoUploadAddressBookCall :  url: " + url + " " + response)
            // Anything thrown while handling the response is printed and not rethrown.
            dialog.onResponseSuccess(response, tag, -1)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}

// Request method 0 is GET
internal class HeadersRequest(url: String?, listener: DialogResponseListener, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> {
        return  HomepageUtils.getHeaderDataNew()
    }
}

/**
 * The UPI selection sheet, shown under the tag "sendmoneyonselectiondialog". Its arguments hold a
 * UpiPaymentResponse under [dataKey] and the mode under [typeKey]:
 * - check device: fetches the device info, caches it in Upi and goes on with
 *   Upi.onCheckDeviceInfoResponse;
 * - account details: the payee's VPA (when paying it is allowed) and their businesses;
 * - businesses: the contacts of the response, a tapped one goes to onBusinessSelected;
 * - select account: the response's accounts, the checked one goes to onAccountSelected;
 * - bank list: the response's banks, a tapped one goes to onBankSelected.
 */
open class SelectionDialog : BottomSheetDialogFragment(), ResponseListener {

    /** The keys of the arguments and the values of the modes, under the names the callers use. */
    class SendMoneyDialogKeys {
        val serializableKey = DATA_KEY
        val dataKey = DATA_KEY
        val tagKey = TYPE_KEY
        val typeKey = TYPE_KEY
        val dataValue = TYPE_CHECK_DEVICE
        val typeValue = TYPE_CHECK_DEVICE
        val tagValue = TYPE_ACCOUNT_DETAILS
        val altValue = TYPE_BUSINESSES

        fun dataKey() = dataKey
        fun typeKey() = typeKey
        fun typeValue() = typeValue
    }

    private var listener: BankSelectListener? = null
    private var data: UpiPaymentResponse? = null
    private var type: String? = null
    private var selectedAccount: BankAccount? = null
    private var recycler: RecyclerView? = null

    fun setListener(listener: BankSelectListener?) {
        this.listener = listener
    }

    fun setSelectListener(listener: BankSelectListener?) = setListener(listener)

    fun setSelectionListener(listener: BankSelectListener?) = setListener(listener)

    fun setCallback(listener: BankSelectListener?) = setListener(listener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        data = arguments?.getSerializable(DATA_KEY) as? UpiPaymentResponse
        type = arguments?.getString(TYPE_KEY)
        if (TYPE_CHECK_DEVICE == type) {
            isCancelable = false
            return inflater.inflate(R.layout.checkdeviceinfoloader, container, false)
        }
        return inflater.inflate(R.layout.sendmoneydialogtype, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val response = data ?: UpiPaymentResponse()
        if (TYPE_CHECK_DEVICE == type) {
            checkDeviceInfo()
            return
        }
        val titleView = view.findViewById<TextView>(R.id.title)
        val payVpaView = view.findViewById<TextView>(R.id.pay_vpa)
        val businessesView = view.findViewById<TextView>(R.id.show_businesses)
        val proceedView = view.findViewById<TextView>(R.id.proceed)
        val cancelView = view.findViewById<TextView>(R.id.cancel)
        recycler = view.findViewById(R.id.recycler)
        recycler!!.layoutManager = LinearLayoutManager(activity)
        payVpaView.visibility = View.GONE
        businessesView.visibility = View.GONE
        proceedView.visibility = View.GONE

        when (type) {
            TYPE_ACCOUNT_DETAILS -> {
                val vpa = response.header?.vpa
                titleView.text = vpa?.name
                recycler!!.visibility = View.GONE
                if (vpa != null && response.valid) {
                    payVpaView.visibility = View.VISIBLE
                    payVpaView.text = vpa.vpa
                    payVpaView.setOnClickListener { onAction(response, BANK_PAY) }
                }
                if (response.header?.businesses != null && response.header.businesses.size > 0) {
                    businessesView.visibility = View.VISIBLE
                    businessesView.setOnClickListener { onAction(response, SHOW_CONTACTS) }
                }
            }
            TYPE_BUSINESSES -> recycler!!.adapter = ResultAdapter(activity, response, this)
            TYPE_SELECT_ACCOUNT -> {
                val selectListener = listener ?: run { dismissAllowingStateLoss(); return }
                recycler!!.adapter = SendMoneyAdapter2(response.details, selectListener, this)
                proceedView.visibility = View.VISIBLE
                proceedView.setOnClickListener {
                    val account = selectedAccount ?: return@setOnClickListener
                    dismiss()
                    listener?.onAccountSelected(account)
                }
            }
            TYPE_BANK_LIST -> {
                val selectListener = listener ?: run { dismissAllowingStateLoss(); return }
                recycler!!.adapter = BankAdapter(response.options, selectListener, this)
            }
        }
        cancelView.setOnClickListener { onAction(response, CANCEL) }
    }

    private fun onAction(response: UpiPaymentResponse, action: String) {
        dismiss()
        listener?.onSendMoneyAction(response, action)
    }

    /** Sends the device-info request; the answer comes back to [onResponseSuccess]. */
    private fun checkDeviceInfo() {
        val upi = Upi.getInstance()
        ResultPageApi.getInstance().fetchBanners(HomepageUtils.buildPaymentApiService(),
            upi.getGetDeviceInfoMap(upi.getDeviceJsonObject()), this, CHECK_DEVICE_TAG, -1)
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, pos: Int) {
        val host = activity ?: return
        if (response == null) {
            onResponseFailure(requestTag)
            return
        }
        val map = HashMap<Long, JSONObject>()
        map[System.currentTimeMillis()] = response
        Upi.getInstance().setCheckDeviceInfo(map)
        val sendMoneyData = data ?: UpiPaymentResponse()
        // The request-money flow carries its own marker in the message and the device info in
        // the vpa field, as Upi.upiRequestMoney does with a cached answer.
        if (sendMoneyData.message == null) {
            sendMoneyData.message = response.toString()
        } else {
            sendMoneyData.vpa = response.toString()
        }
        dismissAllowingStateLoss()
        Upi.getInstance().onCheckDeviceInfoResponse(host, sendMoneyData)
    }

    override fun onResponseFailure(requestTag: String?) {
        activity?.let { HomepageUtils.showToast(it, getString(R.string.something_went_wrong)) }
        dismissAllowingStateLoss()
    }

    /** A contact of the businesses list was tapped. */
    fun onItemSelected(business: MobileBusinessData) {
        dismiss()
        listener?.onBusinessSelected(business)
    }

    /** A bank of a bank-info list was tapped. */
    fun onBankSelected(bankInfo: BankInfo) {
        dismiss()
        listener?.onBankInfoSelected(bankInfo)
    }

    fun getSelectedAccount(): BankAccount? = selectedAccount

    /** Checks one account (null clears the choice); the other rows are redrawn unchecked. */
    fun selectAccount(account: BankAccount?) {
        selectedAccount = account
        recycler?.post { recycler?.adapter?.notifyDataSetChanged() }
    }

    companion object {
        const val dataKey = "sendmoneydialogdata"
        const val typeKey = "sendmoneydialogtype"
        const val selectTypeValue = "selectaccount"
        const val listTypeValue = "banklist"

        private const val DATA_KEY = dataKey
        private const val TYPE_KEY = typeKey
        internal const val TYPE_CHECK_DEVICE = "checkdevice"
        internal const val TYPE_ACCOUNT_DETAILS = "accountdetails"
        internal const val TYPE_BUSINESSES = "businesses"
        internal const val TYPE_SELECT_ACCOUNT = selectTypeValue
        internal const val TYPE_BANK_LIST = listTypeValue
        private const val CHECK_DEVICE_TAG = "checkdevieinfo"

        /** Actions reported to BankSelectListener.onSendMoneyAction. */
        internal const val BANK_PAY = "bankpay"
        internal const val SHOW_CONTACTS = "showcontacts"
        internal const val CANCEL = "cancel"

        @JvmField
        val keys = SendMoneyDialogKeys()
        @JvmField
        val sendMoneyKeys = keys

        fun dataKey() = dataKey
        fun typeKey() = typeKey
        fun getDataKey() = dataKey
        fun getTypeKey() = typeKey
        fun selectBankType() = selectTypeValue
        fun getSendMoneyType() = listTypeValue
    }
}
