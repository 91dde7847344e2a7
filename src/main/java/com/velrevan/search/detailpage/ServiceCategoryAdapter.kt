/*
 * Shows service categories as collapsible header rows, each holding a nested RecyclerView of
 * service items. Tapping a header or the view-all link calls loadMoreItems, which marks the
 * category as loading, redraws its row with a shimmer and asks ServiceCatViewModel for the next
 * page by offset. updateCategory later stores the returned Category at its index, clears the
 * loading flag and rebinds that row. The nested ServiceItemAdapter binds each ServiceData and, on
 * a debounced tap, opens a bottom sheet or a detail fragment in the hosting DetailActivity. Items
 * scrolled into view are gathered in impressedItems through ImpressionScrollListener.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.VectorApp
import com.velrevan.search.base.ApiService
import com.velrevan.search.databinding.ServiceItemBinding
import com.velrevan.search.databinding.ShimmerListBinding3
import com.velrevan.search.detailpage.detailsbean.Category
import com.velrevan.search.detailpage.detailsbean.EventData
import com.velrevan.search.detailpage.detailsbean.ServiceCategories
import com.velrevan.search.detailpage.detailsbean.ServiceData

/**
 * The activity is cast to DetailActivity for paging, clicks and tracking, so it must be one for
 * those paths to work, and serviceCategories is changed in place, so the caller's object and this
 * adapter share one category list.
 */
class ServiceCategoryAdapter(requireActivity: Activity, private val serviceCategories: ServiceCategories,private val viewModel: ServiceCatViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set true by a view-all click and false by a header click.
     */
    private var expanded = false
    /**
     * Each onCreateViewHolder call overwrites this, so it holds the latest created row, not the
     * row at any particular position.
     */
    lateinit var holderInstance : CategoryViewHolder


    val activity=requireActivity;
    /**
     * Every ServiceData seen on screen in any child list, shared by all scroll listeners; as a set
     * it stores an item once by equality, and it is never cleared here, so each impression report
     * carries the full accumulated set.
     */
    val impressedItems : HashSet<ServiceData> = HashSet()

    /**
     * The arrow's rotation marks expanded or collapsed, the divider is shown only under the last
     * row, and the shimmer covers the row while a page loads.
     */
    class CategoryViewHolder(rowView: ShimmerListBinding3) : RecyclerView.ViewHolder(rowView.root) {
        val header: TextView = rowView.titleText
        val arrow: AppCompatImageView = rowView.arrowImage
        val childRecyclerView: RecyclerView = rowView.recyclerList
        val topLayout: RelativeLayout = rowView.headerLayout
        val viewAllView: TextView = rowView.subtitleText
        val divider: View = rowView.divider
        val shimmerView: View = rowView.shimmerLayout
    }

    /**
     * A missing result or category list gives zero rows rather than an error.
     */
    override fun getItemCount(): Int  = serviceCategories.result?.categories?.size ?: 0

    /**
     * The list passed in is kept by reference, not copied, so changes the caller makes to it
     * appear here after a notify call.
     */
    class ServiceItemAdapter(private val activity:Activity,data: MutableList<ServiceData>,fromsearch : Boolean,catatogery : String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items = mutableListOf<ServiceData>()
        private val viewTypeItem = 1
        private val viewTypeFooter = 2
        private var hasFooter = false
        private var fromSearch = false;
        private var categoryName: String =""

        /**
         * Taps within one second of the last accepted tap are ignored, so a quick double tap
         * cannot open two detail screens.
         */
        private var lastClickTime: Long = 0
        private val clickDebounceMs: Long = 1000

        class ServiceItemViewHolder(childview: ServiceItemBinding) :
            RecyclerView.ViewHolder(childview.root) {
            val name = childview.tvServicename
            val price = childview.tvPrice
            val rootLayout = childview.rootListlayout
            val strikePrice = childview.tvstPrice
            val image = childview.image
            val offer = childview.tvOffer
            val quantity = childview.tvQunatity
            val catname = childview.tvcatname
            val viewDetail = childview.tvViewDetail
            val tagsLayout = childview.tagimgLayout
        }

        /**
         * Footer placeholder row; its shimmer starts on bind and stops on detach.
         */
        class ShimmerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val shimmerView: com.facebook.shimmer.ShimmerFrameLayout = view.findViewById(com.velrevan.search.R.id.serviceShimmer)
        }

        init {
            this.items = data
            this.fromSearch = fromsearch
            this.categoryName = catatogery
        }
        /**
         * Any position at or past items.size is the footer; with 3 items and a footer, position 3
         * returns viewTypeFooter.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position < items.size) {
                viewTypeItem
            } else {
                viewTypeFooter
            }
        }

        /**
         * The extra row exists only while hasFooter is true.
         */
        override fun getItemCount(): Int = if (hasFooter) items.size + 1 else items.size


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder =
            if (viewType == viewTypeItem) {
                val itemBinding = ServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
               ServiceItemViewHolder(itemBinding)
            } else if (viewType == viewTypeFooter) {
                val rowView = LayoutInflater.from(parent.context).inflate(com.velrevan.search.R.layout.shimmer_banner_list2, parent, false)
                ShimmerViewHolder(rowView)
            } else {
                // Only the two view types above are valid; anything else throws.
                throw IllegalArgumentException("Invalid view type")
            }



        /**
         * Every field sets its visibility in both branches because holders are recycled and would
         * otherwise keep a previous item's state.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder is ServiceItemViewHolder){
                val data = items[position];
                if(data.name?.length!! > 0){
                    holder.name.visibility = View.VISIBLE
                    holder.name.text = data.name
                }else{
                    holder.name.visibility = View.GONE
                }

                if(data.price?.length!! > 0){
                    holder.price.visibility = View.VISIBLE
                    holder.price.text = data.price
                }else{
                    holder.price.visibility = View.GONE
                }

                // A discount price replaces the regular price text; without one the regular price
                // is shown again or the field stays hidden.
                if(data.discount_price?.length!! > 0 ){
                    holder.price.visibility = View.VISIBLE
                    holder.price.text = data.discount_price
                }else{
                    if (data.price?.length!! > 0){
                        holder.price.text = data.price
                    }else{
                        holder.price.visibility = View.GONE
                    }
                }

                // strikePrice shows the regular price only when both prices exist and differ:
                // price 500 with discount 400 shows 400 plus 500 in strikePrice, while 500 and 500
                // hide strikePrice.
                if (data.price?.length!! > 0 && data.discount_price?.length!! > 0){
                    if(data.price != data.discount_price){
                        holder.strikePrice.visibility = View.VISIBLE
                        holder.strikePrice.text = data.price;
                    }else{
                        holder.strikePrice.visibility = View.GONE
                    }

                }else{
                    holder.strikePrice.visibility = View.GONE
                }

                if(data.quantity.length > 0){
                    holder.quantity.visibility = View.VISIBLE
                    holder.quantity.text = data.quantity
                }else{
                    holder.quantity.visibility = View.GONE
                }
                if(data.offer_desc?.length!! > 0){
                    holder.offer.visibility = View.VISIBLE
                    holder.offer.text = data.offer_desc
                }else{
                    holder.offer.visibility = View.GONE
                }
                if(data.catname?.length!! > 0){
                    holder.catname.visibility = View.VISIBLE
                    holder.catname.text = data.catname
                }else{
                    holder.catname.visibility = View.GONE
                }
            // Tag badges are rebuilt on every bind, and removeAllViews clears badges left from the
            // holder's earlier item; any failure here is caught so the image and view-detail parts
            // still bind.
            try {
                if((data.tags?.size ?: 0) > 0){
                    holder.tagsLayout.visibility = View.VISIBLE

                    holder.tagsLayout.removeAllViews()

                    for (tag in data.tags!!) {

                        // Each badge is 20dp tall with a 6dp right gap, converted by screen
                        // density; at density 3 that is 60px tall with an 18px margin.
                        val imageView = AppCompatImageView(activity).apply {
                            val desiredHeightDp = 20f // keep height fixed

                            val desiredHeightPx = (desiredHeightDp * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                desiredHeightPx
                            ).apply {
                                setMargins(0, 0, (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)
                            }
                        }
                        // Without an aspect string the badge view is still added below, but no
                        // image is loaded into it.
                        if (tag.asp.length > 0) {
                            try {
                                // asp is read as width:height; "3:1" at 60px height gives ratio 3
                                // and width 180px, and a string without a colon throws here, is
                                // caught, and leaves the badge empty.
                                val split = tag.asp.split(":")

                                val widthRatio = split[0].toFloat()
                                val heightRatio = split[1].toFloat()

                                val aspectRatio = widthRatio / heightRatio

                                val desiredHeightDp = 20f // keep height fixed
                                val desiredHeightPx = (desiredHeightDp * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                                val desiredWidthPx = (desiredHeightPx * aspectRatio).toInt()

                                // Glide is asked for exactly this pixel size, so the badge keeps
                                // the tag's proportions at the fixed height.
                                Glide.with(activity)
                                    .load(tag.tag_image)
                                    .override(desiredWidthPx, desiredHeightPx)
                                    .fitCenter()
                                    .into(imageView)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        holder.tagsLayout.addView(imageView)
                    }
                }else{
                    holder.tagsLayout.visibility = View.GONE
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
                // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so
                // rebinding while scrolling can reuse them.
                if(data.image?.thumb?.length!! > 0){
                    holder.image.visibility = View.VISIBLE
                    var glideOptions = Glide.with(activity)
                        .load(data.image?.thumb)
                        .diskCacheStrategy(DiskCacheStrategy.ALL) // Enable caching for images
                        .fitCenter()

                    glideOptions.into(holder.image)
                }else{
                    holder.image.visibility = View.GONE
                }


                // The same flag also makes items outside the Services category respond to taps in
                // onItemClick.
                if(data.view_detail_flag == 1){
                    holder.viewDetail.visibility= View.VISIBLE
                }else{
                    holder.viewDetail.visibility= View.GONE
                }
                // The listener captures this bind's data, so a recycled holder always opens the
                // item it currently shows.
                holder.rootLayout.setOnClickListener { view ->
                    onItemClick(data, view)
                }
            }else if (holder is ShimmerViewHolder) {
                // Start shimmer animation
                holder.shimmerView.startShimmer()
                holder.shimmerView.visibility = View.VISIBLE
                holder.shimmerView.requestLayout()
            }
        }
        /**
         * lastClickTime is updated even when the item cannot be opened, so any accepted tap starts
         * a new one-second window; a tap 400ms after it is dropped. Items open only when
         * categoryName is "Services" or view_detail_flag is 1.
         */
        private fun onItemClick(data: ServiceData, view: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > clickDebounceMs) {
                if(categoryName == "Services" || data.view_detail_flag == 1){
                    openDetails(data,fromSearch)
                }
                lastClickTime = currentTime
            }
        }

        /**
         * From search, serviceClickEvent is set first and the bottom sheet follows; otherwise a
         * ViewDeatilsFragment is added over the page in fragmentContainer. Both paths put the
         * item in sharedViewModel and pass ref_id as itemid, and a view-details tracking event is
         * sent afterwards either way.
         */
        private fun openDetails(data: ServiceData, isFromSearch: Boolean) {

            "image carrydfoard sd===${data.image?.thumb}"
            // Call view model events here according to fromsearch flag
            if (isFromSearch) {
                (activity as DetailActivity).sharedViewModel.refreshEvent.value = Unit
                // The sheet is posted to the main looper and shown 300ms after the event value is
                // set.
                Handler(Looper.getMainLooper()).postDelayed({
                    showBottomSheet(data)
                }, 300)
            }
            else{
                "image carrydfoard sd=== 33345 324342342${data.image?.thumb}"
                (activity as DetailActivity).binding.fragmentContainer.visibility = View.VISIBLE
                // With footer info present the container gets a 60dp bottom margin, 165px at
                // density 2.75; otherwise the margin is reset to zero, and a null anywhere in the
                // chain is caught and leaves the margin as it was.
                try {
                    if ((activity as DetailActivity).detailsPojo?.results?.footerinfo?.size!! > 0) {
                        val params =
                            (activity as DetailActivity).binding.fragmentContainer.layoutParams as ViewGroup.MarginLayoutParams
                        val scale =
                            VectorApp.getInstance().resources.displayMetrics.density // Get scale factor for screen density
                        params.bottomMargin = (60 * scale).toInt() // Convert 60dp to pixels
                        (activity as DetailActivity).binding.fragmentContainer.layoutParams = params
                    } else {
                        val params =
                            (activity as DetailActivity).binding.fragmentContainer.layoutParams as ViewGroup.MarginLayoutParams
                        params.bottomMargin = 0 // Set to 0dp
                        (activity as DetailActivity).binding.fragmentContainer.layoutParams = params
                    }
                } catch (e: Exception) {
                    "code here llTextLayout${e.message}"
                }
                // The fragment is added rather than replacing anything and goes on the back stack,
                // so Back removes it and shows the page underneath again.
                val serviceDetailFragment = ViewDeatilsFragment()
                val bundle = Bundle()
                bundle.putString("itemid", data.ref_id)
                (activity as DetailActivity).sharedViewModel.setServiceData(data)
                serviceDetailFragment.arguments = bundle
                val fragmentTransaction = (activity as DetailActivity).supportFragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    com.velrevan.search.R.anim.keep_anim,
                    com.velrevan.search.R.anim.close_exit
                )
                fragmentTransaction.add(
                    (activity as DetailActivity).binding.fragmentContainer.id,
                    serviceDetailFragment
                )
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            // event_data is serialized with Moshi and sent as the tracking payload; any failure,
            // including a host that is not a DetailActivity, is ignored.
            try {
                val adapter = ApiService.moshi.adapter(EventData::class.java)
                val json = adapter.toJson(data.event_data)
                (activity as DetailActivity).sendTrackingEvent((activity as DetailActivity).pageName, "view details", json, "service_catalogue")
            } catch (e: Exception) {
            }
        }

        /**
         * Same hand-off as the fragment path: the item goes into sharedViewModel, its ref_id is
         * passed as itemid, and the sheet is shown under a fixed tag.
         */
        private fun showBottomSheet(data: ServiceData){

            "image carrydfoard sd=== 33345 324342342 erwerererer${data.image?.thumb}"
            val bottomSheetFragment = ViewDetailsBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString("itemid", data.ref_id)
            (activity as DetailActivity).sharedViewModel.setServiceData(data)
            bottomSheetFragment.arguments = bundle
            bottomSheetFragment.show(
                (activity as DetailActivity).supportFragmentManager,
                "Deatils_BottomSheet_Fragment"
            )
        }

        /**
         * Clearing first also empties the list this adapter was built with, since that list is
         * held by reference; notifyDataSetChanged then rebinds every row.
         */
        fun updateItems(data: MutableList<ServiceData>) {
            try {
                this.items.clear()
                this.items = data
                notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }

        /**
         * Stops the footer animation once the row leaves the screen; the next bind starts it
         * again.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            if (holder is ShimmerViewHolder) {
                // Stop shimmer animation
                holder.shimmerView.visibility = View.GONE
                holder.shimmerView.stopShimmer()
            }
        }

    }

    /**
     * Every category row uses the same layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ShimmerListBinding3.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        holderInstance = CategoryViewHolder(binding)
        return holderInstance
    }

    /**
     * Rebuilds the row from the category's current state; this runs again after every
     * notifyItemChanged from loadMoreItems, refreshCategory and updateCategory.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category= serviceCategories.result?.categories?.get(position)
        val categoryHolder = holder as CategoryViewHolder
        try {
            // The header reads like "Salon (12)", from the name and the total count.
            categoryHolder.header.text = "${category?.name} (${category?.count})"
        } catch (e: Exception) {
        }
        // An empty category turns the arrow to 180°, and a loaded non-empty one turns it to 0° and
        // shows its list; while loading, the arrow and list are left as they were.
        if (category?.data?.size!! == 0) {
            categoryHolder.arrow.rotation = 180f
        } else if (category?.isLoading == false){
            categoryHolder.arrow.rotation = 0f
            categoryHolder.childRecyclerView.visibility = View.VISIBLE
        }
        try {
            // The divider is shown only under the last category.
            if (position == serviceCategories.result?.categories!!.size - 1) {
                categoryHolder.divider.visibility = View.VISIBLE
            } else {
                categoryHolder.divider.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // A new layout manager and a new ServiceItemAdapter are made on every bind, so the child
        // list always shows the category's current data. The result's type, not the category name,
        // becomes categoryName, so onItemClick's "Services" check applies to the whole result.
        categoryHolder.childRecyclerView.layoutManager = LinearLayoutManager(activity)
        categoryHolder.childRecyclerView.adapter =
            serviceCategories.result?.categories?.get(position)?.data?.let {
                ServiceItemAdapter(activity, it,false,serviceCategories.result!!.type)
            }
        categoryHolder.topLayout.setOnClickListener { view ->
            onHeaderClick(categoryHolder, category, position, holder, view)
        }

        // Each bind replaces the child list's scroll listener; every listener writes to the shared
        // impressedItems set.
        try {
            attachScrollListener(categoryHolder,serviceCategories.result?.categories?.get(position)?.data!!)
        } catch (e: Exception) {
        }

        // View all appears only while the server count exceeds the loaded items: count 12 with 5
        // loaded shows it, and 5 with 5 hides it.
        if (category?.data!!.size > 0) {
            if (category.count > category.data?.size!!) {
                categoryHolder.viewAllView.visibility = View.VISIBLE
                categoryHolder.viewAllView.setOnClickListener { view ->
                    onViewAllClick(category, position, holder, view)
                }
            } else {
                categoryHolder.viewAllView.visibility = View.GONE
            }
        } else {
            categoryHolder.viewAllView.visibility = View.GONE
        }


        // Loading overrides the lines above: the shimmer shows and view-all stays hidden until
        // updateCategory clears isLoading.
        if (category.isLoading) {
            categoryHolder.shimmerView.visibility = View.VISIBLE
            categoryHolder.viewAllView.visibility = View.GONE
        } else {
            categoryHolder.shimmerView.visibility = View.GONE
        }
    }

    /**
     * The current loaded size is the next page's offset, and the link is hidden at once so it
     * cannot be tapped again before the row rebinds; the tracking call ignores failures.
     */
    private fun onViewAllClick(category: Category, position: Int, holder: RecyclerView.ViewHolder, view: View?) {
        expanded = true
        loadMoreItems(category, category.data?.size!!, position)
        (holder as CategoryViewHolder).viewAllView.visibility = View.GONE
        try {
            (activity as DetailActivity).sendTrackingEvent((activity as DetailActivity).pageName,"view all","","service_catalogue")
        } catch (_: Exception) {
        }
    }

    /**
     * A page is fetched when the list is collapsed or empty, and loadMoreItems skips it once
     * everything is loaded. For a non-empty category the list visibility flips. When a collapsed
     * list still has more to load, the arrow is not turned here; the rebind after the page arrives
     * sets it to 0°.
     */
    private fun onHeaderClick(categoryHolder: CategoryViewHolder, category: Category?, position: Int, holder: RecyclerView.ViewHolder, view: View?) {
        expanded = false
        if (categoryHolder.childRecyclerView.visibility == View.GONE || category?.data!!.size == 0) {
            loadMoreItems(category!!, category.data?.size!!, position)
        }

        if (category?.data!!.size != 0) {
            if (categoryHolder.childRecyclerView.visibility != View.VISIBLE) {
                if (category?.count!! == category?.data!!.size) {
                    (holder as CategoryViewHolder).arrow.rotation =
                        holder.arrow.rotation + 180
                }
            } else {
                (holder as CategoryViewHolder).arrow.rotation =
                    holder.arrow.rotation + 180
            }
            toggleVisibility((holder as CategoryViewHolder).childRecyclerView)
        }
    }

    /**
     * Only one branch acts: when everything is loaded the row is just redrawn, and otherwise
     * loadMoreItems requests the next page and redraws the row itself.
     */
    fun refreshCategory(position: Int) {
        if( serviceCategories.result?.categories?.get(position)?.count!! == (serviceCategories.result?.categories?.get(position))?.data?.size!!){
            notifyItemChanged(position)
        }
        loadMoreItems(serviceCategories.result?.categories?.get(position)!!, (serviceCategories.result?.categories?.get(position))?.data?.size!!,position)
    }

    private fun toggleVisibility(view: RecyclerView) {
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    fun attachScrollListener(categoryHolder: CategoryViewHolder, allitem : List<ServiceData>) {
        categoryHolder.childRecyclerView.clearOnScrollListeners()
        categoryHolder.childRecyclerView.addOnScrollListener(ImpressionScrollListener(allitem, this))
    }

    /**
     * Does nothing once the loaded size reaches count. Otherwise it sets isLoading and redraws the
     * row so the shimmer shows, then requests items from lastItemCount onward, for example offset
     * 5 and totalcount 12 for the category's catid. Only updateCategory clears isLoading again.
     */
    fun loadMoreItems(dataList: Category, lastItemCount: Int, position: Int) {

        if(dataList.count > dataList.data?.size!!){
            dataList.isLoading = true
            notifyItemChanged(position)
            val params = linkedMapOf<String,String>().apply {
                put("docid", (activity as DetailActivity).detailsPojo!!.docId)
                put("offset",lastItemCount.toString())
                put("totalcount",dataList.count.toString())
                put("filtercatid",dataList.catid)

            }
            viewModel.loadFilterData(params)
        }
    }

    /**
     * The rebound row shows only this object's data list and compares count against its size, so
     * the object has to carry every loaded item, not just the new page.
     */
    fun updateCategory(index: Int, serviceCat: Category, recyclerView: RecyclerView) {
        serviceCat.isLoading = false
        serviceCategories.result?.categories?.set(index, serviceCat)
        notifyItemChanged(index)
    }
}
