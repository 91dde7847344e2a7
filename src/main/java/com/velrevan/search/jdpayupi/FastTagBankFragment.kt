/*
 * Shows a searchable list of banks. On the first view creation it requests the bank list over the
 * network, parses the JSON reply into BankInfo objects kept in dataList, and shows a copy of them
 * in filteredList through a TransactionAdapter. Each keystroke restarts a 60 ms timer whose task
 * moves to the UI thread and starts a background BankFilterTask. That task ranks matches from
 * dataList and replaces the contents of filteredList only if the search box still holds the same
 * text. Clearing the box copies dataList back into filteredList, and the adapter, the filter task
 * and the public getters all share these two lists.
 */
package com.velrevan.search.jdpayupi

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil

import com.android.volley.Response
import com.android.volley.AuthFailureError
import com.android.volley.toolbox.JsonObjectRequest

import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

/**
 * Also acts as the ResponseListener for its own request, so a successful reply tagged
 * "fasttagbanklist" comes back into onResponseSuccess and then parseBankList.
 */
class FastTagBankFragment : Fragment(), ResponseListener {

    private var rootView: View?=null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var backButton: ImageView? = null
    private var searchInput: AppCompatMultiAutoCompleteTextView? = null
    private var clearIcon: AppCompatImageView? = null
    private var textWatcher: TextWatcher? = null
    private var adapter: TransactionAdapter? = null

    /**
     * Holds every parsed bank in reply order; the filter always searches this list, never
     * filteredList.
     */
    private val dataList = ArrayList<BankInfo>()
    /**
     * The adapter holds this exact list, so it is changed in place with clear/add followed by
     * notifyDataSetChanged and is never reassigned.
     */
    private val filteredList = ArrayList<BankInfo>()
    /**
     * A cancelled Timer can't schedule again, so each keystroke replaces it and only the latest
     * keystroke's task can still run.
     */
    private var searchTimer: Timer = Timer()
    /**
     * The last filter task started; startFilter checks whether it is still running.
     */
    private var searchTask: BankFilterTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning the cached view keeps the views, lists and listeners from the first inflation,
        // so the watcher is added and the list is fetched only once per fragment instance.
        if (rootView!=null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.fragment_fast_tag_bank, container, false)
        progressBar=rootView!!.findViewById(R.id.progressBar)
        recyclerView= rootView!!.findViewById(R.id.bank_list)
        backButton= rootView!!.findViewById(R.id.back_button)
        searchInput= rootView!!.findViewById(R.id.search_input)
        clearIcon= rootView!!.findViewById(R.id.clear_icon)

        val heading       = rootView!!.findViewById<TextView>(R.id.fast_tag_bank_heading)

        heading!!.text="Select Your FASTag Bank"

        recyclerView!!.layoutManager = LinearLayoutManager(activity)

        backButton!!.setOnClickListener { this.goBack(it) }
        clearIcon!!.setOnClickListener { this.clearSearchText(it) }

        setupSearchWatcher()
        // The reply arrives asynchronously; the progress bar is hidden only when a matching
        // success reply comes back.
        fetchBankList()

        return rootView
    }

    private fun goBack(v: View?) {
        try {
            // If the fragment is detached, activity is null and `!!` throws; the empty catch
            // swallows that.
            activity!!.onBackPressed()
        } catch (ex: Exception) {
        }
    }

    private fun clearSearchText(v: View?) {
        // Setting empty text fires onTextChanged with an empty sequence, which hides the clear
        // icon and restores the full list.
        searchInput!!.setText("")
    }

    private fun setupSearchWatcher() {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // This is a debounce: typing "a", "b", "c" less than 60 ms apart cancels the
                    // first two timers, so only one task runs, with "abc".
                    if (s.isNotEmpty()) {
                        val msg = s.toString()
                        searchTimer.cancel()
                        searchTimer.purge()
                        searchTimer = Timer()
                        searchTimer.schedule(SearchTimerTask(this@FastTagBankFragment,msg), 60)
                    } else {
                        // An empty box resets at once; a timer already pending still runs, but
                        // applySearch rereads the box and resets instead of filtering.
                        clearIcon!!.visibility = View.GONE
                        resetFilteredList()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }
        searchInput!!.addTextChangedListener(textWatcher)
    }

    private class SearchTimerTask(
        private val fragment: FastTagBankFragment,
        private val search: String
    ) : TimerTask() {

        override fun run() {
            // The task runs on the timer's own thread, so the view work is posted to the UI
            // thread.
            fragment.activity?.runOnUiThread { applySearch(fragment, search) }
        }

        private fun applySearch(fragment: FastTagBankFragment, search: String) {
            try {
                // Rereads the live text instead of trusting the captured value, so whitespace-only
                // text resets the list and text cleared after scheduling is handled.
                val s1 = fragment.searchInput!!.text.toString()
                if(s1.trim { it <= ' ' }.isNotEmpty()){
                    fragment.clearIcon!!.visibility=View.VISIBLE
                    // Filters with the text captured at scheduling time, not with s1.
                    fragment.startFilter(search)
                }else{
                    fragment.resetFilteredList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun fetchBankList() {
        try {

            // When offline, only a toast is shown and no request is sent.
            if(NetworkUtils.getInstance().isConnected(VectorApp.getInstance())){
                val builder = StringBuilder()
                builder.append("https://wap.portal.example/jdpay2/ajax.php?/services/home/fastagbanks&server=prod&")
                builder.append("case=receiveflow")
                HomepageUtils.appendLocationParams(builder,false)
                // This tag is the one onResponseSuccess checks before it parses.
                sendRequest(builder.toString(),"fasttagbanklist")
            }else{
                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().resources.getString(R.string.no_connection_try_again))
            }
        } catch (e: Exception) {
        }
    }

    fun sendRequest(url: String?, tag: String?) {
        val listener = BankListListener(url, this, tag)
        // Logs the error and calls onResponseFailure, which is empty, so after a failed request
        // the progress bar stays as it was.
        val errorListener = Response.ErrorListener { error ->
            println("Alex here allsearch carousel fail jdpayfooter -1 " + error.message)
            error.printStackTrace()
            error.message
            onResponseFailure("jdpayfooter")
        }
        val request = BankListRequest(url, listener, errorListener)
        request.setRetryPolicy(VectorApp.retryPolicy)
        try {
            // Pending requests under the "jdpayfooter" tag are cancelled before this one is queued
            // under the same tag, so a later call cancels this one in turn.
            VectorApp.getInstance().cancelPendingRequests("jdpayfooter")
            VectorApp.getInstance().requestQueue.cache.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        VectorApp.getInstance().addToRequestQueue(request, "jdpayfooter")
    }

    // method 0 is GET
    public class BankListRequest(url: String?, listener: BankListListener, errorListener: Response.ErrorListener) : JsonObjectRequest(
        0, url, null, listener, errorListener
    ) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            // Every request carries the headers built by HomepageUtils.getHeaderDataNew.
            return HomepageUtils.getHeaderDataNew()
        }
    }

    public class BankListListener(private val url: String?,private val fragment:FastTagBankFragment, private val tag:String?) : Response.Listener<JSONObject> {
        /**
         * Catches Throwable, so even errors raised while handling the reply stop here; -1 is
         * passed as the position.
         */
        override fun onResponse(jsonObject: JSONObject) {
            try {
                println(javaClass.simpleName + " get neoUploadAddressBookCall :  url: " + url + " " + jsonObject)
                fragment.onResponseSuccess(jsonObject,tag,-1)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onResponseSuccess(json: JSONObject?,requestTag:String?,pos:Int) {
        if("fasttagbanklist".equals(requestTag)){
            if(progressBar!=null) progressBar!!.visibility=View.GONE
            parseBankList(json)
        }
    }

    override fun onResponseFailure(findTag: String?) {}

    /**
     * Expects an object whose "data" object holds a "results" array of objects. If data or results
     * is missing, or results is empty, it returns without touching either list, and entries that
     * aren't objects are skipped.
     */
    fun parseBankList(json: JSONObject?) {
        if (json != null) {
            try {
                val jsonarray = json.optJSONObject("data")
                if (jsonarray != null) {
                    val results = jsonarray.optJSONArray("results")
                    if (results == null || results.length() <= 0) {
                        return
                    }
                    for (i in 0 until results.length()) {
                        val label = results.optJSONObject(i)
                        if (label != null) {
                            val listContentModel = VectorApp.getInstance().formParams.fromJson(
                                label.toString(),
                                BankInfo::class.java
                            ) as BankInfo
                            // The same BankInfo instance goes into both lists.
                            dataList.add(listContentModel)
                            filteredList.add(listContentModel)
                        }
                    }
                    if (dataList.size > 0) {
                        // The adapter is created only once, and later parses only notify it. If
                        // the activity is gone, the adapter is null and the list shows nothing.
                        if (recyclerView!!.adapter == null) {
                            val fragmentActivity = activity
                            adapter = if (fragmentActivity != null) TransactionAdapter(fragmentActivity, filteredList) else null
                            recyclerView!!.adapter = adapter
                        } else {
                            recyclerView!!.adapter!!.notifyDataSetChanged()
                        }
                        // The raw reply is stored under "fasttagbanklist" only when at least one
                        // bank was parsed.
                        PrefUtil.putString2(VectorApp.getInstance(), "fasttagbanklist", json.toString())
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Clears and notifies, then refills with every bank from dataList in reply order and notifies
     * again.
     */
    fun resetFilteredList() {
        try {
            if (dataList != null) {
                filteredList.clear()
                if (recyclerView!!.adapter != null)
                    recyclerView!!.adapter!!.notifyDataSetChanged()

                for (i in dataList.indices) {
                    filteredList.add(dataList[i])
                }
                if (recyclerView!!.adapter != null)
                    recyclerView!!.adapter!!.notifyDataSetChanged()
            }
        } catch (ex: Exception) {
        }
    }

    override fun onDestroyView() {
        searchTimer.cancel()
        super.onDestroyView()
    }

    /**
     * This returns the live list, not a copy, so a caller's changes reach the filter.
     */
    fun getDataList(): java.util.ArrayList<BankInfo> {
        return dataList;
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView;
    }

    /**
     * Live list shared with the adapter; any change needs notifyDataSetChanged to show.
     */
    fun getFilteredList(): java.util.ArrayList<BankInfo>{
        return filteredList;
    }

    /**
     * With no data it does nothing. If the previous task is still running, it is flagged cancelled
     * so its result is dropped, and a new search is then started.
     */
    fun startFilter(text:kotlin.String) {
        val search = text.trim { it <= ' ' }
        if (dataList.size == 0) {
            return
        }
        if (searchTask != null) {
            if (searchTask!!.status == AsyncTask.Status.RUNNING) {
                searchTask!!.onCancelled()
            }
        }
        searchTask = BankFilterTask()
        searchTask!!.execute(search)
    }

    /**
     * Declared inner so it can read dataList and searchInput and write filteredList directly.
     */
    inner class BankFilterTask : AsyncTask<String, Int, List<BankInfo>>() {
        /**
         * 0 means the result may be applied; either onCancelled override sets it to 1.
         */
        private var cancelled = 0
        private var query = ""

        override fun onPreExecute() {
            super.onPreExecute()
            cancelled = 0
        }

        /**
         * Each bank goes into the first bucket it matches: exact name, first word, prefix, last
         * word, then substring. For query "bank", "Bank Alpha" matches the first word, "Bankers
         * Union" matches the prefix, and "Alpha Bank" matches the last word.
         */
        override fun doInBackground(vararg strings: String): List<BankInfo> {
            val out: MutableList<BankInfo> = java.util.ArrayList()
            query = strings[0]

            val startsWithInput = java.util.ArrayList<BankInfo>()
            val startsWithBank = java.util.ArrayList<BankInfo>()
            val containsInAnyOneWordOfBankFullName = java.util.ArrayList<BankInfo>()
            val startsWithLastWordInInput = java.util.ArrayList<BankInfo>()
            val endsWithFirstWord = java.util.ArrayList<BankInfo>()
            val endsWithLastWord = java.util.ArrayList<BankInfo>()

            for (i in dataList.indices) {
                // Words are split on single spaces after lowercasing with the default locale.
                val bankRetail = dataList[i].bankName.lowercase(Locale.getDefault())
                val bankSplit = bankRetail.split(" ")

                // Both sides are trimmed and compared ignoring case.
                if (query.trim { it <= ' ' }.equals(dataList[i].bankName.trim(), true)) {
                    startsWithBank.add(dataList[i]) // query equals the bank name (highest priority)
                }
                else if(query!= null && bankSplit.isNotEmpty() && query.equals(bankSplit[0],true)){
                    endsWithFirstWord.add(dataList[i]) // query equals the first word of the bank name
                }
                else if (dataList[i].bankName.lowercase(Locale.getDefault()).startsWith(query.lowercase(Locale.getDefault()).trim { it <= ' ' })) {
                    startsWithInput.add(dataList[i]); // bank name starts with the query
                } else if(query!= null && bankSplit.size>0 && query.equals(bankSplit[bankSplit.size-1],true)) {// query equals the last word of the bank name
                    endsWithLastWord.add(dataList[i])
                }
                else if (dataList[i].bankName.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()).trim { it <= ' ' })) {
                    containsInAnyOneWordOfBankFullName.add(dataList[i]); // bank name contains the query
                }
            }
            // Inserting at index 0 while walking each bucket backwards keeps the bucket's own
            // order and puts it in front of earlier buckets. Since the loops go from lowest to
            // highest priority, the final order is exact, first word, prefix, last word,
            // substring.
            for (i in containsInAnyOneWordOfBankFullName.size-1 downTo 0) {
                out.add(0,containsInAnyOneWordOfBankFullName[i]) // Appending containsInAnyOneWordOfBankFullName
            }
            for (i in startsWithInput.size-1 downTo 0) {
                out.add(0,startsWithInput[i]) // Appending startsWithInput
            }
            for (i in endsWithLastWord.size-1 downTo 0) {
                out.add(0,endsWithLastWord[i]) // Appending endsWithLastWord
            }
            for (i in endsWithFirstWord.size-1 downTo 0) {
                out.add(0,endsWithFirstWord[i]) // Appending endsWithFirstWord
            }
            for (i in startsWithBank.size-1 downTo 0) {
                out.add(0,startsWithBank[i])
            }

            return out
        }

        /**
         * Only raises the flag that onPostExecute checks.
         */
        override fun onCancelled(bankLists: List<BankInfo>) {
            super.onCancelled(bankLists)
            cancelled = 1
        }

        /**
         * The result is applied only when the task isn't flagged and the query equals the box's
         * current trimmed text. An empty result empties the list.
         */
        override fun onPostExecute(searchList: List<BankInfo>) {
            super.onPostExecute(searchList)
            try {
                if (cancelled == 0) {
                    if (searchInput != null) {
                        // The query was trimmed, so the box text is trimmed too before comparing.
                        if (query == searchInput!!.text.toString().trim { it <= ' ' }) {
                            filteredList.clear()
                            for (i in searchList.indices) {
                                filteredList.add(searchList[i])
                            }
                            if (recyclerView!!.adapter != null)
                                recyclerView!!.adapter!!.notifyDataSetChanged()

                            // Scrolls back to the top so the highest-ranked match is visible.
                            if (recyclerView!!.adapter!!.itemCount > 0) {
                                recyclerView!!.scrollToPosition(0)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Public so startFilter can call it directly. It only sets the flag: doInBackground keeps
         * running and onPostExecute drops its result.
         */
        public override fun onCancelled() {
            super.onCancelled()
            cancelled = 1
        }
    }

}
