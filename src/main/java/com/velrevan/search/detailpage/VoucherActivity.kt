/*
 * Shows the vouchers on offer for one listing, lets the user hold exactly one offer in a cart and
 * change its quantity, then opens a payment page. Every network call goes through ResultPageApi
 * with this activity as the ResponseListener. Each request carries one of the tag strings, and
 * onResponseSuccess routes the reply by that tag. The offers list and selectedPosition are shared
 * state: offers is replaced when the voucher list arrives, and selectedPosition records which
 * offer holds items. Local cart counts change only after the server reports success. The visible
 * progress bar also acts as a lock against overlapping cart requests.
 */
package com.velrevan.search.detailpage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.VoucherBinding
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.detailpage.detailsbean.VoucherData
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.menu.NotificationFragment
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.InternalWebview
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

class VoucherActivity : AppCompatActivity(), ResponseListener, VoucherAdapter2.VoucherActionListener {
    private lateinit var binding: VoucherBinding
    /**
     * Request tags compared by equality in onResponseSuccess; only voucherTag loads offers, and
     * every other tag is passed to handleCartResponse.
     */
    private val voucherTag = "VoucherData"
    private val addToCartTag = "AddToCartPlus"
    private val removeFromCartTag = "AddToCartMinus"
    private val proceedToBuyTag = "ProceedToBuy"
    /**
     * Request code for the login started from the notification icon; onActivityResult opens
     * notifications when a login with this code completes.
     */
    private val loginRequestCode = 100
    /**
     * Stays empty until the voucher response arrives; the cart handlers index into it with adapter
     * positions.
     */
    private var offers: List<DetailsVendorOfferData> = ArrayList()
    /**
     * Index of the offer currently in the cart, or -1 when the cart is empty. It is set on a
     * successful add and reset by updateCartSummary when the summary is hidden.
     */
    private var selectedPosition = -1

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    private fun onPayNowClick(view: View) {
        proceedToPay()
    }

    /**
     * Sends the selected offer with its current cart count as both quantity and buy_for. If
     * nothing is selected, indexing at -1 throws, and the catch hides the progress bar again.
     */
    private fun proceedToPay() {
        AnalyticsTracker.getInstance().trackEvent("dtlpg", "gc_paynow")

        // Shown before the request and hidden by onResponseSuccess or onResponseFailure; while it
        // is visible, onCartCountChanged ignores taps.
        binding.progressBar.visibility = View.VISIBLE

        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                val params = LinkedHashMap<String, String?>()
                params["amount"] = offers[selectedPosition].amount
                params["product_price"] = offers[selectedPosition].product_price
                params["discount"] = offers[selectedPosition].discount
                params["prod_id"] = offers[selectedPosition].offerid
                params["quantity"] = offers[selectedPosition].cartCount.toString()
                params["buy_for"] = offers[selectedPosition].cartCount.toString()

                params["actionname"] = "proceedToPay"
                params["docid"] = intent.getStringExtra("docId");
                params["docid_city"] = intent.getStringExtra("compcity");

                // hotcatid is sent only when the extra exists, so the key is absent rather than
                // null.
                if(intent.getStringExtra("hotcatid")!=null)
                {
                    params["hotcatid"] = intent.getStringExtra("hotcatid");
                }

                // The reply comes back to onResponseSuccess under proceedToBuyTag; the position
                // argument 0 is not used for this tag.
                ResultPageApi.getInstance().fetchReviews(
                    HomepageUtils.buildApiClientMarch2023(),
                    params,
                    this,
                    proceedToBuyTag,
                    0
                )
            } else {
                onNoInternet()
            }
        } catch (e: Exception) {
            binding.progressBar.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Reads the unread count from preferences under a key built from NEW_NOTIFICATION_COUNT and
     * the running country, which defaults to "in". A stored value that is not numeric makes toInt
     * throw before the click listener is attached, so the icon then gets no listener.
     */
    private fun setupNotificationBadge() {
        try {
            val countryCode = PrefUtil.getStrPref(
                VectorApp.getInstance(),
                "jd_running_country",
                "in"
            )
            val newNotificationCount = PrefUtil.getStrPref(
                VectorApp.getInstance(),
                HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode),
                "0"
            )

            // Examples: a stored "150" shows "99+", "7" shows "7", and "0" or a negative value
            // hides the badge.
            if (newNotificationCount.toInt() > 99) {
                binding.notificationBadge.text = "99+"
                binding.notificationBadge.visibility = View.VISIBLE
            } else {
                if (PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode),
                        "0"
                    ).toInt() > 0
                ) {
                    binding.notificationBadge.text = PrefUtil.getStrPref(
                        VectorApp.getInstance(),
                        HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode),
                        "0"
                    )
                    binding.notificationBadge.visibility = View.VISIBLE
                } else {
                    binding.notificationBadge.visibility = View.GONE
                }
            }

            binding.notificationIcon.setOnClickListener { onNotificationClick(it) }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Logged-in users go straight to notifications. Others are sent to login with a
     * VERIFICATIONOBJ whose calledFrom is notifications, and onActivityResult finishes the job on
     * return.
     */
    private fun onNotificationClick(view: View) {
        if (HomepageUtils.isLoggedIn()) {
            binding.notificationBadge.visibility = View.GONE
            val bundle = Bundle()
            VectorApp.getInstance().openFragmentScreen(
                this,
                NotificationFragment(),
                bundle,
                "notification",
                JSONObject()
            )
        } else {
            val loginIntent = Intent(this, LoginActivity::class.java)
            val jsonObject = JSONObject()
            try {
                jsonObject.put("calledFrom", "notifications")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            loginIntent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
            startActivityForResult(loginIntent, loginRequestCode)
        }
    }

    /**
     * The summary is shown only when results exist and payable_amount is not the string "0". For
     * example, "499" with quantity "2" fills both texts through string resources. A "0" amount, or
     * a missing key that throws, hides both layouts and clears selectedPosition, so another offer
     * can be added.
     */
    private fun updateCartSummary(results: JSONObject?) {
        try {
            if (results != null && results.getString("payable_amount") != "0") {
                binding.payableAmountText.text = getString(
                    R.string.place_holder_rupees,
                    results.getString("payable_amount")
                )

                binding.quantityText.text = getString(
                    R.string.item_count,
                    results.getString("quantity")
                )

                binding.jdCashText.text = getString(
                    R.string.place_holder_rupees,
                    results.getString("jdcash_cash")
                )

                binding.cartSummaryLayout.visibility = View.VISIBLE
                binding.cartFooterLayout.visibility = View.VISIBLE
            } else {
                binding.cartSummaryLayout.visibility = View.GONE
                binding.cartFooterLayout.visibility = View.GONE
                selectedPosition = -1
            }
        } catch (e: Exception) {
            binding.cartSummaryLayout.visibility = View.GONE
            binding.cartFooterLayout.visibility = View.GONE
            selectedPosition = -1
            e.printStackTrace()
        }
    }

    /**
     * When the activity is opened with isCartAdd true, it adds one unit of the first offer whose
     * parent_id equals the parentId extra, using the same path as a tap. It runs after the
     * progress bar is hidden, so the busy guard does not block it.
     */
    private fun preselectCartItem() {
        try {
            val payloadData = intent.getBooleanExtra("isCartAdd", false)
            if (payloadData) {
                val payloadParentId = intent.getStringExtra("parentId")
                val matchingOffer = offers.find { it.parent_id == payloadParentId }
                if (matchingOffer != null) {
                    onCartCountChanged(offers.indexOf(matchingOffer), true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the voucher list for the listing. offerid narrows it only when voucherId is
     * non-empty, and enc is always "1".
     */
    private fun loadVoucherOffers() {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                binding.progressBar.visibility = View.VISIBLE
                val params = LinkedHashMap<String, String?>()
                params["docid"] = intent.getStringExtra("docId")

                val voucherId = intent.getStringExtra("voucherId")
                if (!voucherId.isNullOrEmpty()) {
                    params["offerid"] = intent.getStringExtra("voucherId");
                }
                params["searchReferrer"] = intent.getStringExtra("searchReferrer")
                params["enc"] = "1"
                params["docid"] = intent.getStringExtra("docId");
                params["docid_city"] = intent.getStringExtra("compcity");
                if(intent.getStringExtra("hotcatid")!=null)
                {
                    params["hotcatid"] = intent.getStringExtra("hotcatid");
                }

                // The reply reaches onResponseSuccess under voucherTag, which fills offers and the
                // adapter.
                ResultPageApi.getInstance().fetchOffers(
                    HomepageUtils.buildApiClientMarch2023(),
                    params,
                    this,
                    voucherTag,
                    0
                )
            } else {
                onNoInternet()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the adapter for plus and minus taps, by preselectCartItem and by onActivityResult.
     * It asks the server to validate a quantity one above or below the current count. For example,
     * count 2 with a decrement sends quantity "1". The local count is changed only in
     * handleCartResponse.
     */
    override fun onCartCountChanged(position: Int, isIncrement: Boolean) {
        try {
            // A visible progress bar means a request is in flight; dropping the tap keeps two
            // count changes from racing.
            if (binding.progressBar.visibility == View.VISIBLE) {
                return
            }

            // Only one offer may be in the cart at a time
            if (selectedPosition != -1 && selectedPosition != position && isIncrement) {
                HomepageUtils.showToastWithYOffset(
                    VectorApp.getInstance(),
                    getString(R.string.other_combo_added),
                    (binding.cartSummaryLayout.height + 50))
                return
            }

            binding.progressBar.visibility = View.VISIBLE
            if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                val finalQuantity =
                    if (isIncrement) offers[position].cartCount + 1 else offers[position].cartCount - 1

                val params = LinkedHashMap<String, String?>()
                params["amount"] = offers[position].amount
                params["product_price"] = offers[position].product_price
                params["discount"] = offers[position].discount
                params["prod_id"] = offers[position].offerid
                params["quantity"] = finalQuantity.toString()
                params["actionname"] = "productValidation"
                params["docid"] = intent.getStringExtra("docId");
                params["docid_city"] = intent.getStringExtra("compcity");

                if(intent.getStringExtra("hotcatid")!=null)
                {
                    params["hotcatid"] = intent.getStringExtra("hotcatid");
                }

                // The position travels with the request, so the handler knows which offer to
                // update.
                if (isIncrement) {
                    ResultPageApi.getInstance().fetchReviews(
                        HomepageUtils.buildApiClientMarch2023(),
                        params,
                        this,
                        addToCartTag,
                        position
                    )
                } else {
                    ResultPageApi.getInstance().fetchReviews(
                        HomepageUtils.buildApiClientMarch2023(),
                        params,
                        this,
                        removeFromCartTag,
                        position
                    )
                }
            } else {
                onNoInternet()
            }
        } catch (e: Exception) {
            binding.progressBar.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Acts only on result code 7 with a logged-in user. Request 994 carries a VERIFICATIONOBJ
     * holding the position to add after login, and loginRequestCode resumes opening notifications.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 7) {
            if (HomepageUtils.isLoggedIn()) {
                if (requestCode == 994) {
                    try {
                        // Missing data or a missing extra throws through the non-null assertions;
                        // the error is caught and logged, and nothing is added.
                        val dataObj = JSONObject(data!!.getStringExtra("VERIFICATIONOBJ")!!)
                        onCartCountChanged(dataObj.getInt("position"), true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (requestCode == loginRequestCode) {
                    binding.notificationBadge.visibility = View.GONE
                    val bundle = Bundle()
                    VectorApp.getInstance().openFragmentScreen(
                        this,
                        NotificationFragment(),
                        bundle,
                        "notification",
                        JSONObject()
                    )
                }
            }
        }
    }

    /**
     * Applies a slide-out transition after finishing; any failure there is ignored.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        try {
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voucher)
        supportActionBar?.hide()
        HomepageUtils.setLightStatusBar(this)

        binding.companyNameText.text = intent.getStringExtra("compname")
        binding.backButton.setOnClickListener { onBackButtonClick(it) }
        binding.payNowButton.setOnClickListener { onPayNowClick(it) }

        // Voucher loading starts before the badge setup; the pay and back buttons are wired before
        // any offers exist.
        loadVoucherOffers()
        setupNotificationBadge()
    }

    /**
     * A failed request only releases the progress bar; counts and selection stay as they were.
     */
    override fun onResponseFailure(requestTag: String?) {
        binding.progressBar.visibility = View.GONE
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, position: Int) {
        binding.progressBar.visibility = View.GONE

        if (requestTag != voucherTag) {
            handleCartResponse(json, requestTag, position)
            return
        }

        try {
            if (json != null) {
                // Gson parsing runs only when the results array is non-empty, so an empty reply
                // keeps the previous offers and adapter. Parse errors, and a missing voucherHeader
                // extra hit by the non-null assertion, are swallowed silently.
                val resultsJson = json.optJSONArray("results")
                if (resultsJson != null && resultsJson.length() > 0) {
                    val response = VectorApp.getInstance().formParams
                        .fromJson(
                            json.toString(),
                            VoucherData::class.java
                        )
                    // The new list replaces offers; selectedPosition is not reset here.
                    offers = response.results

                    binding.offersRecyclerView.adapter =
                        VoucherAdapter(offers, this, intent.getStringExtra("voucherHeader")!!, this)

                    preselectCartItem()
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Copies a server-confirmed cart change onto the local counts, redraws the affected rows and
     * refreshes the summary from the results object.
     */
    private fun handleCartResponse(json: JSONObject?, requestTag: String?, position: Int) {
        try {
            if (requestTag == addToCartTag) {
                if (json != null && json.optBoolean("success")) {
                    // If a different offer was selected, its count is zeroed and its row redrawn
                    // before the new offer takes the selection.
                    if (selectedPosition != -1 && selectedPosition != position) {
                        offers[selectedPosition].cartCount = 0
                        (binding.offersRecyclerView.adapter as VoucherAdapter).refreshItem(
                            selectedPosition
                        )
                    }

                    selectedPosition = position
                    // The count rises by exactly one, whatever quantity the server returns; the
                    // summary texts come from the server instead.
                    offers[position].cartCount = offers[position].cartCount + 1
                    (binding.offersRecyclerView.adapter as VoucherAdapter).refreshItem(position)

                    updateCartSummary(json.optJSONObject("results"))
                } else if (json != null) {
                    // A failed reply shows its message as a toast; an empty or absent message
                    // shows nothing.
                    val errorMessage = json.optString("message")
                    if (errorMessage.isNotEmpty()) {
                        HomepageUtils.showToastWithYOffset(this, errorMessage,
                            (binding.cartSummaryLayout.height + 50))
                    }
                }
            } else if (requestTag == removeFromCartTag) {
                if (json != null && json.optBoolean("success")) {
                    // Decrementing to zero leaves selectedPosition set until updateCartSummary
                    // receives a payable_amount of "0".
                    offers[position].cartCount = offers[position].cartCount - 1
                    (binding.offersRecyclerView.adapter as VoucherAdapter).refreshItem(position)

                    updateCartSummary(json.optJSONObject("results"))
                } else if (json != null) {
                    val errorMessage = json.optString("message")
                    if (errorMessage.isNotEmpty()) {
                        HomepageUtils.showToastWithYOffset(this, errorMessage,
                            (binding.cartSummaryLayout.height + 50))
                    }
                }
            } else if (requestTag == proceedToBuyTag) {
                // Builds the payment page URL from the server url plus fixed flags, the two page
                // titles encoded with Uri.encode, the current time and jorder_id.
                // HomepageUtils.addJdliteAndVersion is then applied to the result.
                if (json != null && json.optBoolean("success") && json.optJSONObject("results") != null) {
                    val results = json.optJSONObject("results")!!
                    var url = results.optString("url", "");
                    url = url+"?&hide_header=1&backcall=1"

                    url = url + "&pnm=" + Uri.encode("Payment Options");
                    url = url + "&cnm=" + Uri.encode("Order Confirmation");
                    url = url + "&timestamp=" + System.currentTimeMillis();
                    url = url + "&id=" + results.optString("jorder_id");
                    url = HomepageUtils.addJdliteAndVersion(url, this@VoucherActivity);
                    val intent = Intent(
                        this@VoucherActivity,
                        InternalWebview::class.java
                    )

                    // originalUrl keeps the server url with the flag markers and every '?' and '&'
                    // removed. For example, "a/pay" becomes "a/pay?&hide_header=1&backcall=1" and
                    // ends as "a/paybackcall=1".
                    var originalUrl: String = results.optString("url", "") + "?&hide_header=1&backcall=1"
                    originalUrl=originalUrl.replace("&hide_header=1","");
                    originalUrl=originalUrl.replace("?&hide_header=1","");
                    originalUrl=originalUrl.replace("?","");
                    originalUrl=originalUrl.replace("&","");
                    val t="originalUrl:"+originalUrl;
                    val u="url:"+url;
                    intent.putExtra("originalUrl", originalUrl)
                    intent.putExtra("url", url)
                    intent.putExtra("header", "Justdial")
                    startActivity(intent)
                } else if (json != null) {
                    val errorMessage = json.optString("message")
                    if (errorMessage.isNotEmpty()) {
                        HomepageUtils.showToastWithYOffset(this, errorMessage,
                            (binding.cartSummaryLayout.height + 50))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called in place of each request when no network is available; it only releases the progress
     * bar, so nothing is shown to the user.
     */
    private fun onNoInternet() {
        binding.progressBar.visibility = View.GONE
    }
}
