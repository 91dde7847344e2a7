/*
 * Shows the categories fetched for a passKey/passValue pair taken from the fragment arguments, in
 * a vertical list backed by CategoryAdapter. onCreateView reads the arguments and starts
 * loadCategories. That method either requests the data under the tag CATEGORY, with this fragment
 * as the callback, or shows the no-network screen with a retry button. onResponseSuccess digs the
 * thumbnails out of the response, rebuilds the thumbnails list with Gson and calls setData, which
 * attaches or refreshes the adapter. Every adapter created here shares that single thumbnails
 * list.
 */
package com.velrevan.search.category

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.base.BaseFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils

import org.json.JSONException
import org.json.JSONObject

class CategoryFragment : BaseFragment(), ResultCallback2 {
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: CategoryAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var retryButton: TextView? = null
    private var titleView: TextView? = null
    private var closeButton: AppCompatImageView? = null
    private var infoText: TextView? = null
    private var emptyLayout: RelativeLayout? = null
    private var loadingLayout: RelativeLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var noNetworkLayout: RelativeLayout? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * These start empty but take whatever getString returns, which is null when the argument key
     * is absent.
     */
    private var passKey: String? = ""
    private var passValue: String? = ""
    private var title: String? = ""
    /**
     * Cleared and refilled on each successful response; every adapter holds this same list.
     */
    private val thumbnails = ArrayList<Thumbnail2>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the existing root while the fragment's view still exists, so views and listeners
        // are not built twice.
        if (view != null) return view
        val view = inflater.inflate(R.layout.categorypage, container, false)
        recyclerView = view!!.findViewById(R.id.directory_list)
        retryButton = view.findViewById(R.id.try_again)
        titleView = view.findViewById(R.id.toptext)
        closeButton = view.findViewById(R.id.close_markerpage_card)
        infoText = view.findViewById(R.id.info_img)
        emptyLayout = view.findViewById(R.id.empty_layout)
        loadingLayout = view.findViewById(R.id.loading_layout)
        errorLayout = view.findViewById(R.id.error_layout)
        noNetworkLayout = view.findViewById(R.id.no_network_layout)
        shimmerLayout = view.findViewById(R.id.shimmer_view_container)

        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        loadingLayout!!.visibility = View.VISIBLE


        // Schedules another loadCategories 300 ms later on the current thread's looper, in
        // addition to the direct call at the end. By then the arguments below have been read.
        Handler().postDelayed({ loadCategories() }, 300)
        closeButton!!.setOnClickListener {
            try {
                VectorApp.getInstance().refreshActivity(activity)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        if (arguments != null) {
            val bundle = arguments

            passKey = bundle!!.getString("passkey")
            passValue = bundle.getString("passvalue")
            title = bundle.getString("titile")
            titleView!!.text = title

        }
        // This immediate load runs after the arguments are read, so the request carries them.
        loadCategories()
        return view
    }

    /**
     * Replaces the shimmer with the error and no-network layouts and wires up the retry button.
     * Any exception here is caught and ignored.
     */
    private fun onConnectionError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }
            errorLayout!!.visibility = View.VISIBLE
            noNetworkLayout!!.visibility = View.VISIBLE
            retryButton!!.setOnClickListener {
                // A tap while still offline does nothing; once the network is back, it restarts
                // the shimmer and reloads.
                if (NetworkUtils.getInstance().isNetworkAvailable(
                        activity!!
                    )
                ) {
                    if (shimmerLayout != null) {
                        shimmerLayout!!.startShimmer()
                        shimmerLayout!!.visibility = View.VISIBLE
                    }
                    loadCategories()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun setData() {
        // An empty list leaves the current view untouched.
        if (thumbnails.size > 0) {
            println("alex here 6 "+thumbnails.size)
            // The first filled response makes the list visible and attaches the adapter; later
            // responses signal a data change instead.
            if (recyclerView!!.adapter == null) {
                adapter = activity?.let { CategoryAdapter(it, thumbnails) }
                recyclerView!!.visibility = View.VISIBLE
                recyclerView!!.adapter = adapter
            } else {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
        }
    }
    @Throws(JSONException::class)
    override fun onResponseSuccess(json: JSONObject?, tag: String, pkey: Int) {
        // Responses with other tags are ignored; the tag match is case-insensitive.
        if (tag.equals("CATEGORY", ignoreCase = true)) {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }

            val objectMapper = Gson()

            if (json != null) {
                val result = json.optJSONObject("results")
                // Thumbnails are looked up at results.data[0].data.thumbnails. For
                // {"results":{"data":[{"data":{"thumbnails":[{"lbl":"A","urlparams":{"passKey":"k","passValue":"v"}}]}}]}},
                // the loop below yields one Thumbnail2 with label A and that pass pair. If any
                // level of the path is missing, the update is skipped and the old list stays.
                if (result != null && result.optJSONArray("data") != null) {
                    var objects = result.optJSONArray("data")
                    if (objects.optJSONObject(0) != null) {
                        val temp1 = objects.optJSONObject(0)
                        println("alex here 3 "+temp1)
                        if(temp1.optJSONObject("data") != null) {
                            val temp2 =  temp1.optJSONObject("data")
                            println("alex here 4 "+temp2)
                            if(temp2.optJSONArray("thumbnails") != null)
                            {
                                // Clearing first makes each response replace the list instead of
                                // appending to it.
                                thumbnails.clear()
                                objects = temp2.optJSONArray("thumbnails")
                                println("alex here 5 "+objects)
                                for (i in 0 until objects!!.length()) {
                                        objects.optJSONObject(i).let {
                                            // Gson maps each JSON object through the
                                            // @SerializedName keys of Thumbnail2.
                                            val temp = objectMapper
                                                .fromJson(
                                                    it.toString(),
                                                    Thumbnail2::class.java
                                                )
                                            thumbnails.add(temp)
                                        }
                                }
                                setData()
                            }


                        }


                    }

                }
            }
            else {
                // The empty layout appears only when the body is null; a body lacking the nested
                // path changes nothing on screen.
                emptyLayout!!.visibility = View.VISIBLE
            }


        }
    }


    override fun onResponseFailure(tag: String) {}

    override fun onCreateView(savedInstanceState: Bundle) {}

    private fun loadCategories() {
        if (NetworkUtils.getInstance().isNetworkAvailable(
                VectorApp.getInstance()
            )
        ) {
            // LinkedHashMap keeps insertion order, so passValue is sent before passKey; either
            // value may be null.
            val params = LinkedHashMap<String, String?>()
            params["passValue"] = passValue
            params["passKey"] = passKey
            // The tag CATEGORY is what onResponseSuccess checks before accepting the reply.
            ResultPageApi.getInstance().fetchXpertsFlow(params, this, "CATEGORY")
        } else {
            onConnectionError()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Errors from the badge setup are printed and do not stop onResume.
            HomepageUtils.setupNotificationBadge(infoText, loadingLayout, activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
