/*
 * The pay screen of JdPayActivity: a search box that finds a payee among the phone's contacts,
 * by mobile number or by UPI id, above the recent payees that the JdPay home footer keeps in
 * preferences ("jdpayhomefooterdata"). Typed text is debounced through a Timer into
 * SearchRunnable. A picked contact or a typed ten-digit number is looked up with the host's
 * requestMobileStatus, a typed UPI id with its validateVpa; the host's replies open the payment.
 */
package com.velrevan.search.jdpayupi

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.justdialconatctdatabse.ContactListModel
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject
import java.util.Timer

class SendMoneyFragment2 : Fragment(), ActionCallback {

    var inputField: EditText? = null
    var clear_upi: View? = null
    var footer_lay: View? = null
    private var resultsRecycler: RecyclerView? = null
    private var footerRecycler: RecyclerView? = null
    private val searchResults = ArrayList<SendMoneySearchModel>()
    private var searchTimer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_jdpay_send_money, container, false)
        inputField = view.findViewById(R.id.et_search_contact)
        clear_upi = view.findViewById(R.id.clear_upi)
        footer_lay = view.findViewById(R.id.footer_lay)
        resultsRecycler = view.findViewById(R.id.rv_search_results)
        footerRecycler = view.findViewById(R.id.rv_recent_payees)
        resultsRecycler!!.layoutManager = LinearLayoutManager(activity)
        footerRecycler!!.layoutManager = LinearLayoutManager(activity)
        resultsRecycler!!.adapter = GenericListAdapter(activity, searchResults, this)

        view.findViewById<View>(R.id.back).setOnClickListener { activity?.onBackPressed() }
        clear_upi!!.setOnClickListener { inputField!!.setText("") }
        inputField!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                clear_upi!!.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                searchTimer?.cancel()
                searchTimer = Timer()
                searchTimer!!.schedule(SearchRunnable(this@SendMoneyFragment2, s.toString()), SEARCH_DELAY)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        inputField!!.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                submit(textView.text.toString().trim())
                true
            } else {
                false
            }
        }
        loadFooterFromCache()
        return view
    }

    /** Finds the phone's contacts that match the query and lists them in place of the footer. */
    fun searchContacts(query: String) {
        val host = activity ?: return
        Thread {
            val contacts = AnalyticsTracker.with(host).searchContacts(query, 100L, 0L)
            host.runOnUiThread { showSearchResults(query, contacts ?: ArrayList()) }
        }.start()
    }

    private fun showSearchResults(query: String, contacts: List<ContactListModel>) {
        // A search that finishes after the text has changed is dropped.
        if (inputField == null || query != inputField!!.text.toString().trim()) {
            return
        }
        searchResults.clear()
        for (contact in contacts) {
            val model = SendMoneySearchModel()
            model.setContactData(contact)
            searchResults.add(model)
        }
        resultsRecycler!!.adapter!!.notifyDataSetChanged()
        resultsRecycler!!.visibility = View.VISIBLE
        footer_lay!!.visibility = View.GONE
    }

    fun hideSearchResults() {
        searchResults.clear()
        resultsRecycler?.adapter?.notifyDataSetChanged()
        resultsRecycler?.visibility = View.GONE
    }

    /** A typed UPI id is validated and a typed mobile number looked up, through the host. */
    private fun submit(text: String) {
        val host = activity as? JdPayActivity ?: return
        if (text.contains("@")) {
            HomepageUtils.hideKeyboard(host)
            host.onVpaSubmitted(text)
        } else {
            val number = normalizeNumber(text)
            if (number.length == 10 && HomepageUtils.isNumeric(number)) {
                HomepageUtils.hideKeyboard(host)
                host.requestMobileStatus(number, "mobilestatus")
            }
        }
    }

    /** Drops a leading 0, +91 or 91 (of a twelve-digit number) and the spaces. */
    private fun normalizeNumber(raw: String): String {
        var number = raw.replace(" ", "")
        if (number.startsWith("+91")) {
            number = number.removePrefix("+91")
        } else if (number.length == 12 && number.startsWith("91")) {
            number = number.removePrefix("91")
        } else if (number.length == 11 && number.startsWith("0")) {
            number = number.removePrefix("0")
        }
        return number
    }

    /** Shows the recent payees of the cached JdPay home footer, its "upi" list. */
    fun loadFooterFromCache() {
        val host = activity ?: return
        val cache = PrefUtil.getStrPref(VectorApp.getInstance(), "jdpayhomefooterdata", "")
        if (cache.trim().isEmpty()) {
            footerRecycler?.visibility = View.GONE
            return
        }
        try {
            val upiArray = JSONObject(cache).optJSONArray("upi")
            val payees = ArrayList<PaymentHistoryItem>()
            if (upiArray != null) {
                for (i in 0 until upiArray.length()) {
                    payees.add(VectorApp.getInstance().formParams.fromJson(upiArray.optJSONObject(i).toString(), PaymentHistoryItem::class.java))
                }
            }
            if (payees.isEmpty()) {
                footerRecycler!!.visibility = View.GONE
                return
            }
            val section = ContactPaymentInfo()
            section.setTitle("upi")
            section.setDescription("People")
            section.setTransactions(payees)
            footerRecycler!!.adapter = JdPayListAdapter(host, arrayListOf(section), host as PaymentCallback)
            footerRecycler!!.visibility = View.VISIBLE
        } catch (e: Exception) {
            footerRecycler?.visibility = View.GONE
        }
    }

    /** The contacts database is synced: a search on screen is run again over the new contacts. */
    fun onFriendSyncReady(intent: Intent) {
        val query = inputField?.text?.toString()?.trim() ?: return
        if (query.isNotEmpty()) {
            searchContacts(query)
        }
    }

    /** Replies of requests made for this screen go to the host, which routes them by tag. */
    fun onResponseSuccess(response: JSONObject?, requestTag: String?, pos: Int) {
        (activity as? JdPayActivity)?.onResponseSuccess(response, requestTag, pos)
    }

    /** A listed contact was tapped: its number is looked up through the host. */
    override fun onAppSelected(app: SendMoneySearchModel) {
        val contact = app.contactData ?: return
        val host = activity as? JdPayActivity ?: return
        host.requestMobileStatus(normalizeNumber(contact.rawnumber), "mobilestatus")
    }

    /** A scanned QR code goes to the host's QR handling. */
    override fun onMessage(data: String) {
        (activity as? JdPayActivity)?.onQrCodeScanned(data)
    }

    override fun onError(data: String) {
        HomepageUtils.showToast(activity, data)
    }

    /** A number picked for a request tag is looked up through the host under that tag. */
    override fun onResult(v: String, data: String) {
        (activity as? JdPayActivity)?.requestMobileStatus(normalizeNumber(v), data)
    }

    override fun onDestroyView() {
        searchTimer?.cancel()
        super.onDestroyView()
    }

    companion object {
        private const val SEARCH_DELAY = 500L
    }
}
