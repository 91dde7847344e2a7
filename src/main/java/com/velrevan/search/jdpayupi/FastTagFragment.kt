/*
 * Shows a list of recent transactions fetched from a server and lets the user start a new recharge
 * by choosing a bank. onCreateView builds the screen once, then loadFastTagTxns sends a Volley
 * GET. On success, FastTagTxnListener calls onResponseSuccess and then showTxns, which parses the
 * results into txnItems and fills the RecyclerView. The button opens a bank list fragment through
 * JdPayActivity. When a bank is chosen, onBankItemSelected either opens an in-app web page or
 * pushes VpaVerifyFragment with the chosen BankInfo.
 */
package com.velrevan.search.jdpayupi

import com.velrevan.search.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject

class FastTagFragment : Fragment(), ResponseListener, BankSelectListener {
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var txnAdapter: TxnListAdapter? = null
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var fastTagButton: Button? = null
    /**
     * Collects parsed receipts across responses. The adapter is built from this list and is told
     * to refresh after new items are added.
     */
    private val txnItems: ArrayList<PaymentReceipt> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // The inflated view is kept in rootView and returned unchanged on later calls, so view
        // setup and the transaction request run once per fragment instance.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.fragment_recent_transaction, container, false)
        recyclerView = rootView!!.findViewById(R.id.rv_list)
        progressBar = rootView!!.findViewById(R.id.pd_loader)
        backButton = rootView!!.findViewById(R.id.header_tv0)
        titleView = rootView!!.findViewById(R.id.header_tv1)
        fastTagButton = rootView!!.findViewById(R.id.button_apply)

        titleView!!.text = "FASTag Recharge"
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        // Back is passed to the host activity, and any exception is swallowed.
        backButton!!.setOnClickListener {
            try {
                getActivity()?.onBackPressed()
            } catch (ex: Exception) {
            }
        }

        // Opens the bank list with an empty bundle under the tag fasttagbanklist, but only when
        // the host is JdPayActivity. In any other host the tap does nothing.
        fastTagButton!!.setOnClickListener {
            try {
                val bankListFragment: FastTagBankFragment =
                    FastTagBankFragment()
                val bundle = Bundle()

                if (getActivity() is JdPayActivity) {
                    val jdPayActivity = getActivity() as JdPayActivity?
                    jdPayActivity!!.launchFragment(getActivity(),
                        bankListFragment,
                        bundle,
                        "fasttagbanklist")
                }
            } catch (ex: Exception) {

            }
        }
        // The request starts only after recyclerView and progressBar are assigned, because the
        // response path uses both.
        loadFastTagTxns()
        return rootView
    }

    override fun onResponseSuccess(json: JSONObject?, requestType: String?, pos: Int) {
        // Only the fasttagrecenttxn tag, which FastTagTxnListener always passes, hides the loader
        // and shows the list.
        if ("fasttagrecenttxn" == requestType) {
            progressBar!!.setVisibility(View.GONE)
            showTxns(json)
        }
    }

    /**
     * Null json, a missing or empty results array, and null elements add nothing. For a results
     * array of three entries where one is null, two PaymentReceipt items are appended. Any parsing
     * error is caught and dropped.
     */
    fun showTxns(json: JSONObject?) {
        try {
            if (json != null) {
                val jsonArray  = json.optJSONArray("results")
                if (jsonArray != null && jsonArray.length() > 0) {
                    var i = 0;
                    val len = jsonArray.length();
                    while (i < len) {
                        val data = jsonArray.optJSONObject(i)
                        if (data != null) {
                            val item =
                                VectorApp.getInstance().formParams.fromJson(data.toString(),
                                    PaymentReceipt::class.java)
                            txnItems.add(item)
                        }
                        i++
                    }

                    if (txnItems.size > 0) {
                        // The first response that yields items creates the adapter; later
                        // responses only notify the existing adapter.
                        if (recyclerView!!.getAdapter() == null) {
                            txnAdapter = if (getActivity() !=null)TxnListAdapter(getActivity()!!, txnItems) else null
                            recyclerView!!.setAdapter(txnAdapter)
                        } else {
                            txnAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

            }

        } catch (ex: Exception) {

        }

    }

    /**
     * Builds a success listener bound to this fragment and an error listener, applies the app's
     * long retry policy, then enqueues the request under the jdpayfooter tag.
     */
    fun requestTxnList(urlString: String) {
        val itemRequestListener =
            FastTagTxnListener(
                urlString,
                this
            )
        val errorListener: Response.ErrorListener =
            Response.ErrorListener { error ->
                println("Jordan here allsearch carousel fail jdpayfooter -1 " + error.message)
                "sendFcmKeyToServer error message=" + error.message
                error.printStackTrace()
                error.message
                onResponseFailure("jdpayfooter")
            }
        val itemRequest =
            FastTagTxnRequest(
                urlString,
                itemRequestListener,
                errorListener
            )
        itemRequest.setRetryPolicy(VectorApp.longRetryPolicy)
        try {
            VectorApp.getInstance().publishEvent("jdpayfooter")
            // Clears the whole shared request-queue cache, not only this URL's entry, before the
            // request is queued. An exception here is printed and does not stop the request.
            VectorApp.getInstance().requestQueue.getCache().clear()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        VectorApp.getInstance().addToTaggedQueue(itemRequest, "jdpayfooter")
    }

    fun loadFastTagTxns() {
        // Without a connection, no request is made.
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            var urlString =
                "https://wap.velrevan.com/jdpay2/ajax.php?/services/home/fetch_fastag_txn&server=prod&case=receiveflow"
            requestTxnList(urlString)
        }
    }

    /**
     * A GET with no body, whose headers come from HomepageUtils.getHeaderDataNew.
     */
    class FastTagTxnRequest(
        urlString: String, itemRequestListener: FastTagTxnListener,
        errorListener: Response.ErrorListener
    ) : JsonObjectRequest(Request.Method.GET,
        urlString, null, itemRequestListener, errorListener) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    class FastTagTxnListener(private val url: String,
                             val fragment: FastTagFragment) : Response.Listener<JSONObject> {
        /**
         * Passes the parsed object on with the fixed fasttagrecenttxn tag and position -1. Any
         * Throwable from the fragment's handling is printed and not rethrown into Volley.
         */
        override fun onResponse(jsonObject: JSONObject) {
            try {
                println(javaClass.simpleName + " get neoUploadAddressBookCall :  url: " + url + " " + jsonObject)
                fragment.onResponseSuccess(jsonObject, "fasttagrecenttxn", -1)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    /**
     * The send-money, payment-option and bank-list callbacks are left empty; this screen reacts
     * only to onBankItemSelected.
     */
    override fun onBusinessSelected(sendmoneydialogdata: MobileBusinessData) {
    }

    override fun onSendMoneyAction(
        sendmoneydialogdata: UpiPaymentResponse,
        type: String) {
    }


    override fun onSendMoneyResult(
        sendmoneydialogdata: UpiPaymentResponse,
        type: String
    ) {

    }


    override fun onAccountSelected(data: BankAccount) {

    }

    override fun onBankSelected(bankListModel: BankListModel) {

    }

    override fun onBankInfoSelected(data: BankInfo) {
        try {
            // Banks whose upiCode is one of these two values skip the in-app flow and open a web
            // page inside the app instead.
            if ("icici" == data.upiCode || "indus" == data.upiCode) {
                var params = "https://www.velrevan.com/online-bill-payment/fastag-recharge?hide_header=1"
                HomepageUtils.launchInternalWebview(activity, params, "FASTag Recharge")
                return
            }
            var vpaFragment: VpaVerifyFragment =
                VpaVerifyFragment()
            var bundle: Bundle = Bundle()
            // The chosen BankInfo is passed as a Serializable argument under VpaVerifyFragment's
            // argKey, so BankInfo must stay Serializable.
            bundle.putSerializable(VpaVerifyFragment.getArgKey(), data)

            // As with the bank list, the next fragment is launched only when the host is
            // JdPayActivity. Any error is swallowed.
            if (getActivity() is JdPayActivity) {
                var jdPayActivity: JdPayActivity? = getActivity() as JdPayActivity?
                jdPayActivity!!.launchFragment(getActivity(),
                    vpaFragment,
                    bundle,
                    "entercarnumberfragment")
            }
        } catch (ex: Exception) {

        }
    }

    override fun onResponseFailure(requestType: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
