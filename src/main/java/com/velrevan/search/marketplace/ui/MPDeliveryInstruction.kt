/*
 * Lets the user choose a delivery instruction, an optional additional instruction and an apply-for
 * scope for one address. It saves these to the cart through the marketplace API and returns the
 * choices to the caller. onCreate binds the layout and calls init, which reads the intent extras,
 * wires the click handlers and requests the option lists. The reply reaches onResponseSuccess,
 * which shows the content and lets parseDeliveryOptions fill the three lists and their adapters.
 * Row taps set the instruction, additionalInstruction and applyFor fields, which onSaveClicked
 * posts; a save whose error code is "0" hands them back as the activity result.
 */
package com.velrevan.search.marketplace.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.DeliveryInstructionBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.adapters.DeliveryOptionAdapter2
import com.velrevan.search.marketplace.adapters.DeliveryInstructionAdapter
import com.velrevan.search.marketplace.adapters.DeliveryOptionAdapter
import com.velrevan.search.marketplace.model.DeliveryOption
import com.velrevan.search.marketplace.utils.RecyclerItemClickListener
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import org.json.JSONException
import org.json.JSONObject

// Delivery instruction screen: fetches delivery/additional/apply-for option lists,
// tracks the save event, posts the chosen instruction back to the caller.
class MPDeliveryInstruction : AppCompatActivity(), ResponseListener {
    private var pinCode: String? = null
    private var name: String? = null
    private var mobileNumber: String? = null
    private var address: String? = null
    private var addressType: String? = null
    private var city: String? = null
    private var instruction: String? = null
    private var additionalInstruction: String? = null
    private var applyFor: String? = null
    /**
     * The caller's full address as JSON text. onSaveClicked copies it into the save request,
     * leaving out its "instruction" key.
     */
    private var addressJson: String? = null
    /**
     * Overwritten in init from the "from_page" extra, and then used only to build referralSource.
     */
    private var fromPage: String = "others"
    private var referralSource: String = ""
    /**
     * Never assigned after this, so the tracker always receives an empty string in this slot.
     */
    private var trackingExtra: String = ""
    private lateinit var binding: DeliveryInstructionBinding
    /**
     * These three lists are filled by parseDeliveryOptions, and the row position passed to each
     * click handler is used directly as an index into them.
     */
    private val deliveryOptions = ArrayList<DeliveryOption>()
    private val addInstructionOptions = ArrayList<DeliveryOption>()
    private val addressOptions = ArrayList<DeliveryOption>()
    /**
     * Display text of the chosen delivery option, returned to the caller as the "txt" extra.
     */
    var selectedText: String? = null

    /**
     * Assigned only in parseDeliveryOptions. The click handlers that use them can only fire once
     * rows from that parse exist.
     */
    lateinit var deliveryAdapter: DeliveryInstructionAdapter
    lateinit var deliveryAddAdapter: DeliveryOptionAdapter
    lateinit var deliveryAddressAdapter: DeliveryOptionAdapter2

    /**
     * Leaves through the normal back path, then swaps the exit animation so the screen slides
     * down.
     */
    private fun onBackClicked(view: View) {
        onBackPressed()
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_down)
    }

    /**
     * Builds two JSON payloads, the chosen instructions and the address minus its instruction key,
     * then blocks touches and sends both in one save request.
     */
    private fun onSaveClicked(view: View) {
        val deliveryInstructionObject = JSONObject()
        // A preselected first row the user never tapped leaves the field as "", so its key is
        // taken here. A null field from a missing extra is skipped, because isEmpty() == true is
        // false for null.
        if (instruction?.isEmpty() == true && deliveryOptions[0].isSelected) {
            instruction = deliveryOptions[0].k
            selectedText = deliveryOptions[0].txt
        }
        if (additionalInstruction?.isEmpty() == true && addInstructionOptions[0].isSelected) {
            additionalInstruction = addInstructionOptions[0].k
        }
        if (applyFor?.isEmpty() == true && addressOptions[0].isSelected) {
            applyFor = addressOptions[0].k
        }
        // The event is built from the current key, so an instruction "a" gives "save_a". It is
        // sent before the request, so it fires whatever the save result.
        trackInstruction("save_$instruction")
        try {
            deliveryInstructionObject.put("instruction", instruction)
            deliveryInstructionObject.put("addnl_instruction", additionalInstruction)
            deliveryInstructionObject.put("apply_for", applyFor)
            DebugLog.logInfo(
                "addressDeliveryInstruction Json object -> ",
                deliveryInstructionObject.toString()
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val addressDetailsObject = JSONObject()
        try {
            // Copies every address key except "instruction", since that value travels separately
            // in delivery_instructions. A key that fails to read is logged and skipped, so the
            // remaining keys are still copied.
            if (addressJson != null) {
                val jsonObject = JSONObject(addressJson!!)
                val keysItr: Iterator<String> = jsonObject.keys()
                while (keysItr.hasNext()) {
                    val key = keysItr.next()
                    DebugLog.logInfo("Address_key", key)
                    var value: Any? = null

                    try {
                        value = jsonObject[key]
                        DebugLog.logInfo("Address_value", value.toString())
                        if (key != "instruction") addressDetailsObject.put(key, value)

                    } catch (e: JSONException) {
                        DebugLog.logInfo(
                            "Delivery Instruction -> Address",
                            e.printStackTrace().toString()
                        )
                    }
                }
            }
            DebugLog.logInfo("addressDetails Json object -> ", addressDetailsObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Touches stay blocked until hideProgress runs when the save reply arrives.
        showProgress()
        saveDeliveryInstruction(deliveryInstructionObject, addressDetailsObject)
    }

    /**
     * Single choice. Every row loses its first-time flag and only the tapped row stays selected.
     * With three options, tapping position 1 selects only row 1 and sets instruction to its key. A
     * position outside the list leaves instruction as "".
     */
    private fun onDeliveryOptionSelected(view: View, position: Int) {
        instruction = ""
        for (i in deliveryOptions.indices) {
            deliveryOptions[i].isFirstTime = false
            if (i != position) {
                deliveryOptions[i].isSelected = false
                continue
            }
            instruction = deliveryOptions[i].k
            selectedText = deliveryOptions[i].txt
            deliveryOptions[i].isSelected = true
        }
        deliveryAdapter.updateItems(deliveryOptions, instruction)
    }

    private fun onAddInstructionSelected(view: View, position: Int) {
        additionalInstruction = ""
        for (i in addInstructionOptions.indices) {
            if (i != position) {
                addInstructionOptions[i].isSelected = false
                continue
            }
            if (addInstructionOptions[i].isSelected) {
                additionalInstruction = ""
                addInstructionOptions[i].isSelected = false
            } else {
                additionalInstruction = addInstructionOptions[i].k
                addInstructionOptions[i].isSelected = true
            }
        }
        // The adapter gets the updated list and the resulting value so it can redraw the rows.
        deliveryAddAdapter.updateItems(addInstructionOptions, additionalInstruction)
    }

    /**
     * Same single-choice rule as the delivery options, but without touching the first-time flag.
     */
    private fun onAddressOptionSelected(view: View, position: Int) {
        applyFor = ""
        for (i in addressOptions.indices) {
            if (i != position) {
                addressOptions[i].isSelected = false
                continue
            }
            applyFor = addressOptions[i].k
            addressOptions[i].isSelected = true
        }
        deliveryAddressAdapter.updateItems(addressOptions, applyFor)
    }

    private fun init() {
        loadDeliveryOptions()
        pinCode = intent.getStringExtra("pinCode")
        name = intent.getStringExtra("name")
        mobileNumber = intent.getStringExtra("mobileNumber")
        address = intent.getStringExtra("address")
        addressType = intent.getStringExtra("addressType")
        city = intent.getStringExtra("city")
        // The same extra keys, "instruction", "addInstruction" and "all", are written back in the
        // result intent, so a caller can reopen the screen with the values it got.
        instruction = intent.getStringExtra("instruction")
        additionalInstruction = intent.getStringExtra("addInstruction")
        applyFor = intent.getStringExtra("all")
        addressJson = intent.getStringExtra("addressJsonObject")
        fromPage = intent.getStringExtra("from_page") ?: ""
        // Save the source to tracking the reference
        referralSource = HomepageUtils.SEARCH_REFERRAL_AUTOSUGGEST_TYPE
        val isNotEmpty = fromPage.trim { it <= ' ' }.isNotEmpty()
        if (isNotEmpty) {
            if (!"google".equals(fromPage, ignoreCase = true)) {
                referralSource += "|$fromPage"
            }
        }
        binding.deliveryAtText.text = resources.getString(R.string.string_delivery_at) + " " + addressType
        binding.addressText.text = "$name $mobileNumber $address"
        binding.toolbar.actionIcon.visibility = View.GONE
        binding.toolbar.titleText.text = resources.getString(R.string.str_delivery_instruction)
        binding.toolbar.backButton.setOnClickListener { view: View -> this.onBackClicked(view) }
        binding.saveButton.setOnClickListener { view: View -> this.onSaveClicked(view) }
        // Each list reports taps through RecyclerItemClickListener with the row position, which
        // the handlers use as an index into their option list.
        binding.deliveryOptionList.addOnItemTouchListener(
            RecyclerItemClickListener(this) { view: View, position: Int ->
                this.onDeliveryOptionSelected(view, position)
            }
        )
        binding.additionalInstructionList.addOnItemTouchListener(
            RecyclerItemClickListener(this) { view: View, position: Int ->
                this.onAddInstructionSelected(view, position)
            }
        )
        binding.applyForList.addOnItemTouchListener(
            RecyclerItemClickListener(this) { view: View, position: Int ->
                this.onAddressOptionSelected(view, position)
            }
        )
    }

    /**
     * Swaps the loading shimmer for the error layout and arms its retry button. Any failure here
     * is only logged.
     */
    private fun showRetryState() {
        try {
            binding.noInternetContainer.visibility = View.VISIBLE
            binding.networkErrorLayout.errorContainer.visibility = View.VISIBLE
            binding.shimmerLayout.visibility = View.GONE
            binding.networkErrorLayout.retryButton.setOnClickListener { view: View -> onRetryClicked(view) }
        } catch (e: Exception) {
            DebugLog.logVerbose("Exception" + e.printStackTrace())
        }
    }

    /**
     * If the device is still offline nothing changes, and the error layout stays visible for
     * another try.
     */
    private fun onRetryClicked(view: View) {
        if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
            binding.networkErrorLayout.errorContainer.visibility = View.GONE
            binding.noInternetContainer.visibility = View.GONE
            showShimmer()
            loadDeliveryOptions()
        }
    }

    /**
     * The request tag "marketplaceDeliveryInstruction" is what onResponseSuccess uses to route the
     * reply here. With no network the retry layout is shown instead.
     */
    private fun loadDeliveryOptions() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            showShimmer()

            val map = LinkedHashMap<String, String>()
            map["cart_action"] = "doptions"

            JdMartApiManager.getInstance()
                .fetchMarketplaceData(map, this, "marketplaceDeliveryInstruction")
        } else {
            showRetryState()
        }
    }

    /**
     * The reply is expected to hold "results" with three arrays: delivery_options,
     * additional_instructions and apply_for. Without "results" the lists stay empty even though
     * showContent has already made the content visible.
     */
    private fun parseDeliveryOptions(jsonObject: JSONObject) {
        if (jsonObject.has("results")) {
            val resultObj = jsonObject.getJSONObject("results")
            val jsonArray = resultObj.getJSONArray("delivery_options")
            for (i in 0 until jsonArray.length()) {
                val optionObj = jsonArray.getJSONObject(i)
                val value = optionObj.optString("k", "")
                val hint = optionObj.optString("h", "")
                val selectedTxt = optionObj.optString("txt", "")
                val txt = optionObj.optString("d", "")
                // Constructor order is display text from "d", hint from "h", key from "k", then
                // the selected text from "txt".
                val deliveryOptionObj = DeliveryOption(txt, hint, value, selectedTxt)
                deliveryOptions.add(deliveryOptionObj)
            }
            // The current value from the intent is passed in, presumably so the adapter can mark
            // the incoming choice; the same is done for the other two lists.
            deliveryAdapter = DeliveryInstructionAdapter(deliveryOptions, this, instruction)
            val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
            val recyclerView = binding.deliveryOptionList
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = deliveryAdapter

            val addJsonArray = resultObj.getJSONArray("additional_instructions")
            for (i in 0 until addJsonArray.length()) {
                val optionObj = addJsonArray.getJSONObject(i)
                val value = optionObj.optString("k", "")
                val hint = optionObj.optString("h", "")
                val txt = optionObj.optString("d", "")
                val selectedTxt = optionObj.optString("txt", "")

                val deliveryAddObj = DeliveryOption(txt, hint, value, selectedTxt)
                addInstructionOptions.add(deliveryAddObj)
            }

            deliveryAddAdapter =
                DeliveryOptionAdapter(addInstructionOptions, this, additionalInstruction)
            val mLayoutManager1: RecyclerView.LayoutManager = LinearLayoutManager(this)
            val recyclerView1: RecyclerView = binding.additionalInstructionList
            recyclerView1.layoutManager = mLayoutManager1
            recyclerView1.adapter = deliveryAddAdapter

            val applyForArray = resultObj.getJSONArray("apply_for")
            for (i in 0 until applyForArray.length()) {
                val optionObj = applyForArray.getJSONObject(i)
                val value = optionObj.optString("k", "")
                val hint = optionObj.optString("h", "")
                val txt = optionObj.optString("d", "")
                val selectedTxt = optionObj.optString("txt", "")

                val deliveryAddObj = DeliveryOption(txt, hint, value, selectedTxt)
                addressOptions.add(deliveryAddObj)
            }

            deliveryAddressAdapter = DeliveryOptionAdapter2(addressOptions, this, applyFor)
            val mLayoutManager2: RecyclerView.LayoutManager = LinearLayoutManager(this)
            val recyclerView2: RecyclerView = binding.applyForList
            recyclerView2.layoutManager = mLayoutManager2
            recyclerView2.adapter = deliveryAddressAdapter
        }
    }

    /**
     * Sends the fixed cart-save parameters along with the device's ANDROID_ID and both payloads as
     * JSON strings. The "marketplaceUpdateCartSummary" tag routes the reply to the result branch
     * of onResponseSuccess.
     */
    private fun saveDeliveryInstruction(
        deliveryInstructionObject: JSONObject,
        addressDetailsObject: JSONObject
    ) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            DebugLog.logInfo("address object", addressDetailsObject.toString())

            val map = LinkedHashMap<String, String>()
            map["vertical"] = "marketplace"
            map["cart_action"] = "save"
            map["type"] = "cart"
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            map["device_id"] = deviceId
            map["delivery_instructions"] = deliveryInstructionObject.toString()
            map["delivery_addrdetail"] = addressDetailsObject.toString()
            map["gst_no"] = ""
            map["biz_name"] = ""
            map["return_mode"] = "cart"

            JdMartApiManager.getInstance()
                .fetchMarketplacePage(map, this, "marketplaceUpdateCartSummary")
        } else {
            // Only a toast is shown here, and no request is sent.
            HomepageUtils.showToastSafely(this, resources.getString(R.string.noInternet))
        }
    }

    /**
     * Undoes showProgress by hiding the overlay and clearing the not-touchable flag it set on the
     * window.
     */
    private fun hideProgress() {
        binding.progressLayout.visibility = View.GONE
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * The inverse of showShimmer: content visible and the shimmer stopped and hidden.
     */
    fun showContent() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.shimmerLayout.visibility = View.GONE
        binding.shimmerLayout.stopShimmer()
    }

    /**
     * Sends one leads event tagged with pin code, city and referral source. Any exception is
     * logged and swallowed, so tracking never interrupts the save.
     */
    fun trackInstruction(eventName: String) {
        try {
            val leadsTracker = LeadsTracker.getInstance()
            leadsTracker.setPincode(pinCode)
            leadsTracker.sendNewLeadsCall(
                eventName,
                DeepLinkRouter.summaryTag,
                city,
                "",
                trackingExtra,
                "",
                "",
                referralSource,
                0
            )
            DebugLog.logInfo(
                "data",
                eventName + DeepLinkRouter.summaryTag + city + trackingExtra + referralSource
            )
        } catch (e: Exception) {
            DebugLog.logPair("Exception", e.printStackTrace().toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before init, because init writes to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.delivery_instruction)
        supportActionBar?.hide()
        HomepageUtils.setLightStatusBar(this)
        init()
    }

    /**
     * Failures are logged; a failed save clears the progress overlay and a failed load shows the
     * retry layout.
     */
    override fun onResponseFailure(requestTag: String?) {
        DebugLog.logInfo("delivery instruction failure -> ", requestTag.toString())
        if ("marketplaceUpdateCartSummary".equals(requestTag, ignoreCase = true)) {
            hideProgress()
        } else if ("marketplaceDeliveryInstruction".equals(requestTag, ignoreCase = true)) {
            showRetryState()
        }
    }

    override fun onResponseSuccess(
        jsonObject: JSONObject?,
        requestTag: String?,
        callMap: java.util.LinkedHashMap<String, String>?
    ) {
        // The save reply counts as success only when error.code equals "0". Otherwise error.msg is
        // shown as a toast and the screen stays open.
        if ("marketplaceUpdateCartSummary".equals(requestTag, ignoreCase = true)) {
            hideProgress()
            DebugLog.logInfo("delivery instruction data -> ", jsonObject.toString())
            val errorObject = jsonObject?.getJSONObject("error")
            val error: String? = errorObject?.getString("code")

            if ("0" == error) {
                // RESULT_OK carries the final choices, including a first-row default filled in by
                // onSaveClicked.
                val returnIntent = Intent()
                returnIntent.putExtra("instruction", instruction)
                returnIntent.putExtra("addInstruction", additionalInstruction)
                returnIntent.putExtra("all", applyFor)
                returnIntent.putExtra("txt", selectedText)
                setResult(RESULT_OK, returnIntent)
                finish()
            } else {
                val jsonObject1 = jsonObject?.getJSONObject("error")
                var message: String? = null

                if (jsonObject1 != null) {
                    message = jsonObject1.getString("msg")
                }
                HomepageUtils.showToastSafely(this, message)
            }
        } else if ("marketplaceDeliveryInstruction".equals(
                requestTag,
                ignoreCase = true
            )
        ) {
            DebugLog.logInfo("delivery instruction data -> ", jsonObject.toString())
            if (jsonObject != null) {
                // Content is shown before parsing, so the lists appear as soon as their adapters
                // are attached.
                showContent()
                parseDeliveryOptions(jsonObject)
            }
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE stops every tap on the window, which prevents duplicate saves while the
     * request is in flight.
     */
    fun showProgress() {
        binding.progressLayout.visibility = View.VISIBLE
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun showShimmer() {
        binding.contentLayout.visibility = View.GONE
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }
}
