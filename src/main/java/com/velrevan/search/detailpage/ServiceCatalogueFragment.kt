/*
 * Shows a service catalogue for the page's docid inside DetailActivity. onCreateView requests data
 * from ServiceCatViewModel, shows a shimmer, and starts collecting two flows. The first non-null
 * categories response builds the header once, as filter chips or a search box. Every response
 * rebuilds the category list adapter. Tapping a chip toggles it in a selected set and re-requests
 * with the joined filter values. The second flow appends returned items to the matching category.
 * Scrolling past a threshold labels the current category in countText, and the toolbar title opens
 * a category sheet that scrolls the list through onCategorySelected.
 */
package com.velrevan.search.detailpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ItemBannerBinding
import com.velrevan.search.databinding.SearchResultsBinding3
import com.velrevan.search.detailpage.detailsbean.Filter
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ServiceCategories
import com.velrevan.search.homepage.HomepageUtils

/**
 * Implements the bottom sheet's listener so the sheet opened in showMenuPopup can hand back the
 * picked category position.
 */
class ServiceCatalogueFragment : Fragment(), ServiceCategoriesBottomSheet.OnCategorySelectedListener {
    /**
     * Scoped to this fragment and created in onCreateView before any fetch or collection starts.
     */
    private lateinit var viewModel: ServiceCatViewModel
    lateinit var binding: SearchResultsBinding3
    /**
     * Assigned only when observeResponse receives a non-null value. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why updateHeaderUi checks isInitialized.
     */
    private lateinit var serviceCategories: ServiceCategories
    /**
     * Copied from the host activity in onCreateView. When it or its docId is null, requests send
     * an empty docid.
     */
    var detailsPojo: NewDetailsPojo? = null
        private set
    /**
     * Makes the header build only on the first response, so later filter-driven responses do not
     * replace FilterAdapter and lose its selected set.
     */
    private var hasLoaded: Boolean = false
    companion object {
        /**
         * Bundle key that carries the search placeholder text to ServiceSearchSheet.
         */
        val placeholderKey = "placeholder_text"
    }

    /**
     * Holds the fragment itself so it can read the current binding and serviceCategories on every
     * scroll event.
     */
    private class HeaderScrollListener(private val fragment: ServiceCatalogueFragment) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only acts once the list has scrolled at least cat_topmost_offset pixels. It uses the
            // first visible adapter position as the index into categories. Below the threshold
            // countText keeps whatever it last showed.
            if (recyclerView.computeVerticalScrollOffset() >= fragment.resources.getDimensionPixelOffset(R.dimen.cat_topmost_offset)) {
                (fragment.binding.itemList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    .let { position ->
                        if (position >= 0) {
                             fragment.binding.countText.visibility = View.VISIBLE
                            fragment.binding.countText.text =
                                "${fragment.serviceCategories.result?.categories?.get(position)?.name} (${fragment.serviceCategories.result?.categories?.get(position)?.count})"
                        }
                    }

            }

        }
    }


    /**
     * Inner class that shows one chip per entry in serviceCategories.result.filters and
     * re-requests data whenever a chip is toggled.
     */
    inner class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Lives as long as this adapter instance. Because the adapter is created only once,
         * selections persist across refetches. The set keeps insertion order, so values are joined
         * in the order they were tapped.
         */
        private val selectedFilters = mutableSetOf<Filter>() // track selected filters

        // ViewHolder class
        inner class FilterViewHolder( binding: ItemBannerBinding?) :
            RecyclerView.ViewHolder(binding!!.root) {

            val reviewText: TextView = binding!!.titleText
            val rootLayout: LinearLayout = binding!!.itemContainer
            val closeImage: AppCompatImageView = binding!!.iconImage
            val tagImage: AppCompatImageView = binding!!.actionIcon
        }

        override fun getItemCount(): Int {
            // The adapter is attached only when filters is non-empty, so the count is the size of
            // that list.
            return serviceCategories.result?.filters?.size!!

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemBannerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return FilterViewHolder(binding)


        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val filters =
                serviceCategories.result?.filters?.get(position)
            if (holder is FilterViewHolder) {
                holder.reviewText.text = filters?.name
                // Restore the style for this chip's own selection state, since views are recycled.
                if (selectedFilters.contains(filters)) {
                    holder.closeImage.visibility = View.VISIBLE
                    HomepageUtils.applyBackground(VectorApp.getInstance(), holder.rootLayout, R.drawable.rounded_solid_blue)
                    holder.reviewText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))
                } else {
                    holder.closeImage.visibility = View.GONE
                    HomepageUtils.applyBackground(VectorApp.getInstance(), holder.rootLayout, R.drawable.rounded_rectangle)
                    holder.reviewText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black))
                }
                // A filter with a non-empty icon shows the tag image sized to its aspect ratio.
                // Otherwise the image is removed from layout.
                if (filters?.icon?.length!! > 0) {
                    holder.tagImage.visibility = View.VISIBLE
                    try {
                        // Extract ratio from asp
                        val aspRatio = filters.asp.split(":")
                        // asp is read as "W:H". For example, "3:2" gives a ratio of 1.5; at a
                        // density of 2.0 the height is 40 px and the width is 60 px. A malformed
                        // asp throws and is caught before Glide runs, leaving the image visible
                        // but unloaded.
                        val ratio = aspRatio[0].toFloat() / aspRatio[1].toFloat()

                        // Define desired height in dp
                        val heightDp = 20 // Fixed height in dp
                        val density = VectorApp.getInstance().resources.displayMetrics.density
                        val heightPx = (heightDp * density).toInt()

                        // Calculate width based on ratio
                        val widthPx = (heightPx * ratio).toInt()

                        // override makes Glide load the icon at the computed pixel size instead of
                        // the view's measured size.
                        Glide.with(activity)
                            .load(filters.icon)
                            .override(widthPx, heightPx)
                            .fitCenter()
                            .into(holder.tagImage)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    holder.tagImage.visibility = View.GONE
                }

                // Handle filter selection
                holder.rootLayout.setOnClickListener { view ->
                    binding.countText.visibility=View.GONE
                    // Toggle selection
                    if (selectedFilters.contains(filters)) {
                        // Tapping a filter already in the set removes it and restores the outlined
                        // style, with black text and the close icon hidden.
                        selectedFilters.remove(filters)
                        // Unselect: revert style

                        HomepageUtils.applyBackground(VectorApp.getInstance(), holder.rootLayout, R.drawable.rounded_rectangle)
                          holder.closeImage.visibility = View.GONE
                        holder.reviewText.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.black
                            )
                        )
                    } else {
                        // Tapping a filter not yet in the set adds it and applies the solid blue
                        // style, with white text and the close icon shown.
                        selectedFilters.add(filters!!)
                        // Select: apply selected style
                         holder.closeImage.visibility = View.VISIBLE
                        HomepageUtils.applyBackground(VectorApp.getInstance(), holder.rootLayout, R.drawable.rounded_solid_blue)

                           holder.reviewText.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.white
                            )
                        )
                    }

                    // Each tap rebuilds the request from scratch with the docid plus every
                    // selected value, comma-joined. For example, selected values "a" then "b" give
                    // "a,b", and an empty set gives an empty string. countText was hidden just
                    // before this, since the listing is about to change.
                    val queryParams = linkedMapOf<String, String>()
                    queryParams["docid"] = detailsPojo?.docId ?: ""
                    try {
                    queryParams["filtertag"] = selectedFilters.joinToString(",") { it.value }
                    } catch (e: Exception) {
                        // ignore for now
                    }
                    viewModel.performDataFetching(queryParams)

                    try {
                        // Sends a tracking event named after the tapped filter's value. The cast
                        // throws when the host is not DetailActivity, and that is caught.
                        val activity = activity as DetailActivity
                        activity.sendTrackingEvent(
                            activity.pageName,
                            "menu_filter_${filters?.value}",
                            "",
                            "service_catalogue"
                        )
                    } catch (ex: Exception) {

                    }
                }

            }
        }
    }

    /**
     * Collects while the view lifecycle is at least STARTED. For each non-null emission, the first
     * returned category is matched by catid against the loaded categories. On a match, its data is
     * appended to that category and the adapter is asked to update that index.
     */
    fun observeFilters() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.filterCategories.collect { filterCategories ->
                if (filterCategories != null) {
                    serviceCategories.result?.categories!!.forEachIndexed { index, category ->
                        println("Index: $index, Item: $category")
                        if (filterCategories.result?.categories?.get(0)!!.catid == category.catid) {
                            filterCategories.result?.categories?.get(0)?.data?.let {
                                // Appends rather than replaces, so each matching emission adds to
                                // the items already in that category.
                                category.data?.addAll(it)
                                (binding.itemList.adapter as ServiceCategoryAdapter).updateCategory(
                                    index,
                                    category, binding.itemList
                                )
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Each non-null value replaces serviceCategories and rebuilds the list. A null value only
     * hides the shimmer.
     */
    fun observeResponse() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.serviceCategories.collect { c ->
                if (c != null) {
                    hideProgressBar()
                    serviceCategories = c
                    if (!hasLoaded) {
                        // Runs only for the first response, because hasLoaded is set right after.
                        updateHeaderUi()
                    }
                    hasLoaded = true
                    // Creates a new adapter every time, so the list is redrawn from the latest
                    // response.
                    setupCategoryList()
                } else {
                    hideProgressBar()
                }
            }
        }
        // One-shot listener that attaches HeaderScrollListener on the first scroll event and then
        // removes itself, so the header listener is attached only once.
        binding.itemList.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    binding.itemList.addOnScrollListener(HeaderScrollListener(this@ServiceCatalogueFragment))
                    // the header listener only needs to be attached once
                    recyclerView.removeOnScrollListener(this)
                } catch (ex:java.lang.Exception) {
                }
            }
        })

    }

    /**
     * Called by the category sheet. It collapses the app bar, jumps the list to the row, and
     * refreshes that row. After 500 ms it fine-tunes the offset once the new layout has settled.
     */
    override fun onCategorySelected(position: Int) {
        val activity = activity as DetailActivity
        activity.binding.appBarLayout.setExpanded(false)
        val layoutManager =
            binding.itemList.layoutManager as LinearLayoutManager
        binding.itemList.scrollToPosition(position)

        try {
            (binding.itemList.adapter as ServiceCategoryAdapter).refreshCategory(position)
        } catch (e: Exception) {

        }
        // The delay gives the list time to lay out, so that findViewByPosition can return the
        // target row.
        binding.itemList.postDelayed({
            // Calculate the scroll offset
            scrollToCategory(layoutManager,position)
        }, 500)




    }
    /**
     * Moves the target row's heading near the top by measuring the gap between the target row and
     * the first visible row.
     */
    private fun scrollToCategory(layoutManager: LinearLayoutManager,position: Int){
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Target view position
        val targetView =
            layoutManager.findViewByPosition(position)
        val firstVisibleView =
            layoutManager.findViewByPosition(firstVisibleItemPosition)

        // Calculate actual scroll distance
        val scrollDistance = (targetView?.top ?: 0) - (firstVisibleView?.top ?: 0)

        // adjust spacing above heading
        var textHeight = 100
        try {
            val text = targetView!!.findViewById<View>(R.id.tvName)!!
            textHeight = HomepageUtils.dpToPx(
                30f,
                requireContext()
            ).toInt() + text.height
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Apply the scroll
        binding.itemList.scrollBy(0, scrollDistance + textHeight)
    }

    /**
     * Any failure while opening the sheet is swallowed, including one from serviceCategories not
     * being loaded yet.
     */
    private fun onMenuClick(view: View) {
        try {
            showMenuPopup()
        } catch (_: Exception) {
        }

    }

    /**
     * Gives the sheet the current categories and this fragment as its listener.
     */
    private fun showMenuPopup() {
        val fullBottomSheet = ServiceCategoriesBottomSheet(this)
        fullBottomSheet.setServiceCategories(serviceCategories)
        fullBottomSheet.show(
            requireActivity().supportFragmentManager,
            "menu_popup_fragment"
        )

    }

    /**
     * Chooses between filter chips and a plain search box, wires their taps, and sets the toolbar
     * title from result.type. Any exception is swallowed, which leaves the header partly set up.
     */
    private fun updateHeaderUi() {
        if (::serviceCategories.isInitialized) {
            try {
                // A non-empty filter list shows the chips and the search icon and hides the query
                // box. A null or empty list does the opposite.
                if (serviceCategories.result?.filters != null && serviceCategories.result?.filters?.size!! > 0) {
                    binding.iconImage.visibility = View.VISIBLE
                    binding.iconImage.setOnClickListener {
                        onSearchClick(it)
                    }
                    binding.sortList.visibility = View.VISIBLE
                    binding.sortList.layoutManager =
                        LinearLayoutManager(
                            activity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    binding.sortList.adapter = FilterAdapter()
                    binding.queryInput.visibility = View.GONE
                } else {
                    binding.queryInput.visibility = View.VISIBLE
                    binding.sortList.visibility = View.GONE
                    binding.iconImage.visibility = View.GONE
                }
                //  sync header ui with serviceCategories

                binding.queryInput.hint = serviceCategories.result?.search_placeholder
                // Opens the search sheet on ACTION_DOWN. Returning false lets the touch continue
                // to the field.
                binding.queryInput.setOnTouchListener { view: View, motionEvent: MotionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        try {
                        val activity = activity as DetailActivity
                        activity.sendTrackingEvent(
                            activity.pageName,
                            "service_search",
                            "",
                            "service_catalogue"
                        )
                        } catch (_: Exception){}
                        showSearchSheet()

                    }
                    false
                }
                (activity as DetailActivity).binding.toolbarTitle.text=serviceCategories.result?.type
            } catch (_: Exception) {
            }

        }
    }

    /**
     * Opens the search sheet before sending the "menu_search" tracking event, so a tracking
     * failure cannot stop the sheet.
     */
    private fun onSearchClick(view: View) {
        showSearchSheet()
        try {
            val activity = activity as DetailActivity
            activity.sendTrackingEvent(
                activity.pageName,
                "menu_search",
                "",
                "service_catalogue"
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Passes the placeholder under placeholderKey so the search sheet can show the same hint as
     * the query box.
     */
    fun showSearchSheet() {
        val fullBottomSheet = ServiceSearchSheet()
        val bundle = Bundle()
        bundle.putString(placeholderKey, serviceCategories.result?.search_placeholder)
        fullBottomSheet.arguments = bundle
        fullBottomSheet.show(
            ((activity as DetailActivity)).supportFragmentManager,
            "Search_BottomSheet_Fragment"
        )

    }

    /**
     * Replaces both the layout manager and the adapter, discarding the previous list state.
     */
    fun setupCategoryList() {
        binding.itemList.layoutManager =
            LinearLayoutManager(activity)
        binding.itemList.adapter = ServiceCategoryAdapter(requireActivity(), serviceCategories,viewModel)
    }

    /**
     * Called for both null and non-null responses, so the shimmer ends either way.
     */
    fun hideProgressBar() {
        binding.dataLayout.stopShimmer()
        binding.dataLayout.visibility = View.GONE

    }

    fun showProgressBar() {
        binding.dataLayout.startShimmer()
        binding.dataLayout.visibility = View.VISIBLE

    }

    /**
     * The order matters: binding must exist before observeResponse adds its scroll listener, and
     * the view model must exist before the first fetch and the collectors.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.search_results_bind_3,
                container,
                false
            )
        // The cast throws if the fragment is hosted by anything other than DetailActivity.
        detailsPojo = (activity as DetailActivity).detailsPojo
        viewModel = ViewModelProvider(this)[ServiceCatViewModel::class.java]
        val queryParams = linkedMapOf<String, String>()
        queryParams["docid"] = detailsPojo?.docId ?: ""
        showProgressBar()
        viewModel.performDataFetching(queryParams)
        observeResponse()
        observeFilters()
        (activity as DetailActivity).binding.toolbarTitle.setOnClickListener {
            // Tapping the toolbar title opens the category menu sheet.
            onMenuClick(it)
        }

        return binding.root
    }

    /**
     * Only defers to super; no view references are cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
