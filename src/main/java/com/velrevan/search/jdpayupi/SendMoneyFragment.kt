/*
 * Shows the signed-in user's payment QR code and a search box that finds a payee by contact name,
 * mobile number or VPA, then starts a request-money or invite flow. Typed text is debounced
 * through a Timer into SearchUpdateTask, then onSearchTextEntered, searchNumber and
 * startContactSearch, and a ContactSearchTask ranks local contacts into searchResults, which
 * GenericListAdapter renders. Tapping a row (onAppSelected), picking a contact (onDataSelected) or
 * pressing the editor action calls validateVpa. Every network reply returns through
 * onResponseSuccess and is routed by its request tag. The last validation reply is kept in
 * validationJson and the user's own mobile-status reply in userJson; handleMobileStatus combines
 * the two to choose a bank dialog, a business dialog, a money request or an invite.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.justdialconatctdatabse.ContactListModel
import com.velrevan.search.referbysms.ContactSelectionListener
import com.velrevan.search.referbysms.SmsInviteDialog
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.upi.Upi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

/**
 * Acts as the single listener for network replies, adapter row taps, bank and contact dialog
 * results, and contact picks, so every flow in this screen calls back into this one instance.
 */
class SendMoneyFragment : Fragment() , ResponseListener, ActionCallback, BankSelectListener, ContactSelectionListener {

    /**
     * Last VPA validation reply, set by showVpaResult and showVpaNoContactResult.
     * handleMobileStatus, onSendMoneyAction and onBusinessSelected read it with !!, so those paths expect
     * a validation reply to have arrived first.
     */
    private var validationJson: JSONObject? = null
    /**
     * The user's own mobile-status reply. Once it is set, later validations call
     * handleMobileStatus with it directly instead of fetching it again; requestReceiveMoney,
     * handleMobileStatus and onResponseSuccess all overwrite it.
     */
    private var userJson: JSONObject? = null
    /**
     * Created lazily by showProgressDialog and reused for every later request;
     * dismissProgressDialog only hides it.
     */
    private var progressDialog: Dialog? = null
    /**
     * Bitmap decoded from the base64 image in the QR reply; showQrResult puts it into qrImage.
     */
    private var qrBitmap: Bitmap? = null
    /**
     * Row chosen in onAppSelected. requestReceiveMoney dereferences its validateVpaModel, so it
     * must be assigned before that call.
     */
    private var selectedContact: SendMoneySearchModel? = null

    private var rootView: View? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var userNameText: TextView? = null
    private var shareQrText: TextView? = null
    private var vpaText: TextView? = null
    private var qrSupportText: TextView? = null
    private var companyNameText: TextView? = null
    private var verifiedIcon: AppCompatImageView? = null
    var infoIcon: AppCompatImageView? = null
    private var qrImage: ImageView? = null
    private var qrContainer: LinearLayout? = null
    private var shareContainer: LinearLayout? = null
    var searchInput: AppCompatMultiAutoCompleteTextView? = null

    /**
     * Created on first use wherever resultsRecycler has no adapter, always over the same
     * searchResults instance. The code only clears and refills that list, so notifyDataSetChanged
     * is enough for the adapter to see changes.
     */
    private var resultsAdapter: GenericListAdapter? = null
    private var resultsRecycler: RecyclerView? = null
    /**
     * Most recent contact search. AsyncTask instances run only once, so startContactSearch creates
     * a new one for each search it starts.
     */
    private var searchTask: ContactSearchTask? = null
    private var progressBar: ProgressBar? = null
    private var searchWatcher: TextWatcher? = null
    /**
     * Running-country preference, default "in", read in onCreateView. searchNumber appends it to a
     * preference key, so it must be loaded before any search runs.
     */
    private var countryCode: String? = null
    var clearSearchIcon: AppCompatImageView? = null
    /**
     * Debounce timer for typing. A cancelled java.util.Timer rejects new tasks, so the watcher
     * replaces it with a fresh Timer on every keystroke instead of rescheduling the old one.
     */
    private var searchTimer = Timer()

    /**
     * Rows shown by the results list. Contact search, VPA validation and mobile-status replies
     * each clear and refill it.
     */
    private var searchResults = ArrayList<SendMoneySearchModel>()
    /**
     * Deduplication map for one ranking pass, keyed by name plus rawnumber; only the first contact
     * with a given key is ranked.
     */
    private val contactMap = HashMap<String, ContactListModel>()

    /**
     * Rank buckets filled by ContactSearchTask.onPostExecute. nameMatches holds the unmatched
     * contacts during ranking and then becomes the merged, ordered result. All six lists are
     * fields, so each pass clears them before reuse.
     */
    private val nameMatches = ArrayList<ContactListModel>()
    private val exactMatches = ArrayList<ContactListModel>()
    private val prefixMatches = ArrayList<ContactListModel>()
    private val partialMatches = ArrayList<ContactListModel>()
    private val wordMatches = ArrayList<ContactListModel>()
    private val startsWithMatches = ArrayList<ContactListModel>()
    /**
     * Becomes true only after a QR reply with error code "0"; resetSearchView uses it to decide
     * whether to show the QR block again when the search box is emptied.
     */
    private var qrVisible = false

    /**
     * Empties the result rows and marks any running contact search as cancelled. It does not
     * notify the adapter, so callers either notify it or create the adapter afterwards.
     */
    private fun clearSearchResults() {
        try {
            // A task counts as active only while its status is RUNNING. Calling onCancelled
            // directly only sets the task's flag, so a finished doInBackground still reaches
            // onPostExecute, which then discards its rows.
            val taskActive = searchTask != null && searchTask!!.status == AsyncTask.Status.RUNNING
            if (taskActive) {
                searchTask!!.onCancelled()
                AnalyticsTracker.with(activity).cancelPendingQuery()
            }
        } catch (e: Exception) {

        }

        searchResults.clear()
    }

    /**
     * Back-arrow handler. Inside JdPayActivity with its footer hidden, it clears input focus and
     * hides the keyboard, then delays the back press. In every other case it goes back
     * immediately. Any exception is swallowed.
     */
    private fun onBackClicked(view: View) {
        try {
            if (activity != null && activity is JdPayActivity) {
                if ((activity as JdPayActivity).isFooterHidden()) {
                    HomepageUtils.clearInputFocus(activity)
                    HomepageUtils.hideKeyboard(activity)
                    // The back press runs 400 ms after the keyboard is hidden, on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed({ goBack() }, 400)
                } else {
                    goBack()
                }
            } else {
                goBack()
            }
        } catch (np: Exception) {

        }
    }

    /**
     * Delegates to the host activity's back handling; activity!! throws if the fragment is no
     * longer attached.
     */
    private fun goBack() {
        activity!!.onBackPressed()
    }

    /**
     * Opens SmsInviteDialog with this fragment as its contact listener, so a contact picked there
     * comes back through onDataSelected.
     */
    private fun onInfoClicked(view: View) {
        try {
            val fragment = SmsInviteDialog().apply {
                setMessageArgs("msg", 1, "2", "2")
                setContactListener(this@SendMoneyFragment)
                setCancelable(true)
            }

            // Both branches show the dialog on the activity's supportFragmentManager under the tag
            // shared by every dialog in this screen; the first branch only adds an explicit cast.
            if (activity is androidx.appcompat.app.AppCompatActivity) {
                fragment.show((activity as androidx.appcompat.app.AppCompatActivity).supportFragmentManager, "sendmoneyonselectiondialog")
            } else if (activity != null) {
                val manager = activity?.supportFragmentManager
                if (manager != null) {
                    fragment.show(manager, "sendmoneyonselectiondialog")
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Setting empty text makes the watcher take its empty branch, which swaps the icons back and
     * calls resetSearchView.
     */
    private fun onClearSearchClicked(view: View) {
        searchInput!!.setText("")
    }

    /**
     * Editor-action handler. It acts only for IME_ACTION_GO and returns false on every path, so the
     * event is never reported as consumed. Text containing "@" is treated as a VPA; any other
     * non-empty text is normalised and treated as a mobile number if it ends up as ten digits.
     */
    private fun onSearchEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            try {
                // A VPA reply uses the tag "validatevpafreetexteditor", which onResponseSuccess
                // routes to showVpaValidationError, so it appears as a single tappable row instead
                // of opening a payment flow directly.
                if (searchInput != null && searchInput!!.text != null && searchInput!!.text.toString().contains("@")) {
                    val myvpa = PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "")
                    // Compares the trimmed text with the stored own VPA and refuses with a toast
                    // if they are equal, so no request is sent to oneself.
                    if (myvpa == searchInput!!.text.toString().trim()) {
                        HomepageUtils.showToast(activity, "Payment request cannot be made to your own vpa")
                        return false
                    }
                    validateVpa(searchInput!!.text.toString().trim(), "", "", "validatevpafreetexteditor")
                    return false
                }
                if (searchInput == null || searchInput!!.text == null || searchInput!!.text.toString().trim().length <= 0) {
                    return false
                }
                // Normalisation example: "09812345678" loses one leading zero and becomes
                // "9812345678"; "+919812345678" loses "+91"; "919812345678" (12 characters
                // starting with "91") loses "91". Each result is ten digits and passes the check
                // below.
                var mobileno = searchInput!!.text.toString()
                // removePrefix drops a single "0", so "009812345678" keeps one leading zero. The
                // length guard leaves a lone "0" unchanged.
                if (mobileno.length > 1 && mobileno.startsWith("0")) {
                    mobileno = mobileno.removePrefix("0")
                }
                // replace removes every occurrence of "+91" in the string, not only the leading
                // one; the next check then removes any remaining "+".
                if (mobileno.startsWith("+91")) {
                    mobileno = mobileno.replace("+91", "")
                }
                if (mobileno.startsWith("+")) {
                    mobileno = mobileno.replace("+", "")
                }
                try {
                    // Only a 12-character value starting with "91" is treated as carrying the
                    // country code, so a 10-digit number that happens to start with "91" is kept
                    // whole.
                    if (mobileno.length == 12 && mobileno.startsWith("91")) {
                        mobileno = mobileno.removePrefix("91")
                    }
                } catch (e: Exception) {
                }
                // Only a numeric ten-character value is sent for validation, after a refusal if it
                // equals the stored own number. The reply tag "validatevpafreetext" is routed to
                // showVpaResult.
                if (HomepageUtils.isNumeric(mobileno) && mobileno.length == 10) {
                    val mobilenojustdial = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    if (mobilenojustdial == mobileno) {
                        HomepageUtils.showToast(activity, "Payment request cannot be made to your own number")
                        return false
                    }
                    validateVpa(mobileno, "", "", "validatevpafreetext")
                    return false
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
                return false
            }
            // Reached only for non-empty text that is neither a VPA nor a ten-digit number; the
            // keyboard is simply hidden.
            try {
                HomepageUtils.hideKeyboard(activity)
            } catch (e: Exception) {
            }
        }
        return false
    }

    /**
     * Share-button handler. It records an analytics event, then asks for storage permission with
     * request code 9999. When the helper returns true the QR is shared at once; otherwise
     * onRequestPermissionsResult matches the same code and shares once access is granted.
     */
    private fun onShareQrClicked(view: View?) {
        try {
            AnalyticsTracker.getInstance().trackEvent("common", "shareqr")
        } catch (e: java.lang.Exception) {
        }
        try {
            if (AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(
                    this,
                    9999
                )
            ) {
                shareQrCode()
            }
        } catch (e: Exception) {

        }
    }

    override fun onSendMoneyResult(sendmoneydialogdata: UpiPaymentResponse, type: String) {
        try {
            if (!SendMoneySelectBankDialog.actionChangeVpa().equals(type) && !SendMoneySelectBankDialog.actionUpdateVpa().equals(type)) {
                SendMoneySelectBankDialog.actionBankOnboarding().equals(type)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Receives the contact picked in SmsInviteDialog as a JSON string. A non-empty "rawnumber" is
     * written into the search box and validated with the tag "validatevpa". Malformed JSON or a
     * missing number is ignored.
     */
    override fun onDataSelected(s: String?) {
        try {
            val jobj = JSONObject(s)
            val number = jobj.optString("rawnumber", "")
            if (number.trim().length > 0) {
                // The watcher is detached while the text is set, so writing the number does not
                // start a debounced contact search; it is attached again right after the cursor is
                // moved to the end.
                searchInput!!.removeTextChangedListener(searchWatcher)
                searchInput!!.setText(jobj.optString("rawnumber", ""))
                searchInput!!.setSelection(searchInput!!.text.toString().length)
                searchInput!!.addTextChangedListener(searchWatcher)
                // The picture sent with the validation is profilepic if it is non-blank, otherwise
                // displayPicture, otherwise an empty string. onAppSelected applies the same order.
                if (jobj.optString("profilepic", "").trim().length > 0) {
                    validateVpa(
                        jobj.optString("rawnumber", ""),
                        jobj.optString("name", ""),
                        jobj.optString("profilepic", ""),
                        "validatevpa"
                    )
                } else if (jobj.optString("displayPicture", "").trim().length > 0) {
                    validateVpa(
                        jobj.optString("rawnumber", ""),
                        jobj.optString("name", ""),
                        jobj.optString("displayPicture", ""),
                        "validatevpa"
                    )
                } else {
                    validateVpa(
                        jobj.optString("rawnumber", ""),
                        jobj.optString("name", ""),
                        "",
                        "validatevpa"
                    )
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Entry point for debounced text. SearchUpdateTask.run, which runs on the Timer's own thread,
     * posts it to the main thread. Text containing "@" runs no contact search and only clears and
     * hides the rows if the list is visible; any other text clears the rows and starts a search.
     */
    fun onSearchTextEntered(searchtext: String?) {
        if (searchtext != null && searchtext.contains("@")) {
            if (resultsRecycler!!.visibility == View.VISIBLE) {
                clearSearchResults()
                resultsAdapter?.notifyDataSetChanged()
                resultsRecycler!!.visibility = View.GONE
            }
        } else {
            clearSearchResults()
            try {
                // Text of 12 or more characters starting with "91" is treated as carrying the
                // country code. For example, "919812345678" is searched as "+919812345678" with
                // iscountrycode true.
                val containscontry = searchtext!!.length >= 12 && searchtext.startsWith("91")

                if (containscontry) {
                    val mobile = "+$searchtext"
                    searchNumber(mobile, true)
                } else {
                    searchNumber(searchtext, false)
                }
            } catch (e: Exception) {
                searchNumber(searchtext!!, false)
            }
        }
    }

    /**
     * Searches only after the per-country preference flag is true, for example the key ending in
     * "in" for the default country. Until then typing starts no search, with no message.
     */
    fun searchNumber(query: String, iscountrycode: Boolean) {
        try {
            val isPopulated = PrefUtil.getBooleanDefault(
                VectorApp.getInstance(),
                "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE$countryCode",
                false
            )
            if (isPopulated) {
                startContactSearch(query.trim(), iscountrycode)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Does nothing when no dialog exists or it is not showing; both network callbacks call it
     * first, whatever the reply.
     */
    fun dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Requests the user's QR code with server=prod, shows the progress bar, and uses the tag
     * "generateQr", whose reply goes to showQrResult. When offline it only shows a toast and
     * leaves the QR area unchanged.
     */
    fun generateQr() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            progressBar!!.visibility = View.VISIBLE
            val params: MutableMap<String, String> = LinkedHashMap()
            params["server"] = "prod"
            ResultPageApi.getInstance().requestQrCode(HomepageUtils.getJdPayUrl(), params, this, "generateQr", -1)
        } else {
            HomepageUtils.showToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.please_check_your_connection)
            )
        }
    }

    /**
     * The query is trimmed of spaces and control characters. If the previous task is still
     * RUNNING, this call first marks it cancelled. It then starts a new
     * task with the text to compare later and the text to normalise.
     */
    fun startContactSearch(remoteQuery: String, isCountry: Boolean) {
        val query = remoteQuery.trim { it <= ' ' }
        if (searchTask != null && searchTask!!.status == AsyncTask.Status.RUNNING) {
            searchTask!!.onCancelled()
            AnalyticsTracker.with(activity).cancelPendingQuery()
        }
        searchTask = ContactSearchTask()
        if (!isCountry) {
            // Without a country code, both parameters are the same trimmed query.
            searchTask!!.execute(query, query)
        } else {
            // With a country code, the comparison text drops "+" ("+919812345678" becomes
            // "919812345678") while the second parameter keeps it; doInBackground then strips
            // "+91" from the second parameter, leaving "9812345678" for the search.
            val replstring1 = query.replace("+", "")
            searchTask!!.execute(replstring1, query)
        }
    }

    /**
     * Searches local contacts off the main thread and ranks them by how well the name matches.
     * searchText is kept to check, after the search, whether the box still holds the same text;
     * normalizedNumber is used both for the query and for ranking; postExecuteSearch becomes 1
     * once the task is marked cancelled.
     */
    inner class ContactSearchTask : AsyncTask<String?, Int, List<ContactListModel>>() {
        private var searchText = ""
        private var postExecuteSearch = 0
        private var normalizedNumber = ""
        protected override fun onPreExecute() {
            super.onPreExecute()
            // Resets the flag so each run starts as not cancelled.
            postExecuteSearch = 0
        }

        /**
         * Applies the same prefix normalisation as the editor action, except the 12-digit "91"
         * rule, then strips single quotes through HomepageUtils and, for numeric text, removes
         * spaces. A blank result returns an empty list without querying. Otherwise it returns the
         * result of searchContacts called with 100L and 0L, or an empty list if that returns null.
         */
        override fun doInBackground(vararg params: String?): List<ContactListModel>? {
            searchText = params.get(0)!!
            normalizedNumber = params.get(1)!!

            if (normalizedNumber.length > 1 && normalizedNumber.startsWith("0")) {
                normalizedNumber = normalizedNumber.removePrefix("0")
            }

            if (normalizedNumber.startsWith("+91")) {
                normalizedNumber = normalizedNumber.replace("+91", "")
            }
            if (normalizedNumber.startsWith("+")) {
                normalizedNumber = normalizedNumber.replace("+", "")
            }
            try {
                normalizedNumber = HomepageUtils.stripSingleQuotes(normalizedNumber)
            } catch (e: Exception) {
            }


            try {
                val frammy = HomepageUtils.isNumeric(normalizedNumber)
                if (frammy) {
                    normalizedNumber = normalizedNumber.trim().replace(" ", "")
                }
            } catch (ex: Exception) {
            }
            // A blank query returns an empty list, which onPostExecute treats like a stale or
            // cancelled search.
            if (normalizedNumber.trim().length == 0) {
                return java.util.ArrayList()
            }
            val searlis =
                AnalyticsTracker.with(getActivity()).searchContacts(normalizedNumber, 100L, 0L)
            return searlis ?: java.util.ArrayList()
        }


        /**
         * Public so that the fragment can call it directly. It does not call cancel(), so the task
         * keeps running and still reaches onPostExecute, where the flag set here makes the rows be
         * discarded.
         */
        public override fun onCancelled() {
            super.onCancelled()
            postExecuteSearch = 1
        }

        /**
         * The framework calls this variant after a real cancel(); it sets the same flag.
         */
        override fun onCancelled(result: List<ContactListModel>) {
            super.onCancelled(result)
            postExecuteSearch = 1
        }

        /**
         * Runs on the main thread. It first empties the visible rows, then either discards this
         * run or ranks its contacts and rebuilds the rows.
         */
        override fun onPostExecute(serachlist: List<ContactListModel>) {
            super.onPostExecute(serachlist)
            try {
                searchResults.clear()
                resultsAdapter?.notifyDataSetChanged()

                // The run is discarded if it was marked cancelled, found nothing, or the box text
                // has changed since it started. For example, a task for "98" that finishes after
                // the user has typed "981" shows nothing.
                if (postExecuteSearch != 0 || serachlist.size <= 0 || searchInput!!.text == null || searchText != searchInput!!.text.trim().toString()
                ) {
                    // Even a discarded numeric query keeps the list visible, now empty, creating
                    // the adapter first if needed.
                    if (normalizedNumber.trim().length > 0 && HomepageUtils.isNumeric(normalizedNumber)) {
                        if (HomepageUtils.isNumeric(normalizedNumber)) {
                            if (resultsRecycler!!.adapter == null) {
                                resultsAdapter = GenericListAdapter(
                                    activity!!,
                                    searchResults,
                                    this@SendMoneyFragment
                                )
                                resultsRecycler!!.adapter = resultsAdapter
                            } else {
                                resultsAdapter!!.notifyDataSetChanged()
                            }
                            resultsRecycler!!.visibility = View.VISIBLE
                            normalizedNumber.length
                        }
                    }
                    return
                }
                // Every bucket and the dedup map are fields, so they are cleared here; otherwise
                // rows from the previous search would be mixed in.
                contactMap.clear()
                nameMatches.clear()
                exactMatches.clear()
                prefixMatches.clear()
                partialMatches.clear()
                startsWithMatches.clear()
                wordMatches.clear()

                val listsize = serachlist.size
                var i = 0

                // Ranks each contact by how its name matches the query
                while (i < listsize) {
                    // Duplicate contacts with the same name and rawnumber are ranked once; the
                    // first one in the database order wins.
                    if (!contactMap.containsKey(serachlist[i].name + serachlist[i].rawnumber)) {
                        try {
                            // Each contact goes into the first bucket whose test it passes:
                            // full-name match, first word equals the query, name starts with the
                            // query, last word equals the query, name ends with the query, or no
                            // match. For the query "raj": "Raj" is exact, "Raj Kumar" is a
                            // first-word match, "Rajesh" is a prefix match, "Anil Raj" is a
                            // last-word match, "Suraj" is an ends-with match, and "Birajit" falls
                            // to the rest.
                            val namecheck =
                                normalizedNumber.trim { it <= ' ' }.equals(serachlist[i].name.trim { it <= ' ' }, ignoreCase = true)
                            if (namecheck) {
                                exactMatches.add(serachlist[i])
                            } else if (serachlist[i].name.lowercase()
                                    .split(" ").toTypedArray().size > 0 && normalizedNumber
                                    .equals(
                                        serachlist[i].name.lowercase().split(" ")
                                            .toTypedArray()[0],
                                        ignoreCase = true)
                            ) {
                                wordMatches.add(serachlist[i])
                            } else if (serachlist[i].name.lowercase()
                                    .startsWith(normalizedNumber.lowercase()
                                        .trim { it <= ' ' })
                            ) {
                                prefixMatches.add(serachlist[i])
                            } else if (serachlist[i].name.lowercase()
                                    .split(" ").toTypedArray().size > 0 && normalizedNumber
                                    .equals(
                                        serachlist[i].name.lowercase().split(" ")
                                            .toTypedArray()[serachlist[i].name.lowercase()
                                            .split(" ").toTypedArray().size - 1],
                                        ignoreCase = true)
                            ) {
                                startsWithMatches.add(serachlist[i])
                            } else if (serachlist[i].name.lowercase().endsWith(
                                    normalizedNumber.lowercase().trim { it <= ' ' })
                            ) {
                                partialMatches.add(serachlist[i])
                            } else {
                                nameMatches.add(serachlist[i])
                            }
                        } catch (e: Exception) {
                            // Repeats the same classification when the first attempt throws.
                            val namecheck =
                                normalizedNumber.trim { it <= ' ' }.equals(serachlist[i].name.trim { it <= ' ' }, ignoreCase = true)
                            if (namecheck) {
                                exactMatches.add(serachlist[i])
                            } else if (serachlist[i].name.lowercase()
                                    .split(" ").toTypedArray().size > 0 && normalizedNumber
                                    .equals(
                                        serachlist[i].name.lowercase().split(" ")
                                            .toTypedArray()[0],
                                        ignoreCase = true
                                    )
                            ) {
                                wordMatches.add(serachlist[i])
                            } else if (serachlist[i].name.lowercase()
                                    .startsWith(normalizedNumber.lowercase().trim { it <= ' ' })
                            ) {
                                prefixMatches.add(serachlist[i])
                            } else if (serachlist[i].name.lowercase()
                                    .split(" ").toTypedArray().size > 0 && normalizedNumber
                                    .equals(
                                        serachlist[i].name.lowercase().split(" ")
                                            .toTypedArray()[serachlist[i].name.lowercase()
                                            .split(" ").toTypedArray().size - 1],
                                        ignoreCase = true
                                    )
                            ) {
                                startsWithMatches.add(serachlist[i])
                            } else if (serachlist[i].name.lowercase().endsWith(
                                    normalizedNumber.lowercase().trim { it <= ' ' })
                            ) {
                                partialMatches.add(serachlist[i])
                            } else {
                                nameMatches.add(serachlist[i])
                            }
                        }
                        // Records the key so later duplicates in serachlist are skipped.
                        contactMap[serachlist[i].name + serachlist[i].rawnumber] =
                            serachlist.get(i)
                    }
                    ++i
                }
                // Each bucket is prepended from its last element to its first, so it keeps its own
                // order and lands ahead of everything prepended before it. With buckets exact [A],
                // first-word [B], last-word [C], prefix [D], ends-with [E] and rest [F], the final
                // order is A, B, C, D, E, F. Last-word matches therefore rank above prefix
                // matches, although prefix is tested first during classification.
                i = partialMatches.size - 1
                while (i >= 0) {
                    nameMatches.add(0, partialMatches.get(i))
                    i += -1
                }
                i = prefixMatches.size - 1
                while (i >= 0) {
                    nameMatches.add(0, prefixMatches.get(i))
                    i += -1
                }
                i = startsWithMatches.size - 1
                while (i >= 0) {
                    nameMatches.add(0, startsWithMatches.get(i))
                    i += -1
                }
                i = wordMatches.size - 1
                while (i >= 0) {
                    nameMatches.add(0, wordMatches.get(i))
                    i += -1
                }
                i = exactMatches.size - 1
                while (i >= 0) {
                    nameMatches.add(0, exactMatches.get(i))
                    i += -1
                }
                // Checks again on the main thread that the box still holds the text this run
                // searched for; if not, nothing is shown.
                val startlis: Boolean
                startlis = (searchInput!!.text != null
                        && searchText == searchInput!!.text.trim().toString())
                if (startlis) {
                    // For a numeric query the list is emptied and made visible before it is
                    // refilled.
                    val filterNumberVpa = HomepageUtils.isNumeric(normalizedNumber)
                    if (filterNumberVpa) {
                        clearSearchResults()
                        resultsRecycler!!.visibility = View.VISIBLE
                    }
                    if (nameMatches.size > 0) {
                        searchResults.clear()
                        resultsAdapter?.notifyDataSetChanged()
                    } else {
                        searchResults.clear()
                        resultsAdapter?.notifyDataSetChanged()
                    }
                    // Each ranked contact is wrapped as a contact row, so a tap reaches the
                    // contactData branch of onAppSelected.
                    val siz = nameMatches.size
                    i = 0
                    while (i < siz) {
                        val searchModel = SendMoneySearchModel()
                        searchModel.setContactData(nameMatches[i])
                        searchResults.add(searchModel)
                        ++i
                    }
                    if (searchResults.size == 0) {
                        HomepageUtils.isNumeric(normalizedNumber)
                    }
                    // The list is hidden when ranking produced no rows.
                    if (searchResults.size > 0) {
                        resultsRecycler!!.visibility = View.VISIBLE
                    } else {
                        resultsRecycler!!.visibility = View.GONE
                    }
                    // The adapter is created on the first search and later only notified, because
                    // it already holds searchResults.
                    if (resultsRecycler!!.adapter == null) {
                        resultsAdapter = GenericListAdapter(
                            activity!!,
                            searchResults,
                            this@SendMoneyFragment
                        )
                        resultsRecycler!!.adapter = resultsAdapter
                    } else {
                        resultsAdapter!!.notifyDataSetChanged()
                    }
                }
            } catch (e2: Exception) {
            }
        }
    }

    fun parseQueryParams(url: String): HashMap<String, String> {
        val parsedUri: Uri = Uri.parse(url)
        val output = HashMap<String, String>()
        for (key in parsedUri.queryParameterNames) {
            if (key != null) {
                val value: String? = parsedUri.getQueryParameter(key)
                if (value != null) {
                    output[key] = value
                }
            }
        }
        return output
    }

    override fun onResult(number: String, requestTag: String) {
    }

    override fun onMessage(qrString: String) {
    }



    /**
     * Renders the QR reply. Any reply without an error object whose code is "0" hides the spinner
     * and the QR block. A successful reply shows the image, the share button, the payee address
     * taken from qrString, a support line, and the company name, address and verified badge.
     */
    fun showQrResult(jsonObject: JSONObject?) {
        if (jsonObject == null || jsonObject.optJSONObject("error") == null || "0" != jsonObject.optJSONObject("error")
                .optString("code")
        ) {
            progressBar!!.visibility = View.GONE
            qrContainer!!.visibility = View.GONE
        } else {
            progressBar!!.visibility = View.GONE
            qrContainer!!.visibility = View.VISIBLE
            if (jsonObject.optJSONObject("results") != null) {
                val uopipaydata =
                    VectorApp.getInstance().formParams
                        .fromJson(jsonObject.optJSONObject("results").toString(), UpiQrData::class.java)
                if (uopipaydata.imageUrl != null) {
                    val imagee =
                        uopipaydata.imageUrl!!.replace("data:image/png;base64,", "")
                    qrBitmap =
                        BitmapFactory.decodeByteArray(
                            HomepageUtils.decodeBase64(imagee),
                            0,
                            HomepageUtils.decodeBase64(imagee).size
                        )
                    qrImage!!.setImageBitmap(qrBitmap)
                }
                // The share button is wired and shown only after a successful reply; onCreateView
                // hides it until then.
                shareQrText!!.setOnClickListener(View.OnClickListener { view: View? ->
                    onShareQrClicked(
                        view
                    )
                })
                shareQrText!!.visibility = View.VISIBLE

                if (uopipaydata.qrString != null && uopipaydata.qrString.length > 0) {
                    // The "pa" parameter of the QR string is shown as the address; a missing or
                    // blank value leaves vpaText as it was.
                    val vpa: HashMap<String, String> = parseQueryParams(uopipaydata.qrString)
                    if (vpa["pa"] != null) {
                        if (vpa["pa"]!!.trim().length > 0) {
                            vpaText!!.text = vpa["pa"]
                            vpaText!!.visibility = View.VISIBLE
                        }
                    }
                }

                // isUpi 1 and 0 choose between two support lines; any other value hides the line.
                if (1 == uopipaydata.isUpi) {
                    qrSupportText!!.setText("QR Supported on ExampleApp & all UPI apps")
                    qrSupportText!!.visibility = View.VISIBLE
                } else if (uopipaydata.isUpi == 0) {
                    qrSupportText!!.setText("QR Supported on ExampleApp")
                    qrSupportText!!.visibility = View.VISIBLE
                } else {
                    qrSupportText!!.visibility = View.GONE
                }
            }

            if (jsonObject.optJSONObject("company_details") != null) {
                val merchantDetails =
                    VectorApp.getInstance()
                        .formParams
                        .fromJson(
                            jsonObject.optJSONObject("company_details").toString(),
                            MerchantDetails::class.java
                        )
                // The results object is parsed again here to read count. A count above 1 shows the
                // approval message instead of the company name and address.
                val uopipaydata =
                    jsonObject.optJSONObject("results")?.let {
                        VectorApp.getInstance()
                            .formParams
                            .fromJson(
                                it.toString(),
                                UpiQrData::class.java
                            )
                    }
                if (uopipaydata != null && uopipaydata.count > 1) {
                    companyNameText!!.text =
                        VectorApp.getInstance().resources.getString(R.string.qr_approval_msg)
                } else {
                    companyNameText!!.text =
                        merchantDetails.companyName + "\n" + merchantDetails.address
                }
                // Only kycStatus 1 shows the verified icon.
                if (merchantDetails.kycStatus == 1) {
                    verifiedIcon!!.visibility = View.VISIBLE
                } else {
                    verifiedIcon!!.visibility = View.GONE
                }
            }
            // Set on every reply with error code "0", even when results is absent, so
            // resetSearchView will show the QR block again.
            qrVisible = true
        }
    }

    /**
     * Shares an image of the QR container through a chooser. Below API 26 the helper's
     * saveViewToImage result is attached directly as the stream. From API 26 captureView hands a
     * bitmap to the callback, which writes it to a file with saveBitmapToUri and shares that Uri.
     */
    fun shareQrCode() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/*"
                share.putExtra(
                    Intent.EXTRA_STREAM,
                    (JdPayActivity.saveViewImage(
                        shareContainer!!,
                        ""
                    ))
                )
                activity!!.startActivity(Intent.createChooser(share, "Share QR Code"))
            } else {
                JdPayActivity.captureViewBitmap(
                    shareContainer!!,
                    activity!!) { b ->
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "image/*"
                    val contexy: Context = this.context!!
                    share.putExtra(
                        Intent.EXTRA_STREAM,
                        saveBitmapToUri(
                            b!!,
                            contexy
                        )
                    )
                    activity!!.startActivity(
                        Intent.createChooser(
                            share,
                            "Share QR Code"
                        )
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Writes the bitmap to a new PNG in the app's external Pictures directory, named with the
     * current time in milliseconds. From API 22 the file is exposed through FileProvider with this
     * package's authority; on older versions a file Uri is used. The PNG format ignores the
     * quality value 90. Returns null if writing throws an IOException.
     */
    fun saveBitmapToUri(bmp: Bitmap, context: Context): Uri? {
        var uri: Uri? = null
        try {
            val file: File = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_image_" + System.currentTimeMillis() + ".png"
            )
            val out: FileOutputStream = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                uri = FileProvider.getUriForFile(
                    activity!!,
                    "com.velrevan.search.provider",
                    file
                )
            } else {
                uri = Uri.fromFile(file)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return uri
    }

    /**
     * Row-tap callback from GenericListAdapter; the first non-null kind of row decides the action.
     * A validated-VPA row requests money, fetching the user's mobile status first with the tag
     * "mobilestatusvpa" when userJson is absent. A contact row is validated with the same picture
     * preference as onDataSelected. A no-contact row's data goes straight to showVpaResult.
     */
    override fun onAppSelected(searchmodel: SendMoneySearchModel) {
        try {
            if (searchmodel.validateVpaModel != null) {
                if (userJson != null) {
                    // selectedContact is set before either branch, because requestReceiveMoney
                    // reads it both now and when the "mobilestatusvpa" reply arrives.
                    selectedContact = searchmodel
                    requestReceiveMoney(userJson)
                } else {
                    selectedContact = searchmodel
                    val user_mobile = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_number",
                        ""
                    )
                    fetchMobileStatus(
                        user_mobile,
                        "mobilestatusvpa"
                    )
                }
            } else if (searchmodel.contactData != null) {
                if (searchmodel.contactData.profilepic != null && searchmodel.contactData.profilepic.trim { it <= ' ' }
                        .length > 0) {
                    validateVpa(
                        searchmodel.contactData.rawnumber,
                        searchmodel.contactData.name,
                        searchmodel.contactData.profilepic,
                        "validatevpa"
                    )
                } else if (searchmodel.contactData.displayPicture != null && searchmodel.contactData.displayPicture.trim { it <= ' ' }
                        .length > 0) {
                    validateVpa(
                        searchmodel.contactData.rawnumber,
                        searchmodel.contactData.name,
                        searchmodel.contactData.displayPicture,
                        "validatevpa"
                    )
                } else {
                    validateVpa(
                        searchmodel.contactData.rawnumber,
                        searchmodel.contactData.name,
                        "",
                        "validatevpa"
                    )
                }
            } else if (searchmodel.noContactData != null && searchmodel.noContactData.data != null) {
                showVpaResult(searchmodel.noContactData.data)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Caches searchdata as userJson and, if it has a "data" object, sends a money request built
     * from the selected row. The payload is {"results": {isvalid, name, image, vpa, usermobile}},
     * where usermobile comes from the user's own reply. Any exception, including an unset
     * selectedContact, is swallowed.
     */
    fun requestReceiveMoney(searchdata: JSONObject?) {
        try {
            userJson = searchdata
            val tojson = JSONObject()
            val userData = userJson!!.optJSONObject("data")
            if (userData != null) {
                val upiAccountDetails = UpiAccountDetails()
                if (userData.optJSONObject("vpa") != null && userData.optJSONObject("vpa")
                        .optJSONObject("results") != null
                ) {
                    upiAccountDetails.setVpa(
                        VectorApp.getInstance().formParams.fromJson(
                            userData.optJSONObject("vpa").optJSONObject("results").toString(),
                            VpaDetails::class.java
                        )
                    )
                }
                val vpaJson = JSONObject()
                vpaJson.put("isvalid", selectedContact!!.validateVpaModel!!.isValid)
                vpaJson.put("name", selectedContact!!.validateVpaModel!!.name)
                vpaJson.put("image", selectedContact!!.validateVpaModel!!.image)
                vpaJson.put("vpa", selectedContact!!.validateVpaModel!!.vpa)
                vpaJson.put("usermobile", userJson!!.optString("usermobile"))
                tojson.put("results", vpaJson)
                Upi.getInstance().upiRequestMoney(activity, tojson, "")
            }
        } catch (e: Exception) {
        }
    }

    override fun onBankSelected(model: BankListModel) {
    }

    override fun onBankInfoSelected(data: BankInfo) {
    }

    override fun onError(code: String) {
    }

    override fun onAccountSelected(account: BankAccount) {
    }

    /**
     * Starts a money request from the chosen business row. It reads the username, usermobile and
     * userpic from validationJson with !!, so it expects a validation reply to have arrived.
     */
    override fun onBusinessSelected(model: MobileBusinessData) {
        Upi.getInstance()
            .processReceiveMoneyViaJdPay(
                model.docId,
                validationJson!!.optString("username"),
                validationJson!!.optString("usermobile"),
                validationJson!!.optString("userpic"),
                activity
            )
    }

    /**
     * Result callback from SendMoneySelectBankDialog. For a request-money action it requests money
     * when the validation results have isvalid "0" and sends an invite otherwise. For a
     * show-contacts action it opens a second dialog of the contacts type, built from the header
     * contacts, with this fragment as its listener. Other actions have no effect.
     */
    override fun onSendMoneyAction(model: UpiPaymentResponse, from: String) {
        try {
            if (SendMoneySelectBankDialog.actionRequestMoney().equals(from)) {
                if (validationJson != null && validationJson!!.optJSONObject("results") != null && "0" == validationJson!!.optJSONObject(
                        "results"
                    ).optString("isvalid")
                ) {
                    Upi.getInstance().upiRequestMoney(
                        getActivity(),
                        validationJson,
                        validationJson!!.optString("usermobile")
                    )
                } else {
                    Upi.getInstance().upiInviteOneToOne(
                        getActivity()!!,
                        validationJson!!.optString("usermobile")
                    )
                }
            } else if (SendMoneySelectBankDialog.actionShowContacts().equals(from)) {
                val sendmoneybanktransferdata = UpiPaymentResponse()
                sendmoneybanktransferdata.setContacts(model.header.businesses)
                sendmoneybanktransferdata.setValid(true)
                val vpaselectiond = SendMoneySelectBankDialog()
                val bundle = Bundle()
                bundle.putSerializable(
                    SendMoneySelectBankDialog.argDataKey(),
                    sendmoneybanktransferdata
                )
                bundle.putString(
                    SendMoneySelectBankDialog.argTypeKey(),
                    SendMoneySelectBankDialog.typeContacts()
                )
                vpaselectiond.arguments = bundle
                vpaselectiond.setSelectionListener(this)
                if (activity is AppCompatActivity) {
                    vpaselectiond.show(
                        (activity as AppCompatActivity).supportFragmentManager,
                        "sendmoneyonselectiondialog"
                    )
                } else if (activity != null) {
                    vpaselectiond.show(
                        activity!!.supportFragmentManager,
                        "sendmoneyonselectiondialog"
                    )
                }
            } else if (!SendMoneySelectBankDialog.actionCancel().equals(from)) {
                SendMoneySelectBankDialog.actionDismiss().equals(from)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the view only once. Later calls return the cached rootView, so listeners are not
     * added twice and the QR is not requested again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null) return rootView!!
        rootView = inflater.inflate(R.layout.dialog_send_money, container, false)

        backButton = rootView!!.findViewById(R.id.sendmoney_back_img)
        titleText = rootView!!.findViewById(R.id.sendmoney_page_title)
        searchInput = rootView!!.findViewById(R.id.et_search)
        resultsRecycler = rootView!!.findViewById(R.id.sendmoney_list)
        userNameText = rootView!!.findViewById(R.id.qr_name)
        shareQrText = rootView!!.findViewById(R.id.qr_share_qr)
        qrContainer = rootView!!.findViewById(R.id.qr_container)
        shareContainer = rootView!!.findViewById(R.id.qr_main_container)
        vpaText = rootView!!.findViewById(R.id.qr_main_text)
        qrSupportText = rootView!!.findViewById(R.id.qr_support_text)
        companyNameText = rootView!!.findViewById(R.id.qr_company_name)
        verifiedIcon = rootView!!.findViewById(R.id.qr_verify_icon)
        infoIcon = rootView!!.findViewById(R.id.sendmoney_info_img)
        qrImage = rootView!!.findViewById(R.id.qr_image)
        progressBar = rootView!!.findViewById(R.id.qr_loader_bar_progress)
        clearSearchIcon = rootView!!.findViewById(R.id.iv_clear_search)
        resultsRecycler!!.setLayoutManager(LinearLayoutManager(activity, RecyclerView.VERTICAL, false))
        // Set UI text
        titleText!!.text = VectorApp.getInstance().resources.getString(R.string.other_gpay_upi)
        // Loaded before any listener is attached, because searchNumber builds its preference key
        // from it.
        countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")
        userNameText!!.text = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
        val searchhint = rootView!!.findViewById<TextInputLayout>(R.id.et_searchInputLayout)
        searchhint!!.hint = "Name / Mobile"
        // Hidden until showQrResult gets a successful reply.
        shareQrText!!.visibility = View.GONE

        backButton!!.setOnClickListener(View.OnClickListener { onBackClicked(it) })
        infoIcon!!.setOnClickListener(View.OnClickListener { onInfoClicked(it) })
        clearSearchIcon!!.setOnClickListener(View.OnClickListener { onClearSearchClicked(it) })

        // For non-empty text it sets the input tag to 1, swaps the info icon for the clear icon,
        // and restarts a 60 ms debounce. Empty text swaps the icons back and calls
        // resetSearchView.
        searchWatcher = object : TextWatcher {
            override fun onTextChanged(gettypedtext: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    if (gettypedtext.isNotEmpty()) {
                        searchInput!!.tag = 1
                        try {
                            clearSearchIcon!!.visibility = View.VISIBLE
                            infoIcon!!.visibility = View.GONE
                        } catch (ep: Exception) {
                        }
                        if (gettypedtext.isNotEmpty()) {
                            StringBuilder(gettypedtext.length).append(gettypedtext)
                            // Restart the delay so the search only runs once typing pauses
                            searchTimer.cancel()
                            searchTimer.purge()
                            searchTimer = Timer()
                            searchTimer.schedule(SearchUpdateTask(this@SendMoneyFragment, gettypedtext), 60)
                        }
                    }else {
                        clearSearchIcon!!.visibility = View.GONE
                        infoIcon!!.visibility = View.VISIBLE
                        resetSearchView()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        }

        // The editor action goes to onSearchEditorAction, which validates a VPA or a ten-digit
        // number directly.
        searchInput?.setOnEditorActionListener { v, actionId, event -> onSearchEditorAction(v, actionId, event) }
        searchInput?.addTextChangedListener(searchWatcher)
        // Requested only when the view is first inflated; a cached rootView skips it.
        generateQr()
        return rootView
    }

    /**
     * Creates the dialog once with the please-wait text and false as the last argument, then shows
     * it if it is not already showing. Every network reply dismisses it through
     * dismissProgressDialog.
     */
    fun showProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(
                    activity,
                    VectorApp.getInstance().resources.getString(R.string.please_wait_dotted_line) + " ...",
                    false
                )
            }
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Called when the search box becomes empty. It empties and hides the results list and shows
     * the QR block again only if a QR reply succeeded earlier.
     */
    fun resetSearchView() {
        try {
            clearSearchResults()
            resultsAdapter?.notifyDataSetChanged()
            resultsRecycler!!.visibility = View.GONE
            if (qrVisible) {
                qrContainer!!.visibility = View.VISIBLE
            } else {
                qrContainer!!.visibility = View.GONE
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Combines the user's own status reply, cached as userJson, with validationJson to choose the
     * next step. The user's VPA comes from data.vpa.results and business rows from
     * data.business.results. Nothing happens when the reply has no "data" object.
     */
    fun handleMobileStatus(json: JSONObject?) {
        userJson = json
        val userData = json?.optJSONObject("data")
        if (userData != null) {
            val upiAccountDetails = UpiAccountDetails()
            if (userData.optJSONObject("vpa") != null && userData.optJSONObject("vpa")
                    .optJSONObject("results") != null
            ) {
                upiAccountDetails.setVpa(
                    VectorApp.getInstance().formParams.fromJson(
                        userData.optJSONObject("vpa").optJSONObject("results").toString(),
                        VpaDetails::class.java
                    )
                )
            }
            if (userData.optJSONObject("business") != null) {
                val arrr = userData.optJSONObject("business").optJSONArray("results")
                if (arrr != null && arrr.length() > 0) {
                    val mobilebusiness = ArrayList<MobileBusinessData>()
                    // Each business entry is parsed on its own; entries that fail to parse are
                    // skipped, so the list can be shorter than the array.
                    for (j in 0 until arrr.length()) {
                        if (arrr.optJSONObject(j) != null) {
                            try {
                                mobilebusiness.add(
                                    VectorApp.getInstance().formParams.fromJson(
                                        arrr.optJSONObject(j).toString(),
                                        MobileBusinessData::class.java
                                    )
                                )
                            } catch (ex: java.lang.Exception) {
                            }
                        }
                    }
                    upiAccountDetails.setBusinesses(mobilebusiness)
                }
            }
            // vpar is non-null exactly when the validation results have isvalid "0".
            var vpar: VpaDetails? = null
            if (validationJson != null && validationJson!!.optJSONObject("results") != null) {
                if ("0" == validationJson!!.optJSONObject("results")
                        .optString("isvalid")
                ) {
                    vpar =
                        VectorApp.getInstance().formParams.fromJson(
                            validationJson!!.optJSONObject("results").toString(),
                            VpaDetails::class.java
                        )
                }
            }
            // Own VPA with isvalid "0" plus at least one business opens the bank dialog of the
            // account-details type. The usermobile value is stored as the token and the userimage
            // value is passed to setVpa.
            if (upiAccountDetails.getVpa() != null && "0" == upiAccountDetails.getVpa().isValid && upiAccountDetails.getBusinesses() != null && upiAccountDetails.getBusinesses().size > 0) {
                val sendmoneybanktransferdata = UpiPaymentResponse()
                sendmoneybanktransferdata.setToken(json!!.optString("usermobile"))
                sendmoneybanktransferdata.setVpa(json.optString("userimage"))
                sendmoneybanktransferdata.setHeader(upiAccountDetails)
                sendmoneybanktransferdata.setValid(true)
                val vpaselectiond = SendMoneySelectBankDialog()
                val bundle = Bundle()
                bundle.putSerializable(
                    SendMoneySelectBankDialog.argDataKey(),
                    sendmoneybanktransferdata
                )
                bundle.putString(
                    SendMoneySelectBankDialog.argTypeKey(),
                    SendMoneySelectBankDialog.typeAccountDetails()
                )
                vpaselectiond.arguments = bundle
                vpaselectiond.setSelectionListener(this)
                if (activity != null && activity is AppCompatActivity) {
                    vpaselectiond.show(
                        (activity as AppCompatActivity).supportFragmentManager,
                        "sendmoneyonselectiondialog"
                    )
                } else if (activity != null) {
                    vpaselectiond.show(
                        activity!!.supportFragmentManager,
                        "sendmoneyonselectiondialog"
                    )
                }
            } else if (upiAccountDetails.getBusinesses() != null && upiAccountDetails.getBusinesses().size > 0) {
                val sendmoneybanktransferdata = UpiPaymentResponse()
                sendmoneybanktransferdata.setToken(json!!.optString("usermobile"))
                sendmoneybanktransferdata.setVpa(json.optString("userimage"))
                sendmoneybanktransferdata.setContacts(upiAccountDetails.getBusinesses())
                sendmoneybanktransferdata.setValid(true)
                val vpaselectiond = SendMoneySelectBankDialog()
                val bundle = Bundle()
                bundle.putSerializable(
                    SendMoneySelectBankDialog.argDataKey(),
                    sendmoneybanktransferdata
                )
                bundle.putString(
                    SendMoneySelectBankDialog.argTypeKey(),
                    SendMoneySelectBankDialog.typeBusinesses()
                )
                vpaselectiond.arguments = bundle
                vpaselectiond.setSelectionListener(this)
                if (activity != null && activity is AppCompatActivity) {
                    vpaselectiond.show(
                        (activity as AppCompatActivity).supportFragmentManager,
                        "sendmoneyonselectiondialog"
                    )
                } else if (activity != null) {
                    vpaselectiond.show(
                        activity!!.supportFragmentManager,
                        "sendmoneyonselectiondialog"
                    )
                }
            } else if (upiAccountDetails.getVpa() != null && "0" == upiAccountDetails.getVpa().isValid && (upiAccountDetails.getBusinesses() == null || upiAccountDetails.getBusinesses().size == 0)) {
                if (vpar != null) {
                    if (validationJson != null && validationJson!!.optJSONObject("results") != null && "0" == validationJson!!.optJSONObject(
                            "results"
                        ).optString("isvalid")
                    ) {
                        Upi.getInstance().upiRequestMoney(
                            activity,
                            validationJson,
                            validationJson!!.optString("usermobile")
                        )
                    } else {
                        Upi.getInstance().upiInviteOneToOne(
                            activity!!,
                            validationJson!!.optString("usermobile")
                        )
                    }
                } else {
                    Upi.getInstance().upiInviteOneToOne(
                        activity!!,
                        validationJson!!.optString("usermobile")
                    )
                }
            } else {
                // In every remaining case, such as no own VPA and no businesses, money is
                // requested with validationJson, which must be set here.
                Upi.getInstance().upiRequestMoney(
                    activity,
                    validationJson!!,
                    validationJson!!.optString("usermobile")
                )
            }
        }
    }

    /**
     * Sends a VPA or mobile number for validation; requestcode becomes the reply tag, so it
     * decides the handler in onResponseSuccess. The tag "validatevpanocontact" shows the results
     * list instead of the progress dialog. When offline only a toast is shown.
     */
    fun validateVpa(vpatext: String, vpaname: String, vpapic: String, requestcode: String) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            if ("validatevpanocontact" != requestcode) {
                showProgressDialog()
            } else {
                clearSearchResults()
                if (resultsRecycler!!.adapter == null) {
                    resultsAdapter = GenericListAdapter(
                        activity!!,
                        searchResults,
                        this
                    )
                    resultsRecycler!!.adapter = resultsAdapter
                } else {
                    resultsAdapter!!.notifyDataSetChanged()
                }
                resultsRecycler!!.visibility = View.VISIBLE
            }
            val param: MutableMap<String, String> = LinkedHashMap()
            // Only the VPA is trimmed; the name and picture are sent as given.
            param["upi_vpa"] = vpatext.trim()
            param["username"] = vpaname
            param["userpic"] = vpapic
            ResultPageApi.getInstance().requestVpaValidation(HomepageUtils.getValidateVpaUrl(), param, this@SendMoneyFragment, requestcode, -1)
        } else {
            HomepageUtils.showToast(activity, VectorApp.getInstance().resources.getString(R.string.please_check_your_connection))
        }
    }

    /**
     * Handles request code 9999 from onShareQrClicked. Once access is granted it shares. When
     * access is permanently denied it shows a settings dialog with code 3333. After an ordinary
     * denial nothing happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            9999 -> {
                if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                    shareQrCode()
                } else {
                    if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                            this,
                            "Your Storage permission is disable for ExampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                            3333,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * A failed request only dismisses the progress dialog; no message is shown and the list is
     * left as it was.
     */
    override fun onResponseFailure(requestTag: String?) {
        dismissProgressDialog()
    }

    /**
     * Routes each reply by the tag given when its request was sent. Both "validatevpa" and
     * "validatevpafreetext" lead to showVpaResult, the editor tag leads to showVpaValidationError,
     * and the mobile-status tags lead to handleMobileStatus or requestReceiveMoney. Unknown tags
     * only dismiss the dialog.
     */
    override fun onResponseSuccess(jsonobject: JSONObject?, requestTag: String?, postion: Int) {
        dismissProgressDialog()
        if (requestTag != null && "validatevpa" == requestTag) {
            showVpaResult(jsonobject)
        } else if (requestTag != null && "validatevpanocontact" == requestTag) {
            showVpaNoContactResult(jsonobject)
        } else if (requestTag != null && "validatevpafreetext" == requestTag) {
            showVpaResult(jsonobject)
        } else if (requestTag != null && "validatevpafreetexteditor" == requestTag) {
            showVpaValidationError(jsonobject)
        } else if (requestTag != null && "mobilestatusfreetext" == requestTag) {
            showMobileStatusResult(jsonobject)
        } else if (requestTag != null && "generateQr" == requestTag) {
            showQrResult(jsonobject)
        } else if (requestTag != null && "mobilestatusqrcode" == requestTag) {
            try {
                // The QR-code variant adds "qrcode" = "1" to the reply before it is handled like a
                // normal status reply.
                jsonobject!!.put("qrcode", "1")
            } catch (ex: Exception) {
            }
            handleMobileStatus(jsonobject)
        } else if (requestTag != null && "mobilestatus" == requestTag) {
            handleMobileStatus(jsonobject)
        } else if (requestTag != null && "mobilestatusvpa" == requestTag) {
            // Caches the reply so later row taps can call requestReceiveMoney without fetching it
            // again.
            userJson = jsonobject
            requestReceiveMoney(jsonobject)
        }
    }

    /**
     * Fetches the signed-in user's status; the usermobile value sent is the stored own number, and
     * requestfrom becomes the reply tag. The tag "mobilestatusnocontact" shows the results list
     * instead of the progress dialog. When offline only a toast is shown.
     */
    fun fetchMobileStatus(mobileno: String, requestfrom: String) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                if ("mobilestatusnocontact" != requestfrom) {
                    showProgressDialog()
                } else {
                    clearSearchResults()
                    if (resultsRecycler!!.adapter == null) {
                        resultsAdapter = GenericListAdapter(
                            activity!!,
                            searchResults,
                            this
                        )
                        resultsRecycler!!.adapter = resultsAdapter
                    } else {
                        resultsAdapter!!.notifyDataSetChanged()
                    }
                    resultsRecycler!!.visibility = View.VISIBLE
                }

                val params: MutableMap<String, String> = LinkedHashMap()
                params["usermobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                params["server"] = "prod"

                ResultPageApi.getInstance().requestMobileStatus(HomepageUtils.getJdPayUrl(), params, this, requestfrom, -1, "")
            } else {
                HomepageUtils.showToast(activity,VectorApp.getInstance().resources.getString(R.string.please_check_your_connection))
            }
        } catch (e: Exception) {}
    }

    /**
     * Handles the reply to a VPA typed in the editor. When results have isvalid "0" it shows one
     * validated-VPA row, which onAppSelected turns into a money request. Any other value hides the
     * list and shows a toast with the results name if present, otherwise "Invalid Vpa Address". A
     * reply without results gets the same toast.
     */
    fun showVpaValidationError(vpavalidejson: JSONObject?) {
        try {
            clearSearchResults()
            if (vpavalidejson != null && vpavalidejson.optJSONObject("results") != null) {
                if ("0" == vpavalidejson.optJSONObject("results").optString("isvalid")) {
                    val searchModel = SendMoneySearchModel()
                    val vpaData =
                        VectorApp.getInstance().formParams.fromJson(
                            vpavalidejson.optJSONObject("results").toString(),
                            VpaDetails::class.java
                        )
                    searchModel.setValidateVpaModel(vpaData)
                    searchResults.add(searchModel)

                    if (resultsRecycler!!.adapter == null) {
                        resultsAdapter = GenericListAdapter(
                            activity!!,
                            searchResults,
                            this
                        )
                        resultsRecycler!!.adapter = resultsAdapter
                    } else {
                        resultsAdapter!!.notifyDataSetChanged()
                    }

                    resultsRecycler!!.visibility = View.VISIBLE
                } else {
                    clearSearchResults()
                    resultsRecycler!!.visibility = View.GONE

                    if (vpavalidejson.optJSONObject("results").optString("name", "").trim().isNotEmpty()) {
                        HomepageUtils.showToast(activity!!, vpavalidejson.optJSONObject("results").optString("name", ""))
                    } else {
                        HomepageUtils.showToast(activity!!, "Invalid Vpa Address")
                    }
                }
            } else {
                clearSearchResults()
                resultsRecycler!!.visibility = View.GONE
                HomepageUtils.showToast(activity!!, "Invalid Vpa Address")
            }
        } catch (ep: Exception) {
        }
    }

    /**
     * Stores the validation and continues with the user's status: it fetches it with the tag
     * "mobilestatus" when userJson is absent, otherwise it reuses the cached userJson.
     */
    fun showVpaNoContactResult(vpajson: JSONObject?) {
        try {
            validationJson = vpajson
            if (userJson == null) {
                val user_mobile = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                fetchMobileStatus(user_mobile, "mobilestatus")
            } else {
                handleMobileStatus(userJson)
            }
        } catch (ep: Exception) {

        }
    }

    /**
     * Shows a single row that wraps the whole status reply in an ApiResponse, with usermobile as
     * its message. A null reply still shows the list, empty.
     */
    fun showMobileStatusResult(userdetails: JSONObject?) {
        try {
            clearSearchResults()
            if (userdetails != null) {
                val searchModel = SendMoneySearchModel()
                val apiRespo = ApiResponse()
                apiRespo.setMessage(userdetails.optString("usermobile"))
                apiRespo.setData(userdetails)
                searchModel.setNoContactData(apiRespo)
                searchResults.add(searchModel)
            }

            if (resultsRecycler!!.adapter == null) {
                resultsAdapter = GenericListAdapter(
                    activity!!,
                    searchResults,
                    this
                )
                resultsRecycler!!.adapter = resultsAdapter
            } else {
                resultsAdapter!!.notifyDataSetChanged()
            }
            resultsRecycler!!.visibility = View.VISIBLE
        } catch (ep: Exception) {
        }
    }

    /**
     * Same path as showVpaNoContactResult. The validation is stored before the status step,
     * because handleMobileStatus reads validationJson.
     */
    fun showVpaResult(vpajson: JSONObject?) {
        try {
            validationJson = vpajson
            if (userJson == null) {
                val user_mobile = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                fetchMobileStatus(user_mobile, "mobilestatus")
            } else {
                handleMobileStatus(userJson)
            }
        } catch (ep: Exception) {
        }
    }

    /**
     * Timer task that carries the text as it was when scheduled. Text captured as empty would stay
     * "", but the watcher schedules only for non-empty text. run executes on the Timer's thread.
     */
    inner class SearchUpdateTask(
        fragment: SendMoneyFragment,
        gettypedtext: CharSequence
    ) : TimerTask() {
        var fragment: SendMoneyFragment? = null
        var txt: String? = ""

        init {
            this.fragment = fragment
            val query = gettypedtext
            if (query.isNotEmpty()) {
                txt = query.toString()
            }
        }

        override fun run() {
            val target = fragment!!
            val text = txt
            Handler(Looper.getMainLooper()).post { target.onSearchTextEntered(text) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returns a fixed key string from the companion object, so callers can read it without an
         * instance.
         */
        fun markerKey(): String {
            return "validvpajson"
        }
    }
}
