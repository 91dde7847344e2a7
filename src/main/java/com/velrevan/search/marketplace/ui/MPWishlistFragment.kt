/*
 * The user's marketplace wishlist: a paged list of the saved products, loaded with the
 * "wishlist" search type through JdMartApiManager.fetchMarketplaceWishlist and shown by
 * WishlistAdapter. A tap opens the product detail. The edit button switches to edit mode, where
 * taps select products (WishlistAdapter reads the mode through getWishlistCount) and the delete
 * button hands the selection to MPRemoveWishlistFragment; once that bulk delete succeeds,
 * onWishlistCleared leaves edit mode and reloads the list. DefaultSearchTabActivity shows this
 * page under getFragmentType() and lets a back press leave edit mode first.
 */
package com.velrevan.search.marketplace.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.WishlistCallback
import com.velrevan.search.marketplace.adapters.WishlistAdapter
import com.velrevan.search.marketplace.model.MPWishlist
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject
import java.util.HashMap
import java.util.LinkedHashMap

class MPWishlistFragment : Fragment(), ResponseListener, WishlistCallback {
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var editButton: View? = null
    private var deleteButton: View? = null
    private var emptyView: View? = null
    private var progressView: View? = null
    private var adapter: WishlistAdapter? = null

    /** Filled in place: the adapter holds this same list. */
    private val wishlist: ArrayList<MPWishlist> = ArrayList()
    /** The products picked in edit mode, keyed by pid, as MPRemoveWishlistFragment reads them. */
    private val selectedItems: HashMap<String, MPWishlist> = HashMap()
    private var editMode = false

    private var city: String? = ""
    private var area: String? = ""
    private var pincode: String? = ""
    private var lat: String? = ""
    private var lon: String? = ""

    private var page = 1
    private var loading = false
    private var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) return rootView
        rootView = inflater.inflate(R.layout.mp_wishlist_fragment, container, false)
        readArguments()
        initViews()
        fetchWishlist()
        return rootView
    }

    private fun readArguments() {
        val args = arguments ?: return
        city = args.getString("CITY", "")
        area = args.getString("AREA", "")
        pincode = args.getString("PINCODE", "")
        lat = args.getString("LAT", "")
        lon = args.getString("LON", "")
    }

    private fun initViews() {
        val view = rootView!!
        recyclerView = view.findViewById(R.id.wishlist_list)
        editButton = view.findViewById(R.id.wishlist_edit)
        deleteButton = view.findViewById(R.id.wishlist_delete)
        emptyView = view.findViewById(R.id.wishlist_empty)
        progressView = view.findViewById(R.id.wishlist_progress)

        // WishlistAdapter opens the product detail with startProductDetail(pid, keyword,
        // category, subCategory, "", cityName, areaName, ...): that is pincode, city, area,
        // address id, lat and lon, so the location goes in those places.
        adapter = WishlistAdapter(requireActivity(), wishlist, city, area, pincode, lat, lon, null, this)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for when the last row comes into view.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() >= wishlist.size - 1) {
                    page = wishlist.size / PAGE_SIZE + 1
                    fetchWishlist()
                }
            }
        })

        view.findViewById<View>(R.id.wishlist_back).setOnClickListener { activity?.onBackPressed() }
        editButton!!.setOnClickListener { enterEditMode() }
        deleteButton!!.setOnClickListener { removeSelectedItems() }
        deleteButton!!.visibility = View.GONE
    }

    private fun fetchWishlist() {
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            adapter?.isConnected(false)
            adapter?.notifyDataSetChanged()
            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().resources.getString(R.string.no_inter_net))
            return
        }
        loading = true
        if (page == 1) progressView?.visibility = View.VISIBLE
        val params = LinkedHashMap<String, String>()
        params["searchType"] = "wishlist"
        params["city"] = city ?: ""
        params["area"] = area ?: ""
        params["pincode"] = pincode ?: ""
        params["page"] = page.toString()
        params["limit"] = PAGE_SIZE.toString()
        JdMartApiManager.getInstance().fetchMarketplaceWishlist(params, this, REQUEST_TAG)
    }

    override fun onResponseSuccess(responseBody: JSONObject?, requestCode: String, postParams: LinkedHashMap<String, String>) {
        if (REQUEST_TAG != requestCode) return
        loading = false
        progressView?.visibility = View.GONE
        try {
            if (page == 1) wishlist.clear()
            val data = responseBody?.optJSONObject("results")?.optJSONArray("data")
            val count = data?.length() ?: 0
            val gson = Gson()
            for (i in 0 until count) {
                wishlist.add(gson.fromJson(data!!.getJSONObject(i).toString(), MPWishlist::class.java))
            }
            // A page shorter than the limit is the last one.
            hasMore = count >= PAGE_SIZE
            adapter?.isConnected(true)
            adapter?.enableFooter(hasMore)
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        emptyView?.visibility = if (wishlist.isEmpty()) View.VISIBLE else View.GONE
        editButton?.visibility = if (wishlist.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onResponseFailure(data: String) {
        loading = false
        progressView?.visibility = View.GONE
        adapter?.isConnected(false)
        adapter?.notifyDataSetChanged()
        if (wishlist.isEmpty()) emptyView?.visibility = View.VISIBLE
    }

    private fun enterEditMode() {
        if (wishlist.isEmpty()) return
        editMode = true
        selectedItems.clear()
        editButton?.visibility = View.GONE
        deleteButton?.visibility = View.VISIBLE
        adapter?.notifyDataSetChanged()
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    fun exitEditMode() {
        editMode = false
        selectedItems.clear()
        deleteButton?.visibility = View.GONE
        editButton?.visibility = if (wishlist.isEmpty()) View.GONE else View.VISIBLE
        adapter?.notifyDataSetChanged()
    }

    /** Asks MPRemoveWishlistFragment to delete the selected products in one request. */
    private fun removeSelectedItems() {
        if (selectedItems.isEmpty()) return
        val args = Bundle()
        args.putString("CITY", city)
        args.putString("AREA", area)
        args.putString("PINCODE", pincode)
        args.putSerializable("selected_data", HashMap(selectedItems))
        val dialog = MPRemoveWishlistFragment()
        dialog.arguments = args
        dialog.setCallback(this)
        dialog.show(parentFragmentManager, MPRemoveWishlistFragment::class.java.simpleName)
    }

    override fun onWishlistCleared() {
        exitEditMode()
        page = 1
        hasMore = true
        fetchWishlist()
    }

    override fun getWishlistItems(): HashMap<String, MPWishlist> {
        return selectedItems
    }

    /** A tap in edit mode selects the product, a second tap drops it again. */
    override fun addWishlistItem(id: MPWishlist) {
        if (selectedItems.containsKey(id.pid)) {
            selectedItems.remove(id.pid)
        } else {
            selectedItems[id.pid] = id
        }
    }

    /** WishlistAdapter reads 1 as edit mode (rows select) and anything else as browsing. */
    override fun getWishlistCount(): Int {
        return if (editMode) 1 else 0
    }

    override fun retry() {
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            adapter?.isConnected(true)
            adapter?.notifyDataSetChanged()
            fetchWishlist()
        }
    }

    companion object {
        private const val TAG = "MPWishlistFragment"
        private const val REQUEST_TAG = "wishlist"
        private const val PAGE_SIZE = 10

        /** The "fragmenttype" under which DefaultSearchTabActivity shows this screen: its tag. */
        fun getFragmentType(): String {
            return TAG
        }
    }
}
