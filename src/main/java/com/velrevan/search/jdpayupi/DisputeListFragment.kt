/*
 * Shows the user's UPI disputes from the last five days as a list. onCreateView inflates the
 * layout once, binds the views, starts the shimmer and sends the request. The reply comes back
 * through the ResponseListener callbacks, which act only on the "dispute_list" tag. A successful
 * reply is parsed into TicketDetails objects kept in the disputes field, and that list backs the
 * adapter. A failed request or no network shows the connection-error layout, whose retry button
 * sends the request again; an empty or "NA" payload shows the empty-state layout instead.
 */
package com.velrevan.search.jdpayupi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class DisputeListFragment : Fragment(), ResponseListener {
    
    /**
     * Kept across view recreation so that a returning fragment reuses the same hierarchy instead
     * of inflating and loading again.
     */
    private var rootView: View? = null
    private var connectionErrorLayout: RelativeLayout? = null
    private var containerLayout: RelativeLayout? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var disputesList: RecyclerView? = null
    private var adapter: DisputeListAdapter? = null
    private var retryButton: TextView? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var emptyLayout: RelativeLayout? = null
    private var emptyContent: LinearLayout? = null
    private var emptyImage: ImageView? = null
    private var emptyMessage: TextView? = null
    
    /**
     * The adapter is built on this same list object, so adding entries here and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private var disputes: ArrayList<TicketDetails> = ArrayList()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // When a cached view is returned, bindViews and loadDisputes are skipped, so the rows
            // from the earlier load stay as they are.
            if (rootView != null) {
                return rootView
            }
            
            rootView = inflater.inflate(R.layout.f_dispute, container, false)
            bindViews()
            
            showProgressBar()
            loadDisputes()
            
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning null on any failure leaves the fragment without a view.
            return null
        }
    }
    
    private fun bindViews() {
        try {
            // Requires rootView to be set first. If a lookup or a !! fails, the exception is
            // caught below and every field bound after that point stays null.
            titleText = rootView!!.findViewById(R.id.title_text)
            
            connectionErrorLayout = rootView!!.findViewById(R.id.network_con)
            containerLayout = rootView!!.findViewById(R.id.r2)
            shimmerLayout = rootView!!.findViewById(R.id.shimmer_view_container)
            
            disputesList = rootView!!.findViewById(R.id.disputes_list)
            // The layout manager must be in place before an adapter is attached, or the
            // RecyclerView lays out no rows.
            disputesList!!.layoutManager = LinearLayoutManager(activity)
            
            retryButton = rootView!!.findViewById(R.id.retry_btn)
            backButton = rootView!!.findViewById(R.id.back_button)
            
            emptyLayout = rootView!!.findViewById(R.id.empty_layout)
            emptyContent = rootView!!.findViewById(R.id.content)
            emptyImage = rootView!!.findViewById(R.id.img)
            emptyMessage = rootView!!.findViewById(R.id.empty_text)
            
            titleText!!.text = VectorApp.getInstance().resources.getString(R.string.action_disputes)
            
            backButton!!.setOnClickListener {
                try {
                    // Once the fragment is detached, activity!! throws here and the exception is
                    // ignored.
                    activity!!.onBackPressed()
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun loadDisputes() {
        try {
            // Both ends of the range use the day-month-year pattern and come from the same Date
            // instance, so they refer to one moment.
            val formatter = SimpleDateFormat("dd-MM-yyyy")
            val today = Date()
            
            // If formatting fails, the value becomes an empty string and the request is still sent
            // with it.
            val dateTo = try {
                val cal = Calendar.getInstance()
                cal.time = today
                formatter.format(Date(cal.timeInMillis))
            } catch (e: Exception) {
                ""
            }
            
            // Disputes are requested for the last five days
            val dateFrom = try {
                val cal = Calendar.getInstance()
                cal.time = today
                // Calendar.add rolls across month and year boundaries, so the third day of a month
                // minus five lands near the end of the previous month.
                cal.add(Calendar.DAY_OF_YEAR, -5)
                formatter.format(Date(cal.timeInMillis))
            } catch (e: Exception) {
                ""
            }
            
            // Without a network the error layout is shown at once, and that also hides the shimmer
            // started in onCreateView.
            if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                val params = LinkedHashMap<String, String>()
                // The VPA is read from preferences with an empty default, so the request is sent
                // even when no VPA is stored.
                val vpa = PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "")
                params["virtual_address"] = vpa
                params["transaction_from_date"] = dateFrom
                params["transaction_to_date"] = dateTo
                params["request_type"] = "A"
                
                val url = HomepageUtils.createSecurePaymentApi2()
                // The tag passed here must match the one checked in both callbacks, where the
                // comparison ignores case.
                ResultPageApi.getInstance().loadPageUrlDetailed(url, params, this, "dispute_list", -1)
            } else {
                onConnectionError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Failures carrying any other tag are ignored.
     */
    override fun onResponseFailure(requestTag: String?) {
        if ("dispute_list".equals(requestTag, ignoreCase = true)) {
            onConnectionError()
        }
    }
    
    override fun onResponseSuccess(result: JSONObject?, requestTag: String?, flag: Int) {
        if ("dispute_list".equals(requestTag, ignoreCase = true)) {
            handleResponse(result)
        }
    }
    
    /**
     * The shimmer, error and container views are hidden before parsing, so only the state that
     * parseDisputes chooses stays visible.
     */
    private fun handleResponse(result: JSONObject?) {
        hideProgressBar()
        connectionErrorLayout!!.visibility = View.GONE
        containerLayout!!.visibility = View.GONE
        parseDisputes(result)
    }
    
    private fun parseDisputes(result: JSONObject?) {
        try {
            // A null result or a missing "data" object only hides the empty layout, so the list
            // keeps whatever it showed before.
            if (result == null || result.optJSONObject("data") == null) {
                showEmptyState(false)
                return
            }
            
            // The expected shape is data.response as an array. If "response" is absent, the call
            // on the null array throws and the outer catch logs it.
            val dataArray = result.optJSONObject("data").optJSONArray("response")
            
            // An empty response array matches no branch, so neither the list nor the empty state
            // is changed.
            if (dataArray.length() > 0) {
                // The dispute list arrives as a JSON string at index 1
                val responseStr = dataArray.optString(1)
                
                // "NA" in any letter case means there are no disputes.
                if ("NA".equals(responseStr, ignoreCase = true)) {
                    disputesList!!.visibility = View.GONE
                    showEmptyState(true)
                    return
                }
                
                try {
                    // If responseStr is not a valid JSON array, the inner catch swallows the error
                    // and nothing further is shown.
                    val jsonArray = JSONArray(responseStr)
                    
                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val item = jsonArray.optJSONObject(i)
                            if (item != null) {
                                try {
                                    // Each object is mapped to TicketDetails through
                                    // formParams.fromJson. An item that fails to map is skipped
                                    // without stopping the loop.
                                    val disputeObj = VectorApp.getInstance().formParams.fromJson(
                                        item.toString(),
                                        TicketDetails::class.java
                                    ) as TicketDetails
                                    // Entries pile up in disputes across responses, because
                                    // nothing in this class clears the list.
                                    disputes.add(disputeObj)
                                } catch (e: Exception) {
                                }
                            }
                        }
                        
                        // For example, three objects with one failing to map leave a size of 2,
                        // and the list is shown.
                        if (disputes.size > 0) {
                            disputesList!!.visibility = View.VISIBLE
                            
                            // The first success creates the adapter. Later successes only notify
                            // it, because it already holds a reference to disputes.
                            if (disputesList!!.adapter == null) {
                                adapter = DisputeListAdapter(activity, disputes)
                                disputesList!!.adapter = adapter
                            } else {
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            disputesList!!.visibility = View.GONE
                            showEmptyState(true)
                        }
                    } else {
                        disputesList!!.visibility = View.GONE
                        showEmptyState(true)
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Passing false hides only the outer layout and leaves emptyContent's visibility untouched.
     */
    private fun showEmptyState(show: Boolean) {
        if (show) {
            emptyLayout!!.visibility = View.VISIBLE
            emptyContent!!.visibility = View.VISIBLE
            HomepageUtils.applyBackground(activity, emptyImage, R.drawable.ic_empty_action)
            emptyMessage!!.text = "You don't have any Disputes"
        } else {
            emptyLayout!!.visibility = View.GONE
        }
    }
    
    /**
     * Shows the error layout together with its container and hides the shimmer and the list.
     */
    private fun onConnectionError() {
        try {
            connectionErrorLayout!!.visibility = View.VISIBLE
            containerLayout!!.visibility = View.VISIBLE
            hideProgressBar()
            disputesList!!.visibility = View.GONE
            
            // Each call sets a new listener, which replaces the one from any earlier error.
            retryButton!!.setOnClickListener {
                // The error layout stays visible until a reply arrives and handleResponse hides
                // it.
                loadDisputes()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun showProgressBar() {
        // Safe calls allow for shimmerLayout being null when bindViews stopped early.
        shimmerLayout?.startShimmer()
        shimmerLayout?.visibility = View.VISIBLE
    }
    
    private fun hideProgressBar() {
        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
