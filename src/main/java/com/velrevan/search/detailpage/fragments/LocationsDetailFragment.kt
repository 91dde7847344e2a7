/*
 * Shows a list of a business's locations in a RecyclerView. onCreateView inflates the layout, and
 * readArguments reads the request path and tracking values from the fragment arguments, starting a
 * fetch when a path is present. The fetch goes through ResultPageApi with this fragment as
 * ResponseListener and is tagged "locations_detail". onResponseSuccess resets the loading, empty
 * and error views and passes tagged responses to parseLocations. parseLocations builds Location
 * objects from the JSON, attachContacts fills in each one's phone entries, and the adapter then
 * receives the finished list. Every show/hide helper touches the binding, so none of them may run
 * before onCreateView assigns it.
 */
package com.velrevan.search.detailpage.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.databinding.ResultsListBinding
import com.velrevan.search.detailpage.adapters.LocationAdapter
import com.velrevan.search.detailpage.detailsbean.locationsDetail.BdParams
import com.velrevan.search.detailpage.detailsbean.locationsDetail.Location
import com.velrevan.search.detailpage.detailsbean.locationsDetail.LocationsDetailMain
import com.velrevan.search.detailpage.model.VerticalData
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ActionInfo
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class LocationsDetailFragment : Fragment(), ResponseListener {
    /**
     * Assigned in onCreateView; because it is lateinit, any helper called before that throws.
     */
    lateinit var mBinding: ResultsListBinding

    /**
     * Created in setupRecyclerView from dataSource and searchReferral, so those must be read from
     * the arguments first; parseLocations checks isInitialized before using it.
     */
    private lateinit var locationsDetailAdapter: LocationAdapter

    /**
     * Kept after the first fetch so the retry button can request the same path again; it stays
     * null if the argument holds null, and then nothing is fetched.
     */
    private var path: String? = ""
    /**
     * These default to empty strings and are only overwritten when the matching argument key
     * exists; getString(...).toString() turns a stored null into the text "null".
     */
    private var searchId = ""
    private var searchReferral = ""
    private var dataSource = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.results_list, container, false)
        // Runs after the binding exists because it may start a fetch that immediately shows the
        // shimmer through mBinding.
        readArguments()
        return mBinding.root
    }

    private fun readArguments() {
        try {
            if (arguments != null) {
                if (requireArguments().containsKey("path")) {
                    path = requireArguments().getString("path")

                    // The fetch starts here, before setupRecyclerView runs at the end; a response
                    // handled before the adapter exists is dropped by the guard in parseLocations.
                    if (path != null) {
                        fetchLocations(path!!)
                    }
                }
                val docid: String = requireArguments().getString("docid").toString()
                if (requireArguments().containsKey("search_id")) {
                    searchId = requireArguments().getString("search_id").toString()
                }
                JdMartUtils.log("searchid=>$searchId")

                if (requireArguments().containsKey("search_referral")) {
                    searchReferral = requireArguments().getString("search_referral").toString()
                }

                if (requireArguments().containsKey("ds")) {
                    dataSource = requireArguments().getString("ds").toString()
                }
                if (requireArguments().containsKey("CITY")) {
                    val city: String = requireArguments().getString("CITY").toString()
                }
                if (requireArguments().containsKey("AREA")) {
                    val area: String = requireArguments().getString("AREA").toString()

                }
            }
            // Placed after all argument reads so the adapter is built with the final dataSource
            // and searchReferral values.
            setupRecyclerView()
            // Retry clears the error and empty layouts first, then repeats the request for the
            // stored path; with no path it only hides them.
            mBinding.connectionError.retryButton.setOnClickListener(View.OnClickListener { view: View? ->
                hideError()
                hideNoData()
                path?.let { fetchLocations(it) }
            })
        } catch (e: Exception) {
        }
    }

    private fun setupRecyclerView() {
        try {
            mBinding.resultsList.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,
                false)
            locationsDetailAdapter = LocationAdapter(requireActivity(), dataSource, searchReferral)
            mBinding.resultsList.adapter = locationsDetailAdapter
        } catch (e: Exception) {
        }
    }

    private fun parseLocations(response: JSONObject?) {
        try {
            // A null response, or one without a JSONArray under "locations", shows the empty
            // layout; for example {"locations": {}} fails the is JSONArray check.
            if (response == null) {
                showNoData()
                return
            }

            val isLocationAvailable = response.has("locations") && response["locations"] != null && response["locations"] is JSONArray
            if (isLocationAvailable.not()) {
                showNoData()
                return
            }

            val locationArr = response.optJSONArray("locations")
            // An empty array shows the empty layout, since onResponseSuccess hid every state view.
            if (locationArr == null || locationArr.length() <= 0) {
                showNoData()
                return
            }

            val locationList = ArrayList<Location>()

            for (i in 0 until locationArr.length()) {
                val location = Location()
                val locationJson = locationArr.getJSONObject(i)

                // An empty object still yields a Location with default fields, because it is added
                // after this block in every case.
                if (locationJson.length() > 0) {
                    if (locationJson.has("docid")) location.docid = locationJson.optString("docid")
                    if (locationJson.has("companyname")) location.companyname = locationJson.optString("companyname")
                    if (locationJson.has("address")) location.address = locationJson.optString("address")
                    if (locationJson.has("latitude")) location.latitude = locationJson.optString("latitude")
                    if (locationJson.has("longitude")) location.longitude = locationJson.optString("longitude")
                    if (locationJson.has("mappointer")) location.mappointer = locationJson.optString("mappointer")
                    if (locationJson.has("mobile_display")) location.mobileDisplay = locationJson.optString("mobile_display")
                    if (locationJson.has("landline_display")) location.landlineDisplay = locationJson.optString("landline_display")
                    if (locationJson.has("VNumber")) location.setvNumber(locationJson.optString("VNumber"))
                    if (locationJson.has("contact")) location.contact = locationJson.optString("contact")
                    if (locationJson.has("callalocation")) location.callalocation = locationJson.optString("callalocation")
                    if (locationJson.has("paidstatus")) location.paidstatus = locationJson.optString("paidstatus")
                    if (locationJson.has("consultaion_fee")) location.consultaion_fee = locationJson.optString("consultaion_fee")
                    if (locationJson.has("distance")) location.distance = locationJson.optString("distance")

                    // Each entry is read with getString; a value that is not an array makes
                    // getJSONArray throw, and the outer catch turns that into the empty layout for
                    // the whole response.
                    if (locationJson.has("clinic_tiings")) {
                        val timingsLis = ArrayList<String>()
                        val timingsArr = locationJson.getJSONArray("clinic_tiings")
                        for (j in 0 until timingsArr.length()) {
                            timingsLis.add(timingsArr.getString(j))
                        }
                        location.clinicTiings = timingsLis
                    }

                    if (locationJson.has("vertical_data")) {
                        if (locationJson.optJSONArray("vertical_data") != null && locationJson.optJSONArray("vertical_data").length() > 0) {
                            val list = ArrayList<VerticalData>()
                            val verticalData = locationJson.optJSONArray("vertical_data")
                            if (verticalData != null) {
                                // Only the first element's type is checked. If it is a JSONObject,
                                // every entry is converted with Gson().fromJson into VerticalData;
                                // otherwise the list stays empty but is still assigned, so
                                // ["a","b"] gives an empty verticalData.
                                if (verticalData.get(0) is JSONObject) {
                                    for (k in 0 until verticalData.length()) {
                                        val verticalReviewObject = verticalData.optJSONObject(k)
                                        val review = Gson().fromJson(
                                            verticalReviewObject.toString(),
                                            VerticalData::class.java
                                        )
                                        list.add(review)
                                    }
                                }
                            }
                            location.verticalData = list
                        }
                    }

                    // Set only when bd_params holds an object; any other value leaves bdParams
                    // unchanged.
                    if (locationJson.has("bd_params") && locationJson.optJSONObject("bd_params") != null) {
                        location.bdParams = Gson().fromJson(locationJson.getJSONObject("bd_params").toString(),
                            BdParams::class.java)
                    }
                }
                locationList.add(location)
            }

            // search_id falls back to an empty string when missing, since optString is used.
            val mainLocations = LocationsDetailMain(locationList, response.optString("search_id"))

            if (mainLocations.locations.isEmpty()) return
            // The adapter is only created once the arguments have been read
            if (!this::locationsDetailAdapter.isInitialized) return
            locationsDetailAdapter.setSearchId(mainLocations.searchId)
            // Contacts are attached before setLocations so the list handed to the adapter already
            // carries each location's ActionInfo and phone entries.
            attachContacts(mainLocations)

            locationsDetailAdapter.setLocations(mainLocations.locations)

        } catch (e: Exception) {
            showNoData()
            JdMartUtils.log("LocationDetailFragment:: E::$e")
        }
    }

    /**
     * Gives every location an ActionInfo holding the raw contact and vNumber strings, plus a
     * contact list. In that list the vNumber entries come first, each tagged vNumberType, followed
     * by the contact entries tagged contactType. Every entry stores docid as name and companyname
     * as number.
     */
    private fun attachContacts(model: LocationsDetailMain) {
        try {
            val locations = model.locations

            if (locations != null && locations.isNotEmpty()) {
                for (i in locations.indices) {
                    val an = ActionInfo()
                    val location = locations[i]

                    val contacts: MutableList<PhoneNumberData> = ArrayList()

                    val contact = location.contact
                    val vNumber = location.getvNumber()

                    an.label = contact
                    an.setValue(vNumber)

                    var vNumberArr: Array<String>? = null
                    var contactArr: Array<String>? = null

                    // Comma-separated values are split into one entry each, trailing empty parts dropped
                    if (vNumber.contains(",")) vNumberArr = vNumber.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray() else if (vNumber.isNotEmpty()) {
                        val data = PhoneNumberData().apply {
                            extra = vNumber
                            region = PhoneNumberData.vNumberType
                            name = location.docid
                            number = location.companyname
                        }
                        contacts.add(data)
                    }

                    // For vNumber "111,222," the split gives ["111","222"], so two entries are
                    // added here; "111,,222" keeps the empty middle part and adds an entry with an
                    // empty extra. A value without a comma was already added above as a single
                    // entry, and an empty one adds nothing.
                    if (vNumberArr != null) for (vNumberItem in vNumberArr) {
                        val data = PhoneNumberData().apply {
                            extra = vNumberItem
                            region = PhoneNumberData.vNumberType
                            name = location.docid
                            number = location.companyname
                        }
                        contacts.add(data)
                    }

                    // Uses the same splitting as vNumber; with contact "333" and vNumber "111,222"
                    // the final list is 111, 222, then 333.
                    if (contact.contains(",")) contactArr = contact.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() else if (contact.isNotEmpty()) {
                        val contactData = PhoneNumberData().apply {
                            extra = contact
                            region = PhoneNumberData.contactType
                            name = location.docid
                            number = location.companyname
                        }
                        contacts.add(contactData)
                    }

                    if (contactArr != null) for (contactItem in contactArr) {
                        val contactData = PhoneNumberData().apply {
                            extra = contactItem
                            region = PhoneNumberData.contactType
                            name = location.docid
                            number = location.companyname
                        }
                        contacts.add(contactData)
                    }

                    location.setAn(an)
                    location.contactDetails = contacts
                }
            }
        } catch (ignored: Exception) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun fetchLocations(path: String) {
        // Without a connection no request is made; the error layout with its retry button is shown
        // instead.
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            showShimmer()
            hideNoData()
            // The "locations_detail" tag must match the check in onResponseSuccess, or the
            // response is never parsed.
            ResultPageApi.getInstance().fetchRawResponse(HomepageUtils.createMarchApiAlt(), this, "locations_detail", -1, path)
        } else {
            showError()
        }
    }

    private fun showError() {
        // The header is shown together with the error layout and is hidden again with it in
        // hideError.
        mBinding.headerLayout.visibility = View.VISIBLE
        mBinding.connectionError.errorLayout.visibility = View.VISIBLE
    }

    private fun showNoData() {
        mBinding.emptyLayout.visibility = View.VISIBLE
    }

    private fun hideError() {
        mBinding.headerLayout.visibility = View.GONE
        mBinding.connectionError.errorLayout.visibility = View.GONE
    }

    private fun hideNoData() {
        mBinding.emptyLayout.visibility = View.GONE
    }

    private fun showShimmer() {
        // The list is hidden while loading and is only made visible again by hideShimmer.
        mBinding.loadingShimmer.visibility = View.VISIBLE
        mBinding.loadingShimmer.startShimmer()
        mBinding.resultsList.visibility = View.GONE
    }

    private fun hideShimmer() {
        mBinding.loadingShimmer.visibility = View.GONE
        mBinding.loadingShimmer.stopShimmer()
        mBinding.resultsList.visibility = View.VISIBLE
    }

    /**
     * Shows the error layout, whose retry button requests the stored path again.
     */
    override fun onResponseFailure(requestTag: String?) {
        hideShimmer()
        showError()
    }

    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, pageId: Int) {
        // All three states are cleared first so that parseLocations can show the empty layout
        // again if the data is unusable; responses with another tag still clear them but are not
        // parsed.
        hideShimmer()
        hideNoData()
        hideError()

        if (requestTag == "locations_detail") parseLocations(response)
    }
}
