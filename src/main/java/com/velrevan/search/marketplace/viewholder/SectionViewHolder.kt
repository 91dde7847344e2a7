/*
 * Binds one marketplace section row: a header, a background colour or banner image, a strip of tab
 * images and a list of product cards. bind stores the host fragment, paints the background, builds
 * a TabAdapter over the section's recommendedTabData, fills a new ProductAdapter with the first
 * tab's items and marks that tab selected. A tab tap swaps the product list in the current
 * ProductAdapter, moves the single isSelected flag and notifies the host fragment. ProductAdapter
 * draws price, offer, label and a sized image for each item, adds company details only in mart
 * mode, and on tap sends a lead event and routes the item's link.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.MandateDetailBindingBase
import com.velrevan.search.databinding.RelativeImageBase
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.filter.HomeAllTabFragment
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.MarketPlaceLandingFragment
import com.velrevan.search.marketplace.model.RecommendedTabData
import com.velrevan.search.marketplace.utils.DividerItemDecoration2
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.peldelia.R

/**
 * Row holder for one section; the child views are found once by id here, and the two adapters it
 * creates are inner classes that read activity, fragment and productAdapter from this instance.
 */
class SectionViewHolder(
    val activity: Activity,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set on every bind and read by the tab click handler to pick which host callback to call;
     * stays null until bind has run.
     */
    var fragment: Fragment? = null
        private set

    private val headerView: TextView = itemView.findViewById(R.id.tvHeader)
    private val tabsRecyclerView: RecyclerView = itemView.findViewById(R.id.rvTabs)
    private val productsRecyclerView: RecyclerView = itemView.findViewById(R.id.rvProducts)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    /**
     * Replaced on each bind that has tab data; tab clicks push new product lists into whichever
     * adapter is current. It stays null when a section has no tab list, and then tab clicks do
     * nothing.
     */
    var productAdapter: ProductAdapter? = null
        private set

    /**
     * Order matters: the fragment is stored before any tab can be clicked, the background is
     * painted, and the tab adapter is attached before the product list so the later notify can
     * redraw the selection border on tab 0.
     */
    fun bind(
        activity: Activity,
        sectionData: JdmartTabListData,
        frag: Fragment,
        isMartMarket: Boolean
    ) {
        sectionData.header?.let {
            headerView.text = it
            // A header_color of exactly 0 gives white text and any other value gives black; when
            // header is null, neither text nor colour is touched.
            if (sectionData.header_color == 0) {
                headerView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                headerView.setTextColor(Color.parseColor("#000000"))
            }
        }


        try {
            this.fragment = frag
        } catch (e: Exception) {
        }
        bindBackground(sectionData)
        // The tab adapter is attached before the empty check, so an empty tab list still gets an
        // empty TabAdapter while the product list is left as it was.
        sectionData.recommendedTabData?.let { tabList ->
            setupTabList(sectionData)
            if (tabList.isEmpty()) return

            val firstTab = tabList[0]
            val basePath = sectionData.imgBasePath
            setupProductList(firstTab, basePath, sectionData, isMartMarket)
            // Only tab 0 is flagged here; flags on the other tabs are cleared. The notify
            // makes TabAdapter redraw with the blue border on the first tab.
            tabList.forEach { it.isSelected = false }
            tabList[0].isSelected = true
            tabsRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun setupTabList(data: JdmartTabListData) {
        tabsRecyclerView.adapter = TabAdapter(data)

    }

    /**
     * Builds a new rounded rectangle on each call with a transparent fill; the corner radius is
     * 6dp, and the stroke is 2dp blue when selected and 1dp grey otherwise. Example at density 3:
     * radius 18px, stroke 6px selected and 3px unselected; toInt truncates, so at density 1.5 the
     * 1dp stroke is 1px.
     */
    fun applySelectionStyle(selected: Boolean, view: View) {
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val padding = 6f * VectorApp.getInstance()
                .getResources().getDisplayMetrics().density
            cornerRadius = padding
            if (selected) {
                setColor(ContextCompat.getColor(activity, R.color.transparent))
                val selectedBorderWidth = (2f * VectorApp.getInstance().getResources()
                    .getDisplayMetrics().density).toInt()
                setStroke(
                    selectedBorderWidth,
                    ContextCompat.getColor(activity, R.color.blue)
                )
            } else {

                setColor(ContextCompat.getColor(activity, R.color.transparent))
                val borderWidth = (1f * VectorApp.getInstance()
                    .getResources().getDisplayMetrics().density).toInt()
                setStroke(
                    borderWidth,
                    ContextCompat.getColor(activity, R.color.grey)
                )
            }
        }
        view.background = background
    }

    private fun setupProductList(
        tabData: RecommendedTabData,
        basePath: String,
        parentData: JdmartTabListData,
        isMartMarket: Boolean
    ) {
        // The adapter is attached to the RecyclerView before setProducts, so its
        // notifyDataSetChanged reaches an attached list.
        productAdapter = ProductAdapter(basePath, parentData, isMartMarket).apply {
            productsRecyclerView.adapter = this
            setProducts(tabData.jdMartTabListItemData)
        }

        // A divider decoration is added once per list, using the default spacing config and the
        // horizontal divider drawable.
        if (productsRecyclerView.itemDecorationCount == 0) addDividerDecoration(productsRecyclerView)
    }

    private fun addDividerDecoration(recyclerView: RecyclerView) {
        val divider = DividerItemDecoration2(
            activity,
            DividerItemDecoration2.SpacingConfig.defaultConfig()
        )
        // The !! makes this throw if the divider drawable resource cannot be loaded.
        val dividerDrawable =
            ContextCompat.getDrawable(activity, R.drawable.divider_horizontal)!!
        divider.setDrawable(dividerDrawable)
        recyclerView.addItemDecoration(divider)
    }

    private fun bindBackground(data: JdmartTabListData) {
        // A null bg_color is treated as empty. A blank or whitespace-only value sets all three
        // views transparent, so a reused row does not keep the previous section's colour;
        // otherwise the same string goes through Color.parseColor for each view.
        data.bg_color.orEmpty().let { bgColor ->
            if (bgColor.trim().isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(bgColor))
                productsRecyclerView.setBackgroundColor(Color.parseColor(bgColor))
                tabsRecyclerView.setBackgroundColor(Color.parseColor(bgColor))
            } else {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
                productsRecyclerView.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
                tabsRecyclerView.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.transparent
                    )
                )
            }
        }

        // The banner is shown and loaded with a placeholder only for a non-blank bg_image; a null
        // or blank value hides it.
        data.bg_image?.let { imageUrl ->
            if (imageUrl.trim().isNotEmpty()) {
                backgroundBanner.visibility = View.VISIBLE
                val placeholderRes = R.drawable.bg_banner_placeholder
                ImageLoaderHelper.loadImage(
                    imageUrl,
                    backgroundBanner,
                    0,
                    ImageLoaderHelper.SCALE_ROUNDED,
                    placeholderRes
                )
            } else {
                backgroundBanner.visibility = View.GONE
            }
        } ?: run { backgroundBanner.visibility = View.GONE }
    }

    /**
     * Builds a Bundle with the page type from AnalyticsEvents plus the menu position, name and
     * header, logs the Bundle, and sends it under eventName. It is called only from a tab click
     * when the host is HomeAllTabFragment.
     */
    fun logMenuClick(menuName: String, eventName: String, menuPosition: String, menuHeader: String) {
        val bundle = Bundle()
        bundle.putString("page_type", AnalyticsEvents.b2bHomePage)
        bundle.putString("menu_position", menuPosition)
        bundle.putString("menu_name", menuName)
        bundle.putString("menu_header", menuHeader)
        AppLogger2.logMessage("FireBase:: Bundle::" + bundle)
        AnalyticsEvents.trackEvent(eventName, bundle)
    }

    /**
     * Used only in mart mode. Each text field is shown when it is non-empty and hidden otherwise,
     * so a reused card does not show stale values.
     */
    fun bindProductItem(
        sectionData: JdMartTabListItemData,
        holder: ProductViewHolder
    ) {
        val companyName = sectionData.compName
        if (companyName.isNotEmpty()) {
            holder.binding.tvCompanyName.text = companyName
            holder.binding.tvCompanyName.visibility = View.VISIBLE
        } else {
            holder.binding.tvCompanyName.visibility = View.GONE
        }

        // The paid badge appears only for the exact string "1"; any other value, such as "0" or
        // "", hides it.
        if (sectionData.paidStatus == "1") {
            holder.binding.paidBadge.visibility = View.VISIBLE
        } else {
            holder.binding.paidBadge.visibility = View.GONE
        }

        val address = sectionData.newAddress
        if (address.isNotEmpty()) {
            holder.binding.tvAddress.text = address
            holder.binding.tvAddress.visibility = View.VISIBLE
        } else {
            holder.binding.tvAddress.visibility = View.GONE
        }

        val moq = sectionData.moq
        // MOQ is hidden when it is empty or exactly "0". Example: moq "100" with moqunit "Pcs"
        // shows "100 Pcs (MOQ)".
        if (moq.isNotEmpty() && sectionData.moq != "0") {
            holder.binding.tvMoq.text = sectionData.moq + " " + sectionData.moqunit + " (MOQ)"
            holder.binding.tvMoq.visibility = View.VISIBLE
        } else {
            holder.binding.tvMoq.visibility = View.GONE
        }

        JdMartUtils.log("attrdat=>" + sectionData.attrData)
        val attrData = sectionData.attrData
        // When attrData is null, none of the node views are changed.
        if (attrData != null) {


            val node1 = attrData.node1
            if (node1.isNotEmpty()) {
                holder.binding.tvNode1.text = node1
                holder.binding.tvNode1.visibility = View.VISIBLE
                // The font value is converted with toInt and multiplied by density, then applied
                // in raw pixels, so it acts as a dp size. Example: "12" at density 2.5 gives 30px.
                // When the font value is null, the view keeps its current size.
                val fontSize = attrData.node1font
                if (fontSize != null) {
                    holder.binding.tvNode1.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        fontSize.toInt() * VectorApp.getInstance().getResources()
                            .getDisplayMetrics().density
                    )
                }
            } else {
                holder.binding.tvNode1.visibility = View.GONE
            }

            val node2 = attrData.node2
            if (node2.isNotEmpty()) {
                holder.binding.tvNode2.text = node2
                holder.binding.tvNode2.visibility = View.VISIBLE
                val fontSize = attrData.node2font
                if (fontSize != null) {
                    holder.binding.tvNode2.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        fontSize.toInt() * VectorApp.getInstance().getResources()
                            .getDisplayMetrics().density
                    )
                }
            } else {
                holder.binding.tvNode2.visibility = View.GONE
            }

            // Entries are placed by index: 0 is text, 1 and 2 are images loaded at high priority,
            // and 3 is text whose visibility follows its content. Entries past index 3 are
            // ignored. An empty list leaves node3Layout's visibility unchanged.
            val node3List = attrData.node3
            if (node3List.isNotEmpty()) {
                for (i in node3List.indices) {
                    holder.binding.node3Layout.visibility = View.VISIBLE

                    if (i == 0) {
                        holder.binding.tvNode3First.visibility = View.GONE
                        if (node3List.get(i).isNotEmpty()) {
                            holder.binding.tvNode3First.visibility = View.VISIBLE
                            holder.binding.tvNode3First.setText(node3List.get(i))
                        }
                    }

                    if (i == 1) {
                        holder.binding.ivNode3Second.visibility = View.GONE
                        if (node3List.get(i).isNotEmpty()) {
                            holder.binding.ivNode3Second.visibility = View.VISIBLE
                            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                                holder.binding.ivNode3Second,
                                node3List.get(i),
                                0,
                                0,
                                ImageLoaderHelper.SCALE_NONE,
                                0, Priority.HIGH
                            )
                        }
                    }

                    if (i == 2) {
                        holder.binding.ivNode3Third.visibility = View.GONE
                        if (node3List.get(i).isNotEmpty()) {
                            holder.binding.ivNode3Third.visibility = View.VISIBLE
                            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                                holder.binding.ivNode3Third,
                                node3List.get(i),
                                0,
                                0,
                                ImageLoaderHelper.SCALE_NONE,
                                0, Priority.HIGH
                            )
                        }
                    }

                    if (i == 3) {
                        if (node3List.get(i).isNotEmpty()) {
                            holder.binding.tvNode3Fourth.visibility = View.VISIBLE
                            holder.binding.tvNode3Fourth.setText(node3List.get(i))
                        } else {
                            holder.binding.tvNode3Fourth.visibility = View.GONE
                        }
                    }

                }
            }
        }
    }


    /**
     * Adapter for the product cards. isMartMarket picks between the detailed card layout and the
     * label-and-offer layout, and sectionData supplies colours and lead-tracking fields.
     */
    inner class ProductAdapter(
        private val imageBasePath: String,
        private val sectionData: JdmartTabListData,
        private val isMartMarket: Boolean
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var products: ArrayList<JdMartTabListItemData> = ArrayList()

        /**
         * Keeps the given list itself rather than a copy, and redraws every card.
         */
        fun setProducts(jdMartTabListItemDataList: ArrayList<JdMartTabListItemData>) {
            products = jdMartTabListItemDataList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // attachToRoot is false because the RecyclerView attaches the inflated card itself.
            val binding = DataBindingUtil.inflate<MandateDetailBindingBase>(
                LayoutInflater.from(parent.context), R.layout.product_card_item,
                parent, false
            )
            return ProductViewHolder(binding)
        }

        override fun getItemCount(): Int = products.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ProductViewHolder) {

                // Mart mode shows the details block and runs bindProductItem; the other mode shows
                // the label and offer views instead. Later steps can override these visibilities.
                if (isMartMarket) {
                    holder.binding.detailsLayout.visibility = View.VISIBLE
                    holder.binding.tvLabel.visibility = View.GONE
                    holder.binding.tvPriceOffer.visibility = View.GONE
                    bindProductItem(products[position], holder)
                } else {
                    holder.binding.detailsLayout.visibility = View.GONE
                    holder.binding.tvLabel.visibility = View.VISIBLE
                    holder.binding.tvPriceOffer.visibility = View.VISIBLE
                }
                // bindPrice runs in both modes and can hide or show tvPriceOffer again, depending
                // on the prices.
                bindPrice(products[position], holder)

                val percentOffer = products[position].percentOffer
                if (percentOffer != null && percentOffer.isNotEmpty()) {
                    holder.binding.tvPercentOffer.text = products[position].percentOffer
                    holder.binding.tvPercentOffer.visibility = View.VISIBLE
                } else {
                    holder.binding.tvPercentOffer.visibility = View.GONE
                }

                // The section colour is applied only when it starts with "#". Parse failures, such
                // as a malformed "#12", are swallowed and leave the previous colour in place.
                try {
                    val textColor = sectionData.subtext_color
                    if (textColor != null && textColor != "" && textColor.startsWith("#")) {
                        holder.binding.tvPercentOffer.setTextColor(Color.parseColor(textColor))
                    }
                } catch (e: Exception) {
                }


                val label = products[position].lbl
                if (label != null && label.isNotEmpty()) {
                    holder.binding.tvLabel.text = products[position].lbl
                    holder.binding.tvLabel.visibility = View.VISIBLE
                } else {
                    holder.binding.tvLabel.visibility = View.GONE
                }

                // With no img, the image view is cleared; otherwise the path is
                // imageBasePath followed by img.
                if (products[position].img != null) {
                    val imageUrl = imageBasePath + products[position].img
                    val aspectRatio = products[position].aspratio

                    val displayMetrics = DisplayMetrics()
                    activity.getWindowManager().getDefaultDisplay()
                        .getMetrics(displayMetrics)
                    // Width is the screen width minus 60dp, halved for two columns. Example:
                    // 1080px at density 3 gives 1080 - 180 = 900, so the width is 450px.
                    var imageWidth = displayMetrics.widthPixels
                    // fails early when the image container has no layout params
                    holder.binding.imageContainer.layoutParams as ViewGroup.LayoutParams

                    val marginDp = 60
                    try {
                        val marginPixels =
                            (marginDp * VectorApp.getInstance().getResources()
                                .getDisplayMetrics().density).toInt()
                        imageWidth -= marginPixels
                        imageWidth /= 2
                    } catch (dimensionException: Exception) {
                    }

                    // Height starts square and is scaled by h/w from an "w:h" aspratio. Example:
                    // "4:3" with width 450 gives 450 × 0.75 = 337px. A missing part such as "4:"
                    // or a non-number falls back to square.
                    var imageHeight = imageWidth
                    if (aspectRatio != null && aspectRatio.trim().isNotEmpty()) {
                        try {
                            val w = aspectRatio.split(":".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0].toFloat()
                            val h = aspectRatio.split(":".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()[1].toFloat()
                            imageHeight = (imageWidth * (h / w)).toInt()
                        } catch (ratioException: Exception) {
                            imageHeight = imageWidth
                        }
                    }

                    val layoutParams =
                        holder.binding.ivProduct.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.height = imageHeight
                    layoutParams.width = imageWidth

                    // The margin is 0dp, so both the left and right margins come out as 0px.
                    val horizontalMargin = 0f
                    try {
                        val marginStartPixels =
                            (horizontalMargin * VectorApp.getInstance().getResources()
                                .getDisplayMetrics().density).toInt()
                        layoutParams.leftMargin = marginStartPixels
                        layoutParams.rightMargin = marginStartPixels
                    } catch (marginException: Exception) {
                    }

                    holder.binding.ivProduct.setLayoutParams(layoutParams)

                    // Mart mode rounds the corners by 6dp (18px at density 3); the other mode
                    // passes a radius of 0 to the same loader.
                    if (isMartMarket) {
                        val roundedCornerRadius =
                            (6 * VectorApp.getInstance().getResources()
                                .getDisplayMetrics().density).toInt()
                        ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                            holder.binding.ivProduct,
                            imageUrl,
                            0,
                            roundedCornerRadius,
                            ImageLoaderHelper.SCALE_ROUNDED,
                            R.drawable.bg_rounded_placeholder, Priority.NORMAL
                        )
                    } else {
                        ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                            holder.binding.ivProduct,
                            imageUrl,
                            0,
                            0,
                            ImageLoaderHelper.SCALE_ROUNDED,
                            R.drawable.bg_rounded_placeholder, Priority.NORMAL
                        )
                    }
                } else {
                    Glide.clear(holder.binding.ivProduct)
                    holder.binding.ivProduct.setImageDrawable(null)
                }

                // The listener captures the position from bind time and reads the product at that
                // index when tapped.
                holder.itemView.setOnClickListener { v: View? ->
                    if (isMartMarket) {
                        // In mart mode, the click tracking status is set to "0" before the lead is
                        // sent. The ctid is "ctid_5_" plus the section's ctidType, for example
                        // "ctid_5_7" for a ctidType of 7.
                        products[position].setClickjdtracstatus("0")
                        val leadsTracker = LeadsTracker.getInstance()
                        JdMartUtils.log("recommended products=>" + products[position].eventData)
                        val cTypeId = "ctid_5_" + sectionData.ctidType
                        JdMartUtils.log("ll 5" + cTypeId)
                        leadsTracker.sendJdMartB2bLeadClick(
                            sectionData,
                            products[position],
                            "",
                            0,
                            cTypeId,
                            sectionData.getll(),
                            sectionData.city,
                            sectionData.area,
                            products[position].eventData
                        )
                    } else {
                        // In the other mode, the section pincode is set on the shared tracker
                        // before the tab lead is sent with the card position and "Click".
                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setPincode(sectionData.pincode)
                        leadsTracker.sendJdMartTabLeadClick(
                            sectionData,
                            products[position],
                            "",
                            position,
                            "Click",
                            sectionData.getLL(),
                            sectionData.city,
                            sectionData.area,
                            products[position].eventData
                        )
                    }

                    // Both modes route the product link after the lead event, passing the product
                    // and the section along with it.
                    DeepLinkRouter.getInstance()
                        .routeUrl(activity, products[position].link, products[position], sectionData)
                }
            }
        }
    }

    /**
     * Reads recommendedTabData straight from the section, so the isSelected flags on those objects
     * are state shared with bind and the click handler.
     */
    inner class TabAdapter(
        private val sectionData: JdmartTabListData
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding =
                DataBindingUtil.inflate<RelativeImageBase>(
                    LayoutInflater.from(parent.context),
                    R.layout.relative_image,
                    parent,
                    false
                )
            return TabViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // A null tab list gives zero tabs.
            return sectionData.recommendedTabData?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TabViewHolder) {
                val tab = sectionData.recommendedTabData!![position]

                // With no img, no load starts. Otherwise the base path and img are joined,
                // resolved through HomepageUtils, loaded with the app context, and cached on disk
                // in all forms.
                if (tab.img != null) {
                    val imageUrl = sectionData.imgBasePath + tab.img
                    Glide.with(VectorApp.getInstance())
                        .load(
                            HomepageUtils.resolveImageUrl(
                                activity,
                                imageUrl,
                                ""
                            )
                        )
                        .placeholder(R.drawable.bg_rounded_placeholder)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(TabImageListener())
                        .into(holder.itemBinding.ivTabImage)
                }

                // Each tab's border comes from its own flag, so the border follows whichever tab
                // was last set selected.
                if (tab.isSelected) {
                    applySelectionStyle(true, holder.itemBinding.rlTabImage)
                } else {
                    applySelectionStyle(false, holder.itemBinding.rlTabImage)
                }

                // Does nothing until bind has created a ProductAdapter.
                holder.itemBinding.ivTabImage.setOnClickListener { v: View? ->
                    if (productAdapter != null) {
                        val tabs: List<RecommendedTabData> =
                            sectionData.recommendedTabData!!
                        if (productAdapter != null) {
                            // Swaps the product list to the tapped tab's items, without rebuilding
                            // the adapter.
                            productAdapter!!.setProducts(
                                tabs[position].jdMartTabListItemData
                            )
                        }

                        val trackEvent = "ctid_5_7_change"
                        AnalyticsTracker.getInstance().trackEvent(sectionData.getll(), trackEvent)
                        JdMartUtils.log("ctid_5_7_Recommended_category=> " + trackEvent)

                        // Keeps a single selection: all flags are cleared, the tapped tab is set,
                        // and every tab is redrawn so the borders move.
                        for (i in tabs.indices) {
                            tabs[i].isSelected = false
                        }
                        tabs[position].isSelected = true
                        notifyDataSetChanged()

                        // MarketPlaceLandingFragment is told the tab changed.
                        // HomeAllTabFragment reloads its recommended impressions and logs a
                        // menu_click, with the tab index as a string for the position; analytics
                        // failures are swallowed. Any other host gets no callback.
                        if (fragment != null) {
                            if (fragment is MarketPlaceLandingFragment) {
                                (fragment as MarketPlaceLandingFragment).onRecommendedTabChanged()
                            } else if (fragment is HomeAllTabFragment) {
                                JdMartUtils.log("fragment clicked")
                                (fragment as HomeAllTabFragment).loadRecommendedImpressions()
                                try {
                                    val menuName = tabs[position].entityName
                                    val menuId = position.toString()
                                    val menuHeader = sectionData.header
                                    logMenuClick(menuName, "menu_click", menuId, menuHeader)
                                } catch (analyticsException: Exception) {
                                }
                            }
                        } else {
                            JdMartUtils.log("fragment null")
                        }
                    }
                }
            }
        }

        /**
         * Both callbacks return false, so Glide keeps its normal handling: on success it sets the
         * image, and on failure it applies its error handling.
         */
        private inner class TabImageListener
            : RequestListener<String, GlideDrawable> {
            override fun onException(
                e: Exception, model: String?,
                target: Target<GlideDrawable>, isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: GlideDrawable?, model: String?,
                target: Target<GlideDrawable>, isFromMemoryCache: Boolean,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Exposes the card binding so the adapter and bindProductItem can reach the card's views.
     */
    class ProductViewHolder(binding: MandateDetailBindingBase) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        val binding: MandateDetailBindingBase = binding
    }

    /**
     * Exposes the tab binding for the tab image and its border container.
     */
    class TabViewHolder(val itemBinding: RelativeImageBase) :
        RecyclerView.ViewHolder(itemBinding.getRoot())

    /**
     * With an empty or null MRP, both price views are hidden. With an empty offer, the MRP is
     * shown as the main price and the struck-through view is hidden. Otherwise the offer is shown
     * next to the MRP with a strikethrough across its full length.
     */
    private fun bindPrice(
        item: JdMartTabListItemData,
        holder: RecyclerView.ViewHolder
    ) {
        if (holder is ProductViewHolder) {
            val mrp = item.priceMrp

            if (mrp != null && mrp.isNotEmpty()) {
                val offer = item.priceOffer

                // Example: MRP "500" with offer "450" shows 450 and a struck-through 500; MRP
                // "500" with offer "" shows only 500.
                if (offer != null && offer.isNotEmpty()) {
                    try {
                        holder.binding.tvPriceOffer.text = offer
                        holder.binding.tvPriceOffer.visibility = View.VISIBLE
                        val mrpText = SpannableString(mrp)
                        mrpText.setSpan(
                            StrikethroughSpan(), 0, mrp.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        holder.binding.tvPriceMrp.text = mrpText
                        holder.binding.tvPriceMrp.visibility = View.VISIBLE
                    } catch (priceException: Exception) {
                        // If setting the spanned text fails, the struck-through MRP view is
                        // hidden.
                        holder.binding.tvPriceMrp.visibility = View.GONE
                    }
                } else {
                    holder.binding.tvPriceOffer.text = mrp
                    holder.binding.tvPriceOffer.visibility = View.VISIBLE
                    holder.binding.tvPriceMrp.visibility = View.GONE
                }
            } else {
                holder.binding.tvPriceOffer.visibility = View.GONE
                holder.binding.tvPriceMrp.visibility = View.GONE
            }
        }
    }
}
