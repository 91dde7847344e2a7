/*
 * Fetches a business's photos and videos for the detail screen, groups them by category, and shows
 * them in a three-column grid with one tab per category. loadImages sends the request,
 * onJsonResponse parses the "images" object into imageGroups keyed by "name(count)", and setupTabs
 * either builds tabs or, when there is exactly one group, shows that group without tabs. The
 * current tab lives in selectedTabIndex and selectedTab, which the tab listener, the delayed
 * reselect and the item click handler all read or update. onAttach must set the host activity
 * before loadImages runs, because the request parameters come from it.
 */
package com.velrevan.search.detailpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.velrevan.search.R
import com.velrevan.search.ResponseHandler
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageSlidingPager
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.databinding.TabsListBinding
import com.velrevan.search.social.imageAndVideoUploading.GridSpacingDecoration
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject

/**
 * Receives API results through ResponseHandler and ResponseListener, and grid taps from
 * ImageListAdapter through ImageItemClickListener.
 */
class ImageGalleryFragment : Fragment(), ResponseHandler, ResponseListener, ImageItemClickListener {
    private lateinit var binding: TabsListBinding
    /**
     * Only assigned when the attaching context is a DetailActivity; otherwise the first read
     * throws because the lateinit is still unset.
     */
    private lateinit var activity: DetailActivity
    private lateinit var adapter: ImageListAdapter
    /**
     * Insertion order matters: tabs are added in entry order, so tab i shows the i-th group.
     */
    private var imageGroups: LinkedHashMap<String, ArrayList<ReviewPhoto>> =
        LinkedHashMap<String, ArrayList<ReviewPhoto>>()
    /**
     * Seeded from the host's getCurrentPosition2 in onAttach, and used to pick the tab that is
     * selected once tabs exist.
     */
    private var selectedTabIndex = 0
    /**
     * Holds the selected tab's label, such as "Menu(4)", which is handed to the pager on click.
     */
    private var selectedTab = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
         if(context is DetailActivity){
             this.activity = context
             selectedTabIndex = activity.getCurrentPosition2()
         }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabsListBinding.inflate(inflater, container, false)

        val customSpan = GridLayoutManager(context, 3)
        // Three columns with 10dp spacing, matching the span count of the layout manager below.
        binding.recyclerList.addItemDecoration(
            GridSpacingDecoration(
                3,
                HomepageUtils.dpToPx(10f, context).toInt(),
                false
            )
        )
        binding.recyclerList.layoutManager = customSpan
        // Starts with no items; showImages fills it once groups arrive.
        adapter = ImageListAdapter(null, this, null)
        binding.recyclerList.adapter = adapter

        // Runs each time the view is created, so a re-created view fetches again.
        loadImages()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadImages() {
        // When offline no request is sent; the retry view is shown and its button calls this
        // method again.
        if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
            try {
                binding.progressBar.visibility = View.VISIBLE
                val parameters = LinkedHashMap<String, String>()
                parameters["docid"] = activity.getDocId2()
                // The first matching flag wins: marketplace before service, and service before the
                // catalogue city name. If none match, no "type" parameter is sent.
                if (activity.getDetailsPojo()!!.ismFromMarketplace() == true) {
                    parameters["type"] = "marketplace"
                } else if (activity.getDetailsPojo()!!.isFromService() == true) {
                    parameters["type"] = "serviceCatalogue"
                } else if (activity.getCityName2() == "CATALOGUE_TYPE") {
                    parameters["type"] = "catalogue"
                }
                // The result comes back through onJsonResponse, which only handles the
                // "business_images" tag used here.
                ResultPageApi.getInstance().fetchMenuImage(
                    HomepageUtils.buildApiClientMarch2023(),
                    parameters, this, "business_images"
                )
            } catch (ignored: Exception) {
            }
            // The retry view is hidden once the online branch runs, even if building the request
            // threw.
            binding.tabsInclude.root.visibility = View.GONE
        } else {
            binding.tabsInclude.root.visibility = View.VISIBLE
            binding.tabsInclude.retryButton.setOnClickListener { v: View? -> onRetryClick(v) }
        }
    }

    private fun onRetryClick(v: View?) {
        loadImages()
    }

    /**
     * Replaces the adapter's whole list and scrolls to the top, so a switched tab starts at its
     * first image.
     */
    private fun showImages(imageDetailsList: ArrayList<ReviewPhoto>) {
        try {
            adapter.data = imageDetailsList
            adapter.notifyDataSetChanged()
            binding.recyclerList.scrollToPosition(0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns early when the position is already selected, so asking for the current tab does not
     * fire the listener again.
     */
    private fun selectTabAt(position: Int) {
        try {
            // Skip if this tab is already the selected one
            if (selectedTabIndex == position) {
               return
            }
            selectedTabIndex = position

            binding.tabLayout.getTabAt(position)!!.let { tab ->
                tab.select() // This will trigger onTabSelected
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setupTabs() {
        if(imageGroups.size != 1) {
            showTabs()
            var tabCount = 0
            try {
                for ((key, value) in imageGroups.entries) {
                    // Tabs are added in map order, so tabCount is always the index of the tab just
                    // added.
                    binding.tabLayout.addTab(binding.tabLayout.newTab())

                    val customTabView =
                        LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_three, null)
                    val categoryText = customTabView as TextView
                    binding.tabLayout.getTabAt(tabCount)!!.setCustomView(categoryText)

                    // The label is the map key itself, e.g. "Menu(4)", so it can later be used to
                    // look up the group.
                    categoryText.text = key

                    tabCount++
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                return
            }


            // Stays empty if no tab exists at selectedTabIndex; the image display and listener
            // setup below are then skipped.
            var selectedTabName = ""

            try {
                // Then apply background to selected tab
                val selectedTab = binding.tabLayout.getTabAt(selectedTabIndex)
                selectedTab?.let {
                    val selectedView = it.customView as TextView?
                    selectedTabName = selectedView!!.text.toString()
                    binding.tabLayout.scrollX = binding.tabLayout.width
                    // The highlight is applied by hand because the selection listener is not
                    // attached yet. It uses the same brown background and white text as
                    // onTabSelected.
                    HomepageUtils.applyBackground(
                        VectorApp.getInstance(),
                        selectedView,
                        R.drawable.background_rounded_brown
                    )
                    selectedView.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.white
                        )
                    )
                    this.selectedTab = selectedTabName
                }


            } catch (ignored: Exception) {
            }
            val position: Int = selectedTabIndex
            val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(position)

            if (tab != null) {
                try {
                    // Select the stored tab after a short delay
                    Handler().postDelayed({
                        reselectTab()
                    }, 100)
                } catch (e : Exception){

                }
            }
            try {
                // Shows the initial tab's group right away, then attaches the listener that keeps
                // the grid in step with later tab changes.
                if (binding.tabLayout.getTabAt(selectedTabIndex) != null && selectedTabName.isNotEmpty()) {

                    val imgList  = imageGroups.get(selectedTabName)
                    showImages(imgList!!)
                    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // Updates both the index and the label, so onItemClicked always passes
                            // the current group to the pager.
                            selectedTabIndex = tab.position
                            try {
                                val categoryView = tab.customView as TextView?
                                selectedTabName = categoryView!!.text.toString()
                                HomepageUtils.applyBackground(
                                    VectorApp.getInstance(),
                                    categoryView,
                                    R.drawable.background_rounded_brown
                                )
                                categoryView.setTextColor(
                                    ContextCompat.getColor(
                                        VectorApp.getInstance(),
                                        R.color.white
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val imgList  = imageGroups.get(selectedTabName)
                            showImages(imgList!!)
                            selectedTab = selectedTabName
                        }

                        // Tapping the active tab shows its group again, which scrolls back to the
                        // first image.
                        override fun onTabReselected(tab: TabLayout.Tab) {
                            val imgList  = imageGroups.get(selectedTabName)
                            showImages(imgList!!)
                        }

                        // Restores the plain background and the heading_third text color, undoing
                        // the highlight from onTabSelected.
                        override fun onTabUnselected(tab: TabLayout.Tab) {
                            try {
                                HomepageUtils.applyBackground(
                                    VectorApp.getInstance(),
                                    tab.customView,
                                    R.drawable.background_tab_three_tab_three
                                )
                                val categoryView = tab.customView as TextView?
                                categoryView!!.setTextColor(
                                    ContextCompat.getColor(
                                        VectorApp.getInstance(),
                                        R.color.heading_third
                                    )
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    })
                }
            } catch (ignored: Exception) {
            }

            return
        }
        // Covers the single-group case: the tab strip is hidden and that group is shown directly.
        showAllImages()
    }

    private fun reselectTab() {
            // Posted only after a tab was found at selectedTabIndex; without one, the !! throws
            // here.
            val tab: TabLayout.Tab = binding.tabLayout.getTabAt(selectedTabIndex)!!
            tab.select()
    }

    private fun showTabs() {
        binding.tabLayout.visibility=View.VISIBLE
        binding.divider.visibility=View.VISIBLE
    }

    /**
     * Each showImages call replaces the adapter contents, so only the last group stays on screen
     * and selectedTab ends as its key. With a single group that group is shown; with none, nothing
     * changes.
     */
    private fun showAllImages() {
        binding.tabLayout.visibility=View.GONE
        binding.divider.visibility=View.GONE
        val startTime = System.currentTimeMillis()
        for ((key, imageDetailsList) in imageGroups.entries) {
            showImages(imageDetailsList)
            selectedTab=key
        }
    }

    /**
     * The progress bar is hidden for every tag, but only "business_images" responses are parsed.
     */
    override fun onJsonResponse(response: JSONObject, tag: String) {
        binding.progressBar.visibility = View.GONE
        if (tag.equals("business_images", ignoreCase = true)) {
            // Cleared first so that a retry or repeated response does not mix in earlier groups.
            imageGroups.clear()
            try {
                // Expected shape: "images" maps each category name to an object with a "dn" array,
                // whose first entry is a URL prefix, and a "res" array of items.
                val images = response.optJSONObject("images")
                if (images != null) {
                    val keys  = images.keys()

                    while (keys.hasNext()) {
                        val key = keys.next()
                        val result = images.optJSONObject(key)
                        val imageDetailsList = ArrayList<ReviewPhoto>()
                        if (result != null) {
                            try {
                                val iob = result.optJSONArray("dn")
                                val jobb = result.optJSONArray("res")
                                // If "res" is missing or a required field is absent, the exception
                                // is caught. The category keeps the items parsed before the
                                // failure, possibly none.
                                for (i in 0 until jobb.length()) {
                                    val job_res = jobb.getJSONObject(i)
                                    val imagesDetails = ReviewPhoto()
                                    // Video items are those whose "il" equals "video", ignoring
                                    // case; their thumbnail and URL are used as given.
                                    if (job_res.optString("il") != null && job_res.optString("il").equals("video", ignoreCase = true)) {
                                        imagesDetails.thumbnail = job_res.optString("it")
                                        imagesDetails.videoUrl = job_res.optString("io")
                                        imagesDetails.pid = job_res.optString("pid")
                                        imagesDetails.isVideo = true
                                    } else {
                                        // Image paths are prefixed with the first "dn" entry: with
                                        // "p/" and "a.jpg" the result is "p/a.jpg". getString
                                        // throws when "io", "it" or "in" is missing.
                                        imagesDetails.imgUrl = iob.optString(0) + job_res.getString("io")
                                        imagesDetails.thumbnail = iob.optString(0) + job_res.getString("it")
                                        imagesDetails.caption = job_res.getString("in")
                                        imagesDetails.comment = job_res.optString("id", "")
                                        imagesDetails.uploadBy = job_res.optString("upload_by")
                                        imagesDetails.createDate = job_res.optString("create_date")
                                        imagesDetails.pid = job_res.optString("pid")
                                    }

                                    imageDetailsList.add(imagesDetails)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        // Categories with a blank name are skipped
                        val title = key?.trim { it <= ' ' }
                        if (title != null && title.length > 0) {
                            // Adds the item count to the name: "Menu" with 4 items becomes
                            // "Menu(4)". A category with no items is still kept, as "Menu(0)".
                            val tabTitle = "$key(${imageDetailsList.size})"
                            imageGroups[tabTitle] = imageDetailsList
                        }
                    }
                }

                // Without an "images" object the map stays empty, and setupTabs takes the tab
                // branch with no tabs to add.
                setupTabs()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Lets the host pick a tab after 100 ms on the current thread's looper. selectTabAt ignores
     * the index that is already selected.
     */
    fun selectTabWithDelay(position: Int) {
        Handler().postDelayed({
            selectTabAt(position)
        }, 100)
    }

    /**
     * Only hides the spinner; the gallery data is handled in onJsonResponse.
     */
    override fun onResponseSuccess(response: JSONObject?, tag: String?, pos: Int) {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * On any failure, whatever the tag, hides the spinner and shows the no-connection toast.
     */
    override fun onResponseFailure(tag: String) {
        binding.progressBar.visibility = View.GONE
        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().resources.getString(R.string.no_internet_connection))
    }

    /**
     * Returns the live map, not a copy, so callers see the map being cleared and refilled by later
     * responses.
     */
    fun getImageGroups(): LinkedHashMap<String, ArrayList<ReviewPhoto>> {
        return imageGroups
    }

    override fun onItemClicked(item: ReviewPhoto, position: Int, imageDetailsList: ArrayList<ReviewPhoto>) {
        // Tracking failures are swallowed so they never stop the pager from opening.
        try {
            LeadsTracker.getInstance().sendLeadClickWithContracts("image",
                "menu", activity.getAreaLabel(), activity.getSecondaryId(),
                activity.getCompanyId(), activity.getDetailsPojo()!!.getResults()!!.getPaidstatus(),
                activity.getDocId2(), activity.getDetailsPojo()!!.getResults()!!.getName(),
                activity.getDetailsPojo()!!.getResults()!!.getDs(), activity.getShareUrl(), 0)
        }catch (ignore : Exception){

        }
        val intent = Intent(requireActivity(), ImageSlidingPager::class.java)
        // Groups reach the pager through the app singleton. A new map is made so a later clear
        // here does not empty it, though the lists inside are shared.
        VectorApp.getInstance().resultsByCategory = LinkedHashMap(imageGroups)
        // selectedIndex and selectedTab name the group; "position" is the tapped item's index
        // within that group's list.
        intent.putExtra("selectedIndex", selectedTabIndex)
        intent.putExtra("selectedTab", selectedTab)
        intent.putExtra("name", activity.getDetailsPojo()!!.getResults()!!.getName())
        intent.putExtra("area", activity.getDetailsPojo()!!.getResults()!!.getArea())
        intent.putExtra("doc_id", activity.getDocId2())
        intent.putExtra("position", position)
        intent.putExtra("fromMp", false)
        intent.putExtra("city", activity.getAreaLabel())
        // fromDetail is added only when the host's page name is "dtlpg".
        if ((getActivity() as DetailActivity).getPageName().equals("dtlpg")) intent.putExtra("fromDetail", true)
        try {
            // optString returns an empty string rather than null for a missing key, so the blank
            // check below is what leaves the extra out.
            if (activity.getDetailsJson2()?.optString("nationalCatId") != null) {
                if (activity.getDetailsJson2()?.optString("nationalCatId")?.trim()!!
                        .isNotEmpty()
                ) intent.putExtra(
                    "nationalCatId",
                    activity.getDetailsJson2().optString("nationalCatId")
                )
            }
            if (activity.getDetailsJson2()?.optString("category_name") != null) {
                if (activity.getDetailsJson2()?.optString("category_name")?.trim()!!
                        .isNotEmpty()
                ) intent.putExtra(
                    "category_name",
                    activity.getDetailsJson2().optString("category_name")
                )
            }
        } catch (ignored: Exception) {
        }
        intent.putExtra("catlgType", activity.getCityName2())
        // newData is sent as a JSON string, and only when the object has at least one key.
        if ( activity.getBizDataJson() != null && activity.getBizDataJson()!!.length() > 0) intent.putExtra(
            "newData",
            activity.getBizDataJson().toString()
        )
        if (activity.getResultMessages().size > 0) {
            intent.putExtra("listMsgpop",  activity.getResultMessages())
        }
        // The safe-call chain yields null when any part is missing, and null is not equal to "1",
        // so hideFooter is set only for a flag of "1".
        if (activity.getDetailsPojo()?.getResults()?.getCloseddown_flag().equals("1")) intent.putExtra(
            "hideFooter",
            true
        )
        startActivity(intent)
        requireActivity().overridePendingTransition(com.velrevan.search.R.anim.slide_in, com.velrevan.search.R.anim.slide_out)
    }
}
