/*
 * Shows a list of offers handed in through the fragment arguments and lets the user apply one to
 * the cart. onCreateView reads the offers, store name, supplier id, source page and location from
 * the arguments, builds the referral type and gives the list and this fragment to OfferAdapter.
 * applyOffer sends a cart preference update through JdMartApiManager with this fragment as the
 * ResponseListener. A success for "marketplacedata" then posts an OfferEvent and finishes the host
 * activity, the same path the back button takes. onResume and onDestroy post a visibility event,
 * true and then false, to a HomeActivity or DefaultSearchTabActivity host.
 */
package com.velrevan.search.marketplace

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.adapters.OfferAdapter
import com.velrevan.search.marketplace.model.DatumMP
import com.velrevan.search.marketplace.model.orderDetails.OfferEvent
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.social.events.HomeVisibilityEvent
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils

import kotlin.collections.LinkedHashMap

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MarketplaceOffersFragment() : Fragment(), ResponseListener {
    private var offerAdapter: OfferAdapter? = null
    /**
     * Replaced as a whole by the list stored under "offerdata"; if that key is absent it stays
     * empty and the adapter gets an empty list.
     */
    private var offers = ArrayList<DatumMP>()
    private lateinit var view: View
    private var storeName: String = ""
    /**
     * Stays 0 when "supplierid" is absent; applyOffer sends it as supplier_id only for offers not
     * applied from an item.
     */
    private var supplierId: Int = 0
    private val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    /**
     * Filled from ANDROID_ID in onCreateView and sent as device_id with every applyOffer request.
     */
    private var deviceId = ""
    /**
     * Only a non-blank "from_page" argument overwrites this default, so it is never blank.
     */
    private var fromPage = "others"
    private var referralType = ""
    private var city = ""
    private var area = ""
    private var pincode = ""
    /**
     * Only hides the error overlay once a connection is back; it does not repeat the applyOffer
     * call, so the user must pick the offer again.
     */
    private fun onRetryClick(v: View) {
        val networkUtils = NetworkUtils.getInstance()
        val isNetworkAvailable : Boolean = networkUtils.isConnected(activity)
        if (isNetworkAvailable) {
            view.findViewById<RelativeLayout>(R.id.connection_error_lay).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.connection_error_lay_main).visibility = View.GONE
            view.findViewById<ImageView>(R.id.img_search).visibility = View.GONE
        }
    }
    /**
     * Any exception thrown while posting or finishing is discarded.
     */
    private fun onBackClick(v: View) {
        try {
            closeWithOfferEvent()
        } catch (e: Exception) {
        }
    }
    /**
     * Reached only from applyOffer when there is no connection; it shows both error layouts and
     * wires the retry button to onRetryClick.
     */
    private fun onConnectionError() {
        try {
            view.findViewById<RelativeLayout>(R.id.connection_error_lay_main).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.connection_error_lay).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.img_search).visibility = View.GONE
            val retryButton = view.findViewById<TextView>(R.id.retry)
            retryButton.setOnClickListener { v: View -> onRetryClick(v) }
        } catch (s: java.lang.Exception) {
            s.printStackTrace()
            AppLogger.logVerbose("Exception" + s.message)
        }
    }
    /**
     * Sends a lead with li as its first value, the cart page as source, the location from the
     * arguments and the referral type built in onCreateView.
     */
    fun trackOfferClick(li: String) {
        try {
            val tracker = LeadsTracker.getInstance()
            // The pincode is set on the shared tracker before the call because sendNewLeadsCall
            // takes no pincode argument.
            tracker.setPincode(pincode)
            tracker.sendNewLeadsCall(li, DeepLinkRouter.CART_PAGE, city, area,
                "", "", "", referralType, 0)
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_offer, container, false)
        this.view = view
        // Read once per view creation and kept for all later applyOffer requests.
        deviceId = Settings.Secure.getString(VectorApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
        if (arguments != null) {
            if (arguments!!.containsKey("offerdata")) {
                // The cast is unchecked, so anything stored under "offerdata" is taken to be a
                // list of DatumMP.
                offers = arguments!!.getSerializable("offerdata") as ArrayList<DatumMP>
                JdMartUtils.log("sam here data-- " + offers.size)
            }
            if (arguments!!.containsKey("storename")) {
                storeName = arguments!!.getString("storename").toString()
                JdMartUtils.log("sam here data-- " + offers.size)
            }
            if (arguments!!.containsKey("supplierid")) {
                supplierId = arguments!!.getInt("supplierid")
                JdMartUtils.log("sam here data-- " + offers.size)
            }
            // Blank or whitespace-only values keep the "others" default.
            if (arguments!!.getString("from_page") != null && arguments!!.getString(
                    "from_page"
                )!!.trim().isNotEmpty()
            ) {
                fromPage = arguments!!.getString("from_page")!!
            }
            // Example: fromPage "others" gives the autosuggest type followed by "|others";
            // "google" in any case leaves the base type alone.
            referralType = HomepageUtils.SEARCH_REFERRAL_AUTOSUGGEST_TYPE
            if (fromPage.trim { it <= ' ' }.isNotEmpty() && !"google".equals(fromPage, ignoreCase = true)) {
                referralType = "$referralType|$fromPage"
            }
            // These getString overloads return "" when the key is missing, so the location fields
            // are never null.
            city = arguments!!.getString("CITY", "")
            area = arguments!!.getString("AREA", "")
            pincode = arguments!!.getString("PINCODE", "")
        }
        if (storeName != null)
            // Example: "Big%20Store" becomes the title "Big Store Offers".
            view.findViewById<TextView>(R.id.txt_title).text = "${storeName.replace("%20"," ")} Offers"
        view.findViewById<RecyclerView>(R.id.rec_offer_all).layoutManager = layoutManager
        JdMartUtils.log("sam here data0 " + offers.size)
        // The adapter gets the same list instance read from the arguments plus this fragment.
        offerAdapter = OfferAdapter(activity!!, offers, this)
        view.findViewById<RecyclerView>(R.id.rec_offer_all).adapter = offerAdapter

        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }

        view.findViewById<ImageView>(R.id.img_back).setOnClickListener{ v: View -> onBackClick(v) }
        view.findViewById<ImageView>(R.id.img_search).visibility = View.GONE

        return view
    }

    /**
     * Only the "marketplacedata" type is handled; a null apiType compares as false and is ignored.
     */
    override fun onResponseSuccess(
        jsonObject: JSONObject?,
        apiType: String?,
        queryParams: LinkedHashMap<String, String>?
    ) {
        if (apiType.equals("marketplacedata")) {
            HomepageUtils.showCustomToast(activity, "Offer Applied")
            closeWithOfferEvent()
        }
    }

    /**
     * Failures are ignored, so the list stays open and no message is shown.
     */
    override fun onResponseFailure(apiType: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregisters first, then posts a false visibility event only if the host is still alive and
     * not finishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        try {
            if (activity != null && activity?.isFinishing == false) {
                if (activity is HomeActivity) {
                    EventBus.getDefault().post(HomeVisibilityEvent(false))
                    // The returns make the two host types exclusive, so at most one event is
                    // posted.
                    return
                }
                if (activity is DefaultSearchTabActivity) {
                    EventBus.getDefault().post(DefaultSearchVisibilityEvent(false))
                    return
                }
            }
        } catch (e: Exception) {

        }


    }

    /**
     * Mirror of onDestroy: posts a true visibility event to a live HomeActivity or
     * DefaultSearchTabActivity host.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (activity != null && activity?.isFinishing == false) {
                if (activity is HomeActivity) {
                    EventBus.getDefault().post(HomeVisibilityEvent(true))
                    return
                }
                if (activity is DefaultSearchTabActivity) {
                    EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
                    return
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Example: fromItem true with itemId 42 sends dc_pid=42 and no supplier_id; fromItem false
     * sends supplier_id instead. The response comes back through onResponseSuccess as
     * "marketplacedata".
     */
    fun applyOffer(id: String, fromItem: Boolean, itemId: Int) {
        val networkUtils = NetworkUtils.getInstance()
        val isNetworkAvailable : Boolean = networkUtils.isConnected(VectorApp.getInstance())
        if (isNetworkAvailable) {
            val queryParams = LinkedHashMap<String, String>()
            queryParams["cart_action"] = "preferenceupdt"
            queryParams["device_id"] = deviceId
            if (fromItem) {
                queryParams["dc_pid"] = "$itemId"
            } else {
                queryParams["supplier_id"] = supplierId.toString()
            }
            queryParams["discount_id"] = id
            JdMartApiManager.getInstance().fetchMarketplaceData(queryParams, this, "marketplacedata")
        } else {
            onConnectionError()
        }
    }
    /**
     * The event is posted before the activity finishes, so subscribers receive it even if
     * requireActivity throws because the fragment is detached; that exception is discarded.
     */
    /** The host's back press: leaves the way the back button does. */
    fun goBack() {
        closeWithOfferEvent()
    }

    fun closeWithOfferEvent() {
        try {
            val now = System.currentTimeMillis()
            EventBus.getDefault().post(OfferEvent(true, now))
            requireActivity().finish()
        } catch (e: Exception) {
        }
    }

}
