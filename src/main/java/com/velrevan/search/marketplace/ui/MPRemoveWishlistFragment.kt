/*
 * A confirmation dialog that removes the selected wishlist items with one bulk-delete request.
 * onCreateView builds a repository and passes it to the view model through the factory.
 * onViewCreated then reads the location fields and selected items from the arguments, wires the
 * two buttons and starts observing the view model's wishlist LiveData. A delete click splits the
 * fixed endpoint into a base URL and a parameter map, adds the delete parameters and calls the
 * repository on an IO coroutine. handleWishlistResult reacts to each observed value by hiding the
 * progress dialog and then either showing an error or notifying the callback and closing.
 */
package com.velrevan.search.marketplace.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.HomepageUtils.isNonEmpty
import com.velrevan.search.marketplace.WishlistCallback
import com.velrevan.search.marketplace.model.MPWishlist
import com.velrevan.search.marketplace.model.MPWishlistModel
import com.velrevan.search.marketplace.repository.MarketPlaceApi
import com.velrevan.search.marketplace.repository.MpRepository
import com.velrevan.search.marketplace.repository.RetrofitProvider
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModel
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModelFactory
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import java.net.URLDecoder
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MPRemoveWishlistFragment : DialogFragment() {
    private var rootView: View? = null
    private var deleteButton: TextView? = null
    private var cancelButton: TextView? = null
    private var progressDialog: Dialog? = null

    private var callback: WishlistCallback? = null

    /**
     * These start as empty strings and are replaced only when the matching argument key is
     * present.
     */
    private var city: String? = ""
    private var area: String? = ""
    private var pincode: String? = ""
    /**
     * A comma-separated list of the selected map's keys, built in readArguments and sent as the
     * "pids" parameter.
     */
    private var pids: String? = ""
    private var wishlistUrl: String = ""
    private var selectedWishlist: HashMap<String, MPWishlist> = HashMap()

    lateinit var marketPlaceViewModel: MarketPlaceViewModel

    private lateinit var repository: MpRepository
    /**
     * With SupervisorJob, a failing launch does not cancel the scope, so later delete clicks can
     * still launch requests.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())



    private fun initViews() {
        try {
            deleteButton = rootView!!.findViewById(R.id.btnAdd)
            cancelButton = rootView!!.findViewById(R.id.cancel)

            // The lambdas pass each click to the private handlers, which receive the clicked view
            // but do not use it.
            deleteButton!!.setOnClickListener(View.OnClickListener { view: View -> onDeleteClick(view) })
            cancelButton!!.setOnClickListener(View.OnClickListener { view: View -> onCancelClick(view) })


        } catch (e: Exception) {
        }
    }

    private fun onDeleteClick(view: View) {
        val networkUtil = NetworkUtils.getInstance()
        val isConnectedToInternet = networkUtil.isConnected(VectorApp.getInstance())

        // When offline, only a toast is shown and no progress dialog or request is started.
        if (isConnectedToInternet) {
            if (isNonEmpty(wishlistUrl)) {
                // The progress dialog stays up until handleWishlistResult hides it.
                showProgress()
                val uri = Uri.parse(wishlistUrl)
                val host = uri.host!!
                val scheme = uri.scheme!!

                val query = uri.encodedQuery!!
                val segments = uri.pathSegments

                val queryPairs = LinkedHashMap<String, String>()

                // Rebuild the base URL and move its query parameters into the request map
                val url = StringBuilder()

                url.append(scheme + "://")
                url.append("" + host)

                for (segment in segments) url.append("/$segment")
                url.append("?")
                try {
                    val pairs: Array<String> =
                        query.split("&".toRegex()).toTypedArray()
                    // Each pair is split at its first "=". Keys are trimmed after decoding, while
                    // values are trimmed before decoding. A pair with no "=" makes substring
                    // throw, and the catch then skips the remaining pairs but keeps those already
                    // added.
                    for (pair in pairs) {
                        val idx = pair.indexOf("=")
                        val key = URLDecoder.decode(
                            pair.substring(0, idx), "UTF-8"
                        ).trim { it <= ' ' }
                        val value = URLDecoder.decode(pair.substring(idx + 1).trim { it <= ' ' }, "UTF-8")
                        queryPairs.put(key, value)
                    }
                } catch (ignored: Exception) {
                }

                // These are added after parsing, so they override any parameters of the same name
                // taken from the URL.
                queryPairs.put("searchType", "wishlist")
                queryPairs.put("type", "bulkdelete")

                queryPairs.put("city", city!!)
                queryPairs.put("area", area!!)
                queryPairs.put("pincode", pincode!!)
                queryPairs.put("pids", pids!!)

                if (isNonEmpty(wishlistUrl)) {
                    coroutineScope.launch {
                        // The base URL and the parameter map are passed separately. The coroutine
                        // does not use the result itself.
                        repository.fetchUrl(url.toString(), queryPairs)
                    }
                }
            }
        } else {
            HomepageUtils.showBottomToast(
                activity, VectorApp.getInstance().resources.getString(
                    R.string.no_inter_net
                ))
        }
    }

    private fun onCancelClick(view: View) {
        try {
            dismiss()
        } catch (e: Exception) {
        }
    }


    private fun observeViewModel() {
        try {
            // Because the fragment is the lifecycle owner, values are delivered only while it is
            // at least started.
            marketPlaceViewModel.wishlist.observe(
                this, Observer { response: MPWishlistModel? ->
                    this.handleWishlistResult(
                        response
                    )
                })
        } catch (ignored: Exception) {
        }
    }

    private fun handleWishlistResult(response: MPWishlistModel?) {
        hideProgress()

        // A null error gives the generic message. A null or non-zero code shows the server
        // message, or the generic one if it is empty, and keeps the dialog open. Only code 0
        // counts as success: for example, code 0 with msg "Removed" shows that toast, calls the
        // callback and dismisses.
        if (response?.error != null) {
            if (response.error!!.code == null || response.error!!.code != 0) {
                if (isNonEmpty(response.error!!.msg)) {
                    HomepageUtils.showToastSafely(activity, response.error!!.msg)
                } else {
                    HomepageUtils.showToastSafely(
                        activity,
                        VectorApp.getInstance().resources.getString(R.string.error_msg)
                    )
                }
                return
            }
            if (isNonEmpty(response.error!!.msg)) HomepageUtils.showToastSafely(
                activity, response.error!!.msg
            )
            callback?.onWishlistCleared()
            dismiss()
        } else {
            HomepageUtils.showToastSafely(
                activity,
                VectorApp.getInstance().resources.getString(R.string.error_msg)
            )
        }
    }

    private fun readArguments() {
        try {
            val args = this.arguments
            if (args != null) {
                if (args.containsKey("CITY")) {
                    city = args.getString("CITY")
                }
                if (args.containsKey("AREA")) {
                    area = args.getString("AREA")
                }
                if (args.containsKey("PINCODE")) {
                    pincode = args.getString("PINCODE")
                }
                // The endpoint is fixed and does not depend on any argument.
                wishlistUrl = "https://win.shop.example/01march2023/mpjd.php?"
                if (args.containsKey("selected_data")) {
                    // The cast is unchecked. A value that is not a HashMap throws, and the catch
                    // below leaves pids unchanged.
                    selectedWishlist =
                        args.getSerializable("selected_data") as HashMap<String, MPWishlist>
                    if (selectedWishlist.size > 0) {
                        // Join the selected keys into a comma-separated id list
                        for (value in selectedWishlist.keys) {
                            // Because pids starts empty, the first key is used alone. For keys
                            // "12" and "34" the list becomes "12" and then "12,34", in HashMap
                            // iteration order.
                            var pids1 = value
                            if (isNonEmpty(pids)) pids1 = "$pids,$pids1"
                            pids = pids1
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) progressDialog?.dismiss()
            }

        } catch (ignored: Exception) {
        }
    }

    fun showProgress() {
        try {
            // The dialog is created once and reused. It cannot be cancelled, so only hideProgress
            // closes it while a request is pending.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(
                    this.activity,
                    VectorApp.getInstance().resources.getString(R.string.loading) + " ..."
                )
                progressDialog?.setCancelable(false)
            }

            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) progressDialog!!.show()
            }

        } catch (ignored: Exception) {
        }
    }

    /**
     * This must be called before a successful delete for the caller to be notified. Without it,
     * success only shows a message and dismisses.
     */
    fun setCallback(callback: WishlistCallback) {
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background lets the layout supply the dialog's visible shape.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent)))

        rootView = inflater.inflate(R.layout.mp_clear_wishlist_fragment, container, false)

        // The same repository instance serves both the view model factory and onDeleteClick's
        // direct request.
        val retrofitService = RetrofitProvider().buildRxRetrofit().create(
            MarketPlaceApi::class.java)
        repository = MpRepository(retrofitService)

        val factory =
            MarketPlaceViewModelFactory(repository)
        marketPlaceViewModel = ViewModelProvider(this, factory).get(
            MarketPlaceViewModel::class.java)

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before the buttons are wired, so pids and the location fields are
        // already set before any click can happen.
        readArguments()
        initViews()
        observeViewModel()
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }
}
