/*
 * Shows category rows, each with a title, an optional left image taken from the section base path,
 * and an optional right image whose sub_image value is used as a full URL. Bind loads an image
 * only when its source is non-blank, and it wires a click on the container view. The click records
 * a lead with a header-based id, sends a "menu_click" analytics event through trackCategoryClick,
 * and then routes the item link without changing it.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.ImageRowBinding2
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2

/**
 * Takes no view type; every row uses the same layout.
 */
class CategoryCardAdapter(
    private val activity: Activity,
    private val sectionData: JdmartTabListData
) : RecyclerView.Adapter<CategoryCardAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = DataBindingUtil.inflate<ImageRowBinding2>(
            LayoutInflater.from(parent.context),
            R.layout.image_row_2,
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null data list gives no rows.
        return sectionData.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // position must stay below the count that getItemCount reported.
        val singleItem = sectionData.data[position]
        holder.bind(holder, singleItem, position, sectionData, activity)
    }

    class CategoryViewHolder(private val binding: ImageRowBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds only when the holder is this type; any exception during setup is swallowed without
         * being logged.
         */
        fun bind(
            holder: RecyclerView.ViewHolder,
            tabData: JdMartTabListItemData,
            position: Int,
            sectionData: JdmartTabListData,
            activity: Activity
            ) {
            if (holder is CategoryViewHolder) {
                try {
                    val imgBasePath = sectionData.imgBasePath
                    binding.container.layoutParams

                    // The 4dp value, e.g. 11 px at density 2.75, goes in the same argument slot
                    // that ProductCardAdapter fills with its corner radius.
                    val margin = (4 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

                    // sub_image is loaded as is, without imgBasePath. When it is null or blank,
                    // nothing is loaded and the view is cleared.
                    if (tabData.sub_image != null && tabData.sub_image.trim { it <= ' ' }.isNotEmpty()) {
                        ImageLoader.getInstance().loadImageWithDefaultListener(
                            binding.rightIcon,
                            tabData.sub_image,
                            0,
                            margin,
                            ImageLoader.SCALE_CENTER_CROP,
                            0,
                            Priority.HIGH
                        )
                    } else {
                        Glide.clear(binding.rightIcon)
                        binding.rightIcon.setImageDrawable(null)
                    }

                    AppLogger2.logMessage("35->2 catname=>" + tabData.lbl)

                    binding.titleText.text = tabData.lbl

                    // The left image needs a non-blank img and is prefixed with the section base
                    // path.
                    if (tabData.img != null && tabData.img.trim { it <= ' ' }.isNotEmpty()) {
                        ImageLoader.getInstance().loadImageWithDefaultListener(
                            binding.leftIcon,
                            imgBasePath + tabData.img,
                            0,
                            1,
                            ImageLoader.SCALE_NONE,
                            0,
                            Priority.HIGH
                        )
                    } else {
                        Glide.clear(binding.leftIcon)
                        binding.leftIcon.setImageDrawable(null)
                    }

                    // The listener is set on the container, not on itemView, so only taps on that
                    // view start tracking and routing.
                    binding.container.setOnClickListener {
                        try {
                            AppLogger2.logMessage("li 35,2=> " + "ctid_35_2_" + sectionData.header.replace(" ","-") + "_product")
                            var leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setPincode(sectionData.pincode)
                            // The id comes from the section header, e.g. "Top Categories" becomes
                            // "ctid_35_2_Top-Categories_product", and the index passed is always
                            // 0.
                            leadsTracker.sendJdMartB2bLeadClick(
                                sectionData,
                                tabData,
                                "",
                                0,
                                "ctid_35_2_" + sectionData.header.replace(" ", "-") + "_product",
                                sectionData.getLL(),
                                sectionData.city,
                                sectionData.area,tabData.eventData

                            )

                            // Analytics is sent before routing, and the link is routed exactly as
                            // it came, with no extra query parameters.
                            trackCategoryClick(sectionData.header, tabData.lbl)
                            val webUrl = tabData.link
                            DeepLinkRouter.getInstance().routeUrl(activity, webUrl, tabData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                } catch (e: Exception) {

                }
            }
        }

        /**
         * Sends "menu_click" with menu_position set to "categorycard"; a null header or name is
         * put into the bundle as null.
         */
        fun trackCategoryClick(menuHeader: String?, menuName: String?) {
            val bundle = Bundle()
            bundle.putString("page_type", AnalyticsEvents.b2bHomePage)
            bundle.putString("menu_position", "categorycard")
            bundle.putString("menu_header", menuHeader)
            bundle.putString("menu_name", menuName)
            AppLogger2.logMessage("Firebase:: Bundle::$bundle")
            AnalyticsEvents.trackEvent("menu_click", bundle)
        }
    }

}
