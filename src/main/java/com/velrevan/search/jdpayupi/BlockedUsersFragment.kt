/*
 * Shows the blocked users for the stored user number and lets one be unblocked. On first view
 * creation it inflates the layout, binds views, derives a device id and posts the blocked-list
 * request. The fragment is its own ResponseListener, and the request tag ("blocked_list" or
 * "unblock") routes each reply to the list or unblock handler. Parsed users go into blockedUsers,
 * which backs a BankListAdapter2 that also receives this fragment. A shimmer covers loading, and
 * separate layouts cover network errors and an empty list.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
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
import com.velrevan.search.upi.CommonUtilsForUpi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil

import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONArray
import org.json.JSONObject

class BlockedUsersFragment : Fragment(), ResponseListener {

    /**
     * Kept across view recreations: onCreateView hands it back as-is when non-null, so inflation
     * and the first fetch run once per fragment instance.
     */
    private var rootView: View? = null
    private var errorLayout: RelativeLayout? = null
    private var noNetworkLayout: RelativeLayout? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var retryButton: TextView? = null
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var emptyStateLayout: RelativeLayout? = null
    private var emptyMessageContainer: LinearLayout? = null
    private var emptyImage: ImageView? = null
    private var emptyText: TextView? = null

    private var adapter: BankListAdapter2? = null
    /**
     * Sent as device_id in both the list and unblock requests; it stays empty until onCreateView
     * sets it.
     */
    private var deviceId: String = ""
    /**
     * Backing list shared with the adapter: parsed entries are appended to it, and an unblocked
     * row is removed by its position.
     */
    private val blockedUsers: ArrayList<UpiCollectInfo> = ArrayList()
    /**
     * Created by showUnblockingDialog and dismissed when any response or failure arrives.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // A cached view skips inflation and the fetch below, so returning to this fragment
            // does not request the list again.
            if (rootView != null) {
                return rootView
            }

            rootView = inflater.inflate(R.layout.blocklist_layout, container, false)
            initViews()

            // Derived from the stored user number (empty if unset) before fetchBlockedList runs,
            // because that request sends it.
            deviceId = CommonUtilsForUpi.getInstance(activity).getImeiNumber(
                activity,
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""),
                true
            )

            fetchBlockedList()

            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure during setup no view is returned, so the fragment shows nothing.
            return null
        }
    }

    private fun initViews() {
        try {
            titleView = rootView!!.findViewById(R.id.title_txt)
            noNetworkLayout = rootView!!.findViewById(R.id.no_netowrk_layout)
            errorLayout = rootView!!.findViewById(R.id.error_layout)
            shimmerLayout = rootView!!.findViewById(R.id.shimmer_layout)
            recyclerView = rootView!!.findViewById(R.id.recycler_view)
            // A RecyclerView lays out no rows without a layout manager, so it is set before any
            // adapter is attached.
            recyclerView!!.layoutManager = LinearLayoutManager(activity)
            retryButton = rootView!!.findViewById(R.id.retry)
            backButton = rootView!!.findViewById(R.id.back_button)

            // Initialize empty state views
            emptyStateLayout = rootView!!.findViewById(R.id.empty_state_layout)
            emptyMessageContainer = rootView!!.findViewById(R.id.empty_msg_cont)
            emptyImage = rootView!!.findViewById(R.id.empty_icon)
            emptyText = rootView!!.findViewById(R.id.empty_text)

            titleView!!.text = VectorApp.getInstance().getResources().getString(R.string.blocked_user)
            backButton!!.setOnClickListener {
                if (activity!! != null) {
                    activity!!.onBackPressed()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fetchBlockedList() {
        // Offline is checked before the shimmer starts, so the error layout is shown instead of a
        // loading state.
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            onConnectionError()
            return
        }

        showProgressBar()

        // LinkedHashMap keeps the parameters in the order they are put.
        val params = LinkedHashMap<String, String>()
        params["payer_number"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number")
        params["payer_name"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name")
        params["type"] = "MOB"
        params["os"] = "ANDROID"
        params["packagename"] = activity!!.packageName
        params["capability"] = "CAPABILITY"
        params["device_id"] = deviceId

        // The "blocked_list" tag is what routes the reply to showBlockedList; the id -1 is not
        // used on that path.
        ResultPageApi.getInstance()
            .fetchWithUrlLog3(HomepageUtils.createSecurePaymentApi2(), params, this, "blocked_list", -1)
    }

    private fun showProgressBar() {
        shimmerLayout?.let {
            it.startShimmer()
            it.visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        shimmerLayout?.let {
            it.stopShimmer()
            it.visibility = View.GONE
        }
    }

    private fun onConnectionError() {
        try {
            errorLayout!!.visibility = View.VISIBLE
            noNetworkLayout!!.visibility = View.VISIBLE
            hideProgressBar()
            recyclerView!!.visibility = View.GONE

            // The listener is set again each time the error shows; a tap while still offline does
            // nothing.
            retryButton!!.setOnClickListener {
                if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                    reload()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the error layouts and list before refetching; if the network is gone again, it falls
     * back to the error screen.
     */
    private fun reload() {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                errorLayout!!.visibility = View.GONE
                noNetworkLayout!!.visibility = View.GONE
                recyclerView!!.visibility = View.GONE
                showProgressBar()
                fetchBlockedList()
            } else {
                onConnectionError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, requestId: Int) {
        // Dismissed for both tags; it has no effect when no unblock dialog is showing.
        dismissProgressDialog()
        if ("blocked_list".equals(requestTag, ignoreCase = true)) {
            showBlockedList(response)
        } else if ("unblock".equals(requestTag, ignoreCase = true)) {
            handleUnblockResponse(response, requestId)
        }
    }

    override fun onResponseFailure(requestTag: String?) {
        dismissProgressDialog()
        // A failed list load offers retry through the error screen, while a failed unblock only
        // toasts and leaves the list unchanged.
        if ("blocked_list".equals(requestTag, ignoreCase = true)) {
            onConnectionError()
        } else if ("unblock".equals(requestTag, ignoreCase = true)) {
            HomepageUtils.showBottomToast(activity!!, VectorApp.getInstance().getResources().getString(R.string.error_msg))
        }
    }

    /**
     * Expects data.response to be an array whose element 1 is either "NA" or a JSON-encoded string
     * of user objects. For example, {"data":{"response":["x","[{...},{...}]"]}} adds two users if
     * both deserialize into UpiCollectInfo. Every other shape hides the list and shows the empty
     * state.
     */
    private fun showBlockedList(response: JSONObject?) {
        try {
            hideProgressBar()
            errorLayout!!.visibility = View.GONE
            noNetworkLayout!!.visibility = View.GONE

            if (response != null) {
                val data = response.optJSONObject("data")
                if (data != null) {
                    val responseData = data.optJSONArray("response")
                    if (responseData!!.length() > 0) {
                        // Element 1 is a string, not an array, so it is parsed a second time with
                        // JSONArray.
                        val jsonStr = responseData.optString(1)

                        if (!"NA".equals(jsonStr, ignoreCase = true)) {
                            val usersArray = JSONArray(jsonStr)

                            if (usersArray.length() > 0) {
                                for (i in 0 until usersArray.length()) {
                                    val user = usersArray.optJSONObject(i)
                                    if (user != null) {
                                        try {
                                            // Each user is deserialized with Gson on its own, and
                                            // a failing entry is skipped without dropping the
                                            // others.
                                            val info = VectorApp.getInstance().formParams.fromJson(
                                                user.toString(),
                                                UpiCollectInfo::class.java
                                            ) as UpiCollectInfo
                                            blockedUsers.add(info)
                                        } catch (ignored: Exception) {
                                        }
                                    }
                                }

                                // Check if list is empty after parsing
                                if (blockedUsers.size > 0) {
                                    recyclerView!!.visibility = View.VISIBLE
                                    // The adapter is created and attached only when the
                                    // RecyclerView has none yet.
                                    if (recyclerView!!.getAdapter() == null) {
                                        adapter = BankListAdapter2(activity!!, blockedUsers, this)
                                        recyclerView!!.setAdapter(adapter)
                                        adapter!!.notifyDataSetChanged()
                                    }
                                } else {
                                    // Array was empty after parsing - show empty state
                                    recyclerView!!.visibility = View.GONE
                                    showEmptyState(true)
                                }
                            } else {
                                // JSONArray was empty - show empty state
                                recyclerView!!.visibility = View.GONE
                                showEmptyState(true)
                            }
                        } else {
                            // Response is "NA" - show empty state
                            recyclerView!!.visibility = View.GONE
                            showEmptyState(true)
                        }
                    } else {
                        // responseData array is empty - show empty state
                        recyclerView!!.visibility = View.GONE
                        showEmptyState(true)
                    }
                } else {
                    // data is null - show empty state
                    recyclerView!!.visibility = View.GONE
                    showEmptyState(true)
                }
            } else {
                // response is null - show empty state
                recyclerView!!.visibility = View.GONE
                showEmptyState(true)
            }
        } catch (e: Exception) {
            try {
                recyclerView?.visibility = View.GONE
                showEmptyState(true)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Passing false hides only the outer layout; the message container and image are left as they
     * are.
     */
    private fun showEmptyState(shouldShow: Boolean) {
        if (shouldShow) {
            // Show the entire empty state layout
            emptyStateLayout!!.visibility = View.VISIBLE
            emptyMessageContainer!!.visibility = View.VISIBLE

            HomepageUtils.applyBackground(
                activity,
                emptyImage,
                R.drawable.no_block_user
            )
            emptyText!!.text = "You don't have any Block Users"
        } else {
            // Hide the entire empty state layout
            emptyStateLayout!!.visibility = View.GONE
        }
    }

    /**
     * Takes the row's data and its adapter position, and sends no request when offline.
     */
    fun unblockUser(data: UpiCollectInfo, position: Int) {
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            HomepageUtils.showBottomToast(activity!!, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection))
            return
        }

        val name = data.name
        // Shown before the request goes out; onResponseSuccess or onResponseFailure dismisses it.
        showUnblockingDialog(name)

        val params = LinkedHashMap<String, String>()
        // prFvaddr goes out as virtual_address and pyFvaddr as payee_vpa, with request_type "s".
        params["virtual_address"] = data.prFvaddr
        params["request_type"] = "s"
        params["payee_vpa"] = data.pyFvaddr
        params["type"] = "MOB"
        params["os"] = "ANDROID"
        params["packagename"] = activity!!.packageName
        params["capability"] = "CAPABILITY"
        params["device_id"] = deviceId

        val url = HomepageUtils.createSecurePaymentApi2()
        // The row position travels as the request id and comes back as requestId, which is how
        // handleUnblockResponse knows which row to remove.
        ResultPageApi.getInstance().fetchWithUrlLog(url, params, this, "unblock", position)
    }

    /**
     * Success needs data.response to have at least three elements, with element 1 equal to "s"
     * ignoring case; element 2 becomes the toast. For example, ["x","S","Unblocked"] removes the
     * row at position and toasts "Unblocked", while ["x","F","..."] shows the generic error.
     */
    private fun handleUnblockResponse(response: JSONObject?, position: Int) {
        try {
            if (response != null) {
                val data = response.optJSONObject("data")
                if (data != null) {
                    val responseArray = data.optJSONArray("response")
                    if (responseArray.length() > 2) {
                        val status = responseArray.optString(1)

                        if ("s".equals(status, ignoreCase = true)) {
                            try {
                                // Removal is wrapped so that an out-of-range position still lets
                                // the empty check and the toast run.
                                blockedUsers.removeAt(position)
                                adapter!!.notifyItemRemoved(position)
                                adapter!!.notifyDataSetChanged()
                            } catch (ignored: Exception) {
                            }

                            // Removing the last row switches the screen to the empty state.
                            if (blockedUsers.size == 0) {
                                recyclerView!!.visibility = View.GONE
                                showEmptyState(true)
                            }

                            HomepageUtils.showBottomToast(activity, responseArray.optString(2))
                        } else {
                            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.error_msg))
                        }
                    } else {
                        HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.error_msg))
                    }
                } else {
                    HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.error_msg))
                }
            } else {
                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.error_msg))
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Creates the dialog when none is showing and shows it only if it is hidden, so repeated calls
     * never stack dialogs.
     */
    fun showUnblockingDialog(name: String) {
        try {
            if (progressDialog == null || !progressDialog!!.isShowing) {
                val message = "Unblocking $name ..."
                progressDialog = DialogUtils.createProgressDialog(activity, message)
            }

            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Guarded so that calls with no dialog, or with one already dismissed, do nothing.
     */
    fun dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
