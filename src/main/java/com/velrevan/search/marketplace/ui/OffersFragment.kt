/*
 * The offers page of a marketplace product: it loads the offers behind the "action_url" argument
 * for the place in CITY, AREA, PINCODE, LAT and LON through MarketPlaceViewModel, shows the
 * cashback, bank, wallet and store tabs with OffersAdapter2 and the offers themselves with
 * OffersAdapter, one row per tab. Choosing a tab scrolls the list to its row.
 */
package com.velrevan.search.marketplace.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.adapters.OffersAdapter
import com.velrevan.search.marketplace.adapters.OffersAdapter2
import com.velrevan.search.marketplace.productdetail.model.MPDetailsOffersData
import com.velrevan.search.marketplace.repository.MarketPlaceApi
import com.velrevan.search.marketplace.repository.MpRepository
import com.velrevan.search.marketplace.repository.RetrofitProvider
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModel
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModelFactory
import java.util.LinkedHashMap

class OffersFragment : Fragment() {

    /** The tab OffersAdapter2 highlights. */
    var selectedTab = 0

    private lateinit var marketPlaceViewModel: MarketPlaceViewModel
    private lateinit var tabList: RecyclerView
    private lateinit var offerList: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var titleText: TextView

    private var city: String = ""
    private var area: String = ""
    private var pincode: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.marketplace_offers_page, container, false)
        tabList = root.findViewById(R.id.offers_tabs)
        offerList = root.findViewById(R.id.offers_list)
        progressBar = root.findViewById(R.id.offers_progress)
        titleText = root.findViewById(R.id.offers_title)
        tabList.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        offerList.layoutManager = LinearLayoutManager(requireActivity())
        root.findViewById<View>(R.id.offers_back).setOnClickListener { requireActivity().onBackPressed() }

        val repository = MpRepository(RetrofitProvider().buildRxRetrofit().create(MarketPlaceApi::class.java))
        marketPlaceViewModel = ViewModelProvider(this, MarketPlaceViewModelFactory(repository))[MarketPlaceViewModel::class.java]
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        city = args.getString("CITY") ?: ""
        area = args.getString("AREA") ?: ""
        pincode = args.getString("PINCODE") ?: ""

        marketPlaceViewModel.detailsOffers.observe(viewLifecycleOwner) { offers -> showOffers(offers) }

        val actionUrl = args.getString("action_url") ?: ""
        if (HomepageUtils.isNonEmpty(actionUrl)) {
            val params = LinkedHashMap<String, String>()
            params["city"] = city
            params["area"] = area
            params["pincode"] = pincode
            args.getString("LAT")?.let { params["lat"] = it }
            args.getString("LON")?.let { params["long"] = it }
            progressBar.visibility = View.VISIBLE
            marketPlaceViewModel.getDetailsOffers(actionUrl, params)
        } else {
            progressBar.visibility = View.GONE
        }
    }

    private fun showOffers(offers: MPDetailsOffersData?) {
        progressBar.visibility = View.GONE
        if (offers == null) return
        titleText.text = offers.hdtext
        selectedTab = firstTab(offers)
        tabList.adapter = OffersAdapter2(requireActivity(), offers, this)
        offerList.adapter = OffersAdapter(requireActivity(), offers, city, area, pincode)
    }

    /** The first of cashback, bank, wallet and store that the answer has. */
    private fun firstTab(offers: MPDetailsOffersData): Int {
        return when {
            offers.cashback_offer != null -> 0
            offers.bank_offer != null -> 1
            offers.wallet_offer != null -> 2
            else -> 3
        }
    }

    /** Marks the tab and brings its row of offers to the top of the list. */
    fun selectTab(position: Int) {
        selectedTab = position
        (offerList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }
}
