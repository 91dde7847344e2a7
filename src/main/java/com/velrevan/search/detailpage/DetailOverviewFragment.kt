/*
 * Shows a business detail page's overview as a RecyclerView list built from the details object and
 * section tabs held by the hosting DetailActivity, which this fragment must be attached to.
 * onCreate registers with EventBus and onDestroy unregisters. onCreateView reads the activity's
 * data, builds the view model, sets up the adapter and attaches the scroll listener. Each section
 * tab with a usable API call is then requested through the view model. Sticky events refresh the
 * adapter, and the shared loadingMore flag makes the activity's call popup appear only once.
 */
package com.velrevan.search.detailpage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.databinding.ListBinding
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.detailsbean.aboutcompany.AboutCompanyListener
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class DetailOverviewFragment : Fragment() {
    lateinit var overViewAdapter: DetailPageAdapter
    lateinit var newDetailsViewModel: DetailsViewModel
    private var newDetailsPojo: NewDetailsPojo? = null
    private var sectionTabs: ArrayList<Sectiontab>? = null
    private lateinit var repository: NewDetailsRepository
    private var loadingMore = false
    private lateinit var mDetailReviewBindiding: ListBinding

    fun setLoaded(loaded: Boolean) {
        loadingMore = loaded
    }

    /**
     * Delegates to the view model's fetchPage with the REST adapter interface, passing the index
     * argument through unchanged.
     */
    fun fetchDetails(params: LinkedHashMap<String, String>, i: Int) {
        newDetailsViewModel.fetchPage(params, HomepageUtils.getRestAdapterInterface01march2023(), i)
    }

    /**
     * When scrolling stops, tracks visibility and notifies the activity once
     * 70% of the list has been scrolled.
     */
    fun addScrollListener() {
        try {
            mDetailReviewBindiding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                // Work happens only when scrolling stops, not on every onScrolled frame. For
                // example, with a scroll range of 2000 px the threshold is 1400, so offset 900
                // plus height 600 gives 1500 and triggers the popup.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            // A failure in visibility tracking is swallowed so that the popup
                            // check below still runs.
                            overViewAdapter.trackVisibility()
                        } catch (ignore: Exception) {

                        }

                        try {
                            val y = recyclerView.computeVerticalScrollRange()
                            val yMax = y * 0.7
                            if (recyclerView.computeVerticalScrollOffset() + recyclerView.height >= yMax) {
                                if (!isLoadingMore()) {
                                    (activity as DetailActivity).showCallPopUp()
                                    // Setting the flag right after showing the popup keeps later
                                    // idle stops from showing it again, unless setLoaded(false) is
                                    // called.
                                    setLoaded(true)
                                }

                            }
                        } catch (ignore: Exception) {
                        }


                    }
                }
            })
        } catch (ignore: Exception) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only this request and result code pair. The result must also carry a non-blank
        // VERIFICATIONOBJ extra, and the user must be logged in.
        if (requestCode == 994 && resultCode == 7) {
            if (HomepageUtils.isLoggedIn() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra(
                    "VERIFICATIONOBJ"
                )!!.trim().isNotEmpty()
            ) {
                try {
                    // Malformed JSON throws here, and the catch below drops the result silently.
                    val jsonObject = JSONObject(data.getStringExtra("VERIFICATIONOBJ"))
                    // For a voucher result, the parentId (empty string if absent) becomes the
                    // activity's search keyword before the offer tab is shown.
                    if (jsonObject.optString("calledFrom", "") == "voucher") {
                        (activity as DetailActivity).setSearchKeyword(jsonObject.optString("parentId", ""))
                        (activity as DetailActivity).showOfferTab(true, "")
                    }

                } catch (ignore: java.lang.Exception) {
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Registration happens in onCreate so that it is paired with the unregister in
            // onDestroy, and any exception is only printed.
            EventBus.getDefault().register(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mDetailReviewBindiding = ListBinding.inflate(inflater, container, false)


        // These activity casts throw ClassCastException if the fragment is hosted by any other
        // activity.
        newDetailsPojo = (activity as DetailActivity).getDetailsPojo()
        val pojoMessage = "newDetailsPojo===1234" + newDetailsPojo
        (activity as DetailActivity).getDocId2()
        (activity as DetailActivity).getShareUrl()
        sectionTabs = (activity as DetailActivity).getSectionTabs()

        repository = NewDetailsRepository()
        val factory = DetailsViewModelFactory(repository)
        // The provider is scoped to this fragment. It returns an existing view model if one is
        // present, so the factory and the fresh repository are used only on first creation.
        newDetailsViewModel = ViewModelProvider(this, factory).get(DetailsViewModel::class.java)
        // The scroll listener must be attached after the binding is inflated, because it uses the
        // binding's recyclerView.
        setupRecyclerView()
        addScrollListener()


        return mDetailReviewBindiding.root;
    }

    private fun setupRecyclerView() {
        try {
            mDetailReviewBindiding.recyclerView.layoutManager =
                LinearLayoutManager(this.activity)
            // If the details object or the tab list is null, the forced unwrap throws. The catch
            // then leaves the list without an adapter and skips fetchSectionData.
            overViewAdapter = DetailPageAdapter(
                this.activity as DetailActivity, newDetailsPojo!!, sectionTabs!!, this
            )

            mDetailReviewBindiding.recyclerView.adapter = overViewAdapter
            fetchSectionData()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Requests the data of every section tab that has a valid API call.
     */
    private fun fetchSectionData() {
        sectionTabs?.let {
            for (i in it.indices) {
                val sectiontab: Sectiontab = it[i]
                // Tabs whose apicall is null, empty, or rejected by repository.isValidUrl are
                // skipped, and each remaining tab fires its own section call.
                if (sectiontab.apicall != null && sectiontab.apicall.isNotEmpty() && repository.isValidUrl(
                        sectiontab.apicall
                    )
                ) {
                    if (newDetailsViewModel != null)
                        newDetailsViewModel.fireAndForgetNetworkCall(sectiontab)

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val destroyMessage = "onDestroy  is called" + DetailOverviewFragment::class.java.simpleName

    }

    fun isLoadingMore(): Boolean {
        return loadingMore
    }

    /**
     * Because the event is sticky, the last posted event is delivered at registration in onCreate,
     * before the adapter exists. The catch absorbs the resulting uninitialized-property exception.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(placeholder: DetailPlaceholder) {
        try {
            if (overViewAdapter != null) {
                overViewAdapter.notifyDataSetChanged()
            }

        } catch (ignored: Exception) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(listener: AboutCompanyListener) {
        try {
            if (overViewAdapter != null) {
                // Redraws only the row at the position carried by the event.
                overViewAdapter.notifyItemChanged(listener.position)
            }

        } catch (ignored: Exception) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(indexHolder: IndexHolder) {
        try {
            AppLogger2.logMessage("eventdata=>" + indexHolder.count)
            if (overViewAdapter != null) {
                // The adapter is notified of an insert at count, then of changes from count
                // onward, and finally of a full data refresh.
                overViewAdapter.notifyItemInserted(indexHolder.count)
                overViewAdapter.notifyItemRangeChanged(indexHolder.count, overViewAdapter.itemCount)
                overViewAdapter.notifyDataSetChanged()

            }

        } catch (ignored: Exception) {
        }
    }
}
